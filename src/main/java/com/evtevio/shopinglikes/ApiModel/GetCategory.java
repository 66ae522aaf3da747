/*
 * Holds a category reply parsed by Gson: msg and success strings plus a data array whose objects
 * become Roles rows carrying subcategory_id, subcategory_name and type as strings.
 */
package com.evtevio.shopinglikes.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCategory implements Serializable {

    /**
     * getHe returns the live data list; an absent key leaves it empty, while message defaults to
     * "" and success to a single space.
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

    public class Roles implements Serializable {
        @SerializedName("subcategory_id")
        private String subcategory_id=" ";

        public String getSubcategory_id() {
            return subcategory_id;
        }

        public String getType() {
            return type;
        }

        public String getSubcategory_name() {
            return subcategory_name;
        }

        @SerializedName("type")
        private String type="";

        @SerializedName("subcategory_name")
        private String subcategory_name=" ";

    }


}
