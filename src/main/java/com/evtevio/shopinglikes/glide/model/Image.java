package com.evtevio.shopinglikes.glide.model;

import java.io.Serializable;

/**
 * One picture of the slideshow: its name, its URL in three sizes and a timestamp line (the
 * callers put the product description there).
 */
public class Image implements Serializable {
    private String name;
    private String small, medium, large;
    private String timestamp;

    public Image() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
