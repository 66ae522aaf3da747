/*
 * Holds the JSON reply parsed by Gson for several endpoints at once: six of the Api interfaces
 * declare GetProduct as their result, so the class is the union of their reply shapes. Top-level
 * String fields read single values, and eight lists, data included, read arrays whose objects all
 * map onto the one Roles row type. Each endpoint fills only the keys it sends, and top-level
 * fields for absent keys keep their initial values. Which getters carry reply data therefore
 * depends on the call that produced the object.
 */
package com.evtevio.shopinglikes.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetProduct implements Serializable {
    public String getOrder_id() {
        return order_id;
    }

    /**
     * Scalars are Strings whatever their JSON type: Gson stores a number such as 250 as "250" and
     * true as "true", so totals and flags need parsing before arithmetic.
     */
    @SerializedName("order_id")
    private String order_id="";

    @SerializedName("product_id_cart")
    private String product_id_cart="";

    @SerializedName("coupen_apply_status")
    private String coupen_apply_status="";

    @SerializedName("total_amount")
    private String total_amount="";

    @SerializedName("coupen_id")
    private String coupen_id="";

    @SerializedName("coupen_code")
    private String coupen_code="";

    @SerializedName("coupen_amount")
    private String coupen_amount="";

    /**
     * total_amount and total_amount_final are separate keys; nothing here computes one from the
     * other or from coupen_amount, so each getter reports only what the server sent.
     */
    @SerializedName("total_amount_final")
    private String total_amount_final="";

    /**
     * cod and prepaid are two independent strings rather than one choice; the class does not stop
     * both, or neither, from being set.
     */
    @SerializedName("cod")
    private String cod="";

    @SerializedName("prepaid")
    private String prepaid="";

    @SerializedName("total_price")
    private String total_price="";

    @SerializedName("total_qty")
    private String total_qty="";

    /**
     * qty starts as a single space while the fields above start empty, so after a reply lacking
     * these keys qty.isEmpty() is false but total_qty.isEmpty() is true.
     */
    @SerializedName("qty")
    private String qty=" ";

    /**
     * These lists start empty so a reply lacking the key can still be iterated; an explicit JSON
     * null replaces the list with null.
     */
    @SerializedName("screenshot")
    private ArrayList<Roles> screenshot = new ArrayList<Roles>();

    @SerializedName("size_array")
    private ArrayList<Roles> size_array = new ArrayList<Roles>();

    @SerializedName("product_detail")
    private ArrayList<Roles> product_detail = new ArrayList<Roles>();

    public String getProduct_id_cart() {
        return product_id_cart;
    }

    public String getCoupen_apply_status() {
        return coupen_apply_status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCoupen_id() {
        return coupen_id;
    }

    public String getCoupen_code() {
        return coupen_code;
    }

    public String getCoupen_amount() {
        return coupen_amount;
    }

    public String getTotal_amount_final() {
        return total_amount_final;
    }

    public String getCod() {
        return cod;
    }

    public String getPrepaid() {
        return prepaid;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public String getQty() {
        return qty;
    }

    /**
     * List getters hand out the stored ArrayList itself, so adding or removing rows through them
     * changes this response object for everyone holding it.
     */
    public ArrayList<Roles> getScreenshot() {
        return screenshot;
    }

    public ArrayList<Roles> getSize_array() {
        return size_array;
    }

    public ArrayList<Roles> getProduct_detail() {
        return product_detail;
    }

    public ArrayList<Roles> getColor_list() {
        return color_list;
    }

    /**
     * At this level "price" and "size" are arrays of rows, whereas inside Roles the same keys are
     * plain strings; a reply whose top-level price or size is not an array makes Gson fail the
     * whole parse.
     */
    public ArrayList<Roles> getPrice() {
        return price;
    }

    public ArrayList<Roles> getSize() {
        return size;
    }

    public ArrayList<Roles> getBrand_list() {
        return brand_list;
    }

    /**
     * The four *_f getters return single strings kept beside the list fields; nothing in this
     * class links a value in brand_f to an entry of brand_list.
     */
    public String getBrand_f() {
        return brand_f;
    }

    public String getColor_f() {
        return color_f;
    }

    public String getSize_f() {
        return size_f;
    }

    public String getPrice_f() {
        return price_f;
    }

    /**
     * Rows in these lists use whichever Roles keys their JSON objects carry; getters for keys the
     * objects lack give no data from the reply.
     */
    @SerializedName("color_list")
    private ArrayList<Roles> color_list = new ArrayList<Roles>();

    @SerializedName("price")
    private ArrayList<Roles> price = new ArrayList<Roles>();

    @SerializedName("size")
    private ArrayList<Roles> size = new ArrayList<Roles>();

    @SerializedName("brand_list")
    private ArrayList<Roles> brand_list = new ArrayList<Roles>();

    /**
     * The *_f values default to a single space, so a blank check should use trim().isEmpty().
     */
    @SerializedName("brand_f")
    private String brand_f=" ";

    @SerializedName("color_f")
    private String color_f=" ";

    @SerializedName("size_f")
    private String size_f=" ";

    @SerializedName("price_f")
    private String price_f=" ";

    /**
     * getHe returns the list read from the "data" key, the array most of these endpoints would put
     * their rows in.
     */
    public ArrayList<Roles> getHe() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @SerializedName("data")
    private ArrayList<Roles> data = new ArrayList<Roles>();

    /**
     * The reply's "msg" key lands in message; it starts empty while success starts as a single
     * space, so an absent success key yields " " rather than an empty string.
     */
    @SerializedName("msg")
    private String message="";

    @SerializedName("success")
    private String success=" ";

    /**
     * Roles is a non-static inner class, so each row keeps a hidden reference to its GetProduct;
     * Java serialization of a row also writes the whole enclosing reply, which works because
     * GetProduct is Serializable too.
     */
    public class Roles implements Serializable {
        /**
         * Roles merges the keys of every row shape these lists carry, so a given row normally
         * fills only the subset its JSON object contains.
         */
        @SerializedName("product_id")
        private String product_id=" ";

        @SerializedName("product_code")
        private String product_code=" ";

        @SerializedName("product_name")
        private String product_name=" ";

        @SerializedName("description")
        private String description=" ";

        @SerializedName("product_image")
        private String product_image=" ";

        @SerializedName("old_price")
        private String old_price=" ";

        /**
         * Within a row price holds one string, unlike the top-level price list; old_price,
         * customer_price, outside_price and local_price are separate keys, and none is derived
         * from another here.
         */
        @SerializedName("price")
        private String price=" ";

        @SerializedName("category_id")
        private String category_id=" ";

        @SerializedName("subcategory_id")
        private String subcategory_id=" ";

        @SerializedName("brand_id")
        private String brand_id=" ";

        @SerializedName("color_id")
        private String color_id=" ";

        @SerializedName("avg_rating")
        private String avg_rating=" ";

        @SerializedName("status")
        private String status=" ";

        @SerializedName("stock")
        private String stock=" ";

        /**
         * size is a single string per row; the top-level size array and size_array list are
         * different fields.
         */
        @SerializedName("size")
        private String size=" ";

        @SerializedName("favourite")
        private String favourite=" ";

        @SerializedName("off")
        private String off=" ";

        @SerializedName("size_type")
        private String size_type=" ";

        @SerializedName("url")
        private String url=" ";

        @SerializedName("customer_price")
        private String customer_price=" ";

        @SerializedName("outside_price")
        private String outside_price=" ";

        @SerializedName("local_price")
        private String local_price=" ";

        @SerializedName("color_name")
        private String color_name="";

        @SerializedName("price_name")
        private String price_name="";

        @SerializedName("price_id")
        private String price_id="";

        @SerializedName("size_name")
        private String size_name="";

        @SerializedName("size_id")
        private String size_id="";

        @SerializedName("brand_name")
        private String brand_name="";

        /**
         * screenshot1 is a per-row string, distinct from the top-level screenshot list whose
         * entries are themselves Roles objects.
         */
        @SerializedName("screenshot1")
        private String screenshot1="";

        /**
         * order_id, total_price and qty exist both here and at top level; each level is parsed
         * separately, so a row's value need not match the reply-level one.
         */
        @SerializedName("order_id")
        private String order_id="";

        @SerializedName("customer_name")
        private String customer_name="";

        @SerializedName("total_price")
        private String total_price="";

        @SerializedName("order_date")
        private String order_date="";

        @SerializedName("current_status")
        private String current_status="";

        @SerializedName("address")
        private String address="";

        @SerializedName("pay_status")
        private String pay_status="";

        @SerializedName("return_date")
        private String return_date="";

        @SerializedName("local_delivered_date")
        private String local_delivered_date="";

        @SerializedName("action")
        private String action="";




        @SerializedName("shipping_url")
        private String shipping_url=" ";

        @SerializedName("address_id")
        private String address_id=" ";


        @SerializedName("user_id")
        private String user_id=" ";

        @SerializedName("type")
        private String type=" ";

        @SerializedName("first_name")
        private String first_name=" ";

        @SerializedName("last_name")
        private String last_name=" ";

        @SerializedName("email")
        private String email=" ";

        @SerializedName("mobile_no")
        private String mobile_no=" ";

        @SerializedName("zip_code")
        private String zip_code=" ";

        @SerializedName("country_name")
        private String country_name=" ";

        @SerializedName("city_name")
        private String city_name=" ";

        @SerializedName("landmark")
        private String landmark=" ";

        @SerializedName("cod_available")
        private String cod_available=" ";

        /**
         * The four cod_* amounts are independent strings from the server; none is computed from
         * the others, so any relation between them is not enforced here.
         */
        @SerializedName("cod_benzer_amount")
        private String cod_benzer_amount="";

        @SerializedName("cod_customer_amount")
        private String cod_customer_amount="";

        @SerializedName("cod_amount_charges")
        private String cod_amount_charges="";

        @SerializedName("cod_profit")
        private String cod_profit="";

        /**
         * comment, statusdate, location and statustime are read per row, and Gson keeps the JSON
         * array's order, so a list of such entries stays in server order.
         */
        @SerializedName("comment")
        private String comment="";

        @SerializedName("statusdate")
        private String statusdate="";

        @SerializedName("location")
        private String location="";

        @SerializedName("statustime")
        private String statustime="";

        @SerializedName("qty")
        private String qty=" ";

        @SerializedName("tracking_id")
        private String tracking_id="";


        @SerializedName("product_image_2")
        private String product_image_2="";


        /**
         * Getters follow a different order from the field declarations; adding a key means adding
         * both an annotated field and a getter.
         */
        public String getProduct_image_2() {
            return product_image_2;
        }

        public String getTracking_id() {
            return tracking_id;
        }

        public String getQty() {
            return qty;
        }

        public String getComment() {
            return comment;
        }

        public String getStatusdate() {
            return statusdate;
        }

        public String getLocation() {
            return location;
        }

        public String getStatustime() {
            return statustime;
        }

        public String getCod_benzer_amount() {
            return cod_benzer_amount;
        }

        public String getCod_customer_amount() {
            return cod_customer_amount;
        }

        public String getCod_amount_charges() {
            return cod_amount_charges;
        }

        public String getCod_profit() {
            return cod_profit;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getCod_available() {
            return cod_available;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getType() {
            return type;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getZip_code() {
            return zip_code;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getShipping_url() {
            return shipping_url;
        }



        public String getOrder_id() {
            return order_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getCurrent_status() {
            return current_status;
        }

        public String getAddress() {
            return address;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getReturn_date() {
            return return_date;
        }

        public String getLocal_delivered_date() {
            return local_delivered_date;
        }

        public String getAction() {
            return action;
        }

        public String getScreenshot1() {
            return screenshot1;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getSize_id() {
            return size_id;
        }

        public String getPrice_name() {
            return price_name;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getColor_name() {
            return color_name;
        }

        public String getCustomer_price() {
            return customer_price;
        }

        public String getLocal_price() {
            return local_price;
        }

        public String getOutside_price() {
            return outside_price;
        }

        public String getProduct_id() {
            return product_id;
        }

        /**
         * Returns this row's price string, not the list that the outer GetProduct.getPrice
         * returns.
         */
        public String getPrice() {
            return price;
        }

        public String getOld_price() {
            return old_price;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getDescription() {
            return description;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getStatus() {
            return status;
        }

        public String getAvg_rating() {
            return avg_rating;
        }

        public String getColor_id() {
            return color_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getSubcategory_id() {
            return subcategory_id;
        }

        public String getUrl() {
            return url;
        }

        public String getSize_type() {
            return size_type;
        }

        public String getOff() {
            return off;
        }

        public String getFavourite() {
            return favourite;
        }

        public String getSize() {
            return size;
        }

        public String getStock() {
            return stock;
        }

    }

}
