/*
 * Plain mutable holder for one category entry (an id, a name and an image value), all
 * package-private Strings that stay null until their setters run, with no checks on what is set.
 */
package com.evtevio.shopinglikes.Model;

public class CetagoryItem {

    String cetid;
    String cetname;
    String cetimg;

    public String getCetid() {
        return cetid;
    }

    public void setCetid(String cetid) {
        this.cetid = cetid;
    }

    public String getCetname() {
        return cetname;
    }

    public void setCetname(String cetname) {
        this.cetname = cetname;
    }

    public String getCetimg() {
        return cetimg;
    }

    public void setCetimg(String cetimg) {
        this.cetimg = cetimg;
    }
}
