/*
 * Holds the reply that ApiServiceUpdateCart's call is parsed into: three totals, msg and success
 * strings, and a data array whose objects become Roles rows. Gson matches fields by their
 * @SerializedName keys, so the annotation strings must match the server's keys. Every scalar,
 * prices and quantities included, stays a String the caller must parse.
 */
package com.evtevio.shopinglikes.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCartDetail implements Serializable {
    /**
     * A key missing from the reply leaves these totals at their single-space default, so a blank
     * check needs trim() rather than isEmpty().
     */
    public String getTotal_price() {return total_price;}
    public String getTotal_qty() {return total_qty;}
    public String getTotal_outside_seller_price() { return total_outside_seller_price; }

    @SerializedName("total_price")
    private String total_price=" ";

    @SerializedName("total_qty")
    private String total_qty=" ";

    @SerializedName("total_outside_seller_price")
    private String total_outside_seller_price=" ";

    /**
     * getHe returns the live list read from "data", not a copy; an absent key leaves it empty, but
     * an explicit JSON null replaces it with null.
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

    @SerializedName("msg")
    private String message="";

    @SerializedName("success")
    private String success=" ";

    /**
     * Roles is a non-static inner class, so each row holds a hidden reference to its
     * GetCartDetail; serializing a row writes the enclosing reply too.
     */
    public class Roles implements Serializable {
        @SerializedName("cart_id")
        private String cart_id=" ";

        @SerializedName("product_id")
        private String product_id=" ";

        @SerializedName("product_name")
        private String product_name=" ";

        @SerializedName("product_image")
        private String product_image=" ";

        @SerializedName("person_id")
        private String person_id=" ";

        @SerializedName("qty")
        private String qty=" ";

        @SerializedName("size_id")
        private String size_id=" ";

        @SerializedName("size")
        private String size=" ";

        @SerializedName("price")
        private String price=" ";

        @SerializedName("price_qty")
        private String price_qty=" ";

        @SerializedName("remain_qty")
        private String remain_qty=" ";

        @SerializedName("outside_selling_price")
        private String outside_selling_price=" ";

        @SerializedName("size_type")
        private String size_type=" ";

        /**
         * Gson stores a JSON number such as 2 as the string "2".
         */
        public String getCart_id() {
            return cart_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getPerson_id() {
            return person_id;
        }

        public String getSize_id() {
            return size_id;
        }

        public String getQty() {
            return qty;
        }
        public String getSize_type() {
            return size_type;
        }

        public String getOutside_selling_price() {
            return outside_selling_price;
        }

        public String getRemain_qty() {
            return remain_qty;
        }

        public String getPrice_qty() {
            return price_qty;
        }

        public String getPrice() {
            return price;
        }

        public String getSize() {
            return size;
        }



    }

}
