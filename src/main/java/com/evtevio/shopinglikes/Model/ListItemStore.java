/*
 * Holds one image string, set and read through a plain accessor pair.
 */
package com.evtevio.shopinglikes.Model;

public class ListItemStore {

    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
