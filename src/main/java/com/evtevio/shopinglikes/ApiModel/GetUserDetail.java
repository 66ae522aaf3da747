/*
 * Holds one server reply as Gson fills it: each field is matched to the JSON key named in its
 * @SerializedName, and callers read values back only through getters, as there are no setters. The
 * reply carries two lists of nested Roles records, from the "data" and "slider_array" keys, beside
 * flat top-level strings such as counts, amounts and flags. Every value, numbers included, is kept
 * as a String, so callers parse what they need.
 */
package com.evtevio.shopinglikes.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserDetail implements Serializable{

    /**
     * Starts as an empty list, so when the reply has no "data" key Gson leaves this value in place
     * and getHe returns an empty list rather than null.
     */
    @SerializedName("data")
    private ArrayList<Roles> data=new ArrayList<>();

    /**
     * Uses the same Roles record type as "data" and is read through getSlider_array.
     */
    @SerializedName("slider_array")
    private ArrayList<Roles> slider_array=new ArrayList<>();

    /**
     * Non-static inner class, so each instance belongs to an enclosing GetUserDetail. It has only
     * getters, and some of its keys, such as user_id, email and banner, also appear at the top
     * level of the reply.
     */
    public class Roles implements Serializable {
        @SerializedName("user_id")
        private String user_id=" ";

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

        @SerializedName("address")
        private String address=" ";

        @SerializedName("session_status")
        private String session_status=" ";

        @SerializedName("comment")
        private String comment="";

        @SerializedName("statusdate")
        private String statusdate="";

        @SerializedName("location")
        private String location="";

        @SerializedName("statustime")
        private String statustime="";

        @SerializedName("banner")
        private String banner = "";

        public String getBanner() {
            return banner;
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

        public String getUser_id() {
            return user_id;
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

        public String getAddress() {
            return address;
        }

        public String getSession_status() {
            return session_status;
        }
    }

    /**
     * The JSON key is "msg" while the Java field and its getter use the name message.
     */
    @SerializedName("msg")
    private String message="";

    @SerializedName("success")
    private String success=" ";

    @SerializedName("contact")
    private String contact=" ";

    @SerializedName("hide_cod_button")
    private String hide_cod_button=" ";

    @SerializedName("image")
    private String image=" ";

    /**
     * Top-level user_id, separate from the user_id inside each Roles record; one reply can fill
     * both.
     */
    @SerializedName("user_id")
    private String user_id=" ";

    /**
     * These start as an empty string while success, contact and the other fields above start as a
     * single space, so an isEmpty() check on a missing value is true here but false there.
     */
    @SerializedName("prepaid_order")
    private String prepaid_order="";

    @SerializedName("prepaid_total_qty")
    private String prepaid_total_qty="";

    @SerializedName("cod_charges")
    private String cod_charges="";

    @SerializedName("cod_customer_amount")
    private String cod_customer_amount="";

    @SerializedName("cod_profit")
    private String cod_profit="";

    @SerializedName("total_product")
    private String total_product=" ";

    @SerializedName("total_sales")
    private String total_sales=" ";

    @SerializedName("total_order")
    private String total_order=" ";

    @SerializedName("amount_paid")
    private String amount_paid=" ";

    @SerializedName("amount_left")
    private String amount_left=" ";

    @SerializedName("total_returns")
    private String total_returns=" ";

    @SerializedName("email")
    private String email="";

    public String getBanner() {
        return banner;
    }

    /**
     * Top-level banner, read by the getter just above and separate from the banner of each Roles
     * record.
     */
    @SerializedName("banner")
    private String banner="";

    public ArrayList<Roles> getSlider_array() {
        return slider_array;
    }

    public String getEmail() {
        return email;
    }

    public String getPrepaid_order() {
        return prepaid_order;
    }

    public String getPrepaid_total_qty() {
        return prepaid_total_qty;
    }

    public String getCod_charges() {
        return cod_charges;
    }

    public String getCod_customer_amount() {
        return cod_customer_amount;
    }

    public String getCod_profit() {
        return cod_profit;
    }

    public String getTotal_product() {
        return total_product;
    }

    public String getTotal_sales() {
        return total_sales;
    }

    public String getTotal_order() {
        return total_order;
    }

    public String getAmount_paid() {
        return amount_paid;
    }

    public String getAmount_left() {
        return amount_left;
    }

    public String getTotal_returns() {
        return total_returns;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImage() {
        return image;
    }

    public String getContact() {
        return contact;
    }

    public String getHide_cod_button() {
        return hide_cod_button;
    }

    /**
     * Returns the list from the "data" key itself, not a copy, so any change the caller makes to
     * it shows in this object.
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


}
