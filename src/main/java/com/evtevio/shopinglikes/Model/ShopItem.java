/*
 * Plain mutable holder for one store together with up to three of its products, filled through
 * setters and read through getters with no logic between them. Store data (id, name, image,
 * average rating, follower count, follow value, product total) sits beside three numbered product
 * slots, each with an id, name, description, image, price, category id, subcategory id and average
 * rating. Every value is a String and stays null until its setter runs, so callers must check for
 * null before parsing or showing a field.
 */
package com.evtevio.shopinglikes.Model;

public class ShopItem {

    String storeid;
    String storename;
    String storeimage;
    String storeavgrat;
    String followers;
    /**
     * Category id for product slot 2, declared among the store fields but used the same way as
     * prodcetid1 and prodcetid3.
     */
    String prodcetid2;

    /**
     * Kept apart from the three slots; nothing here ties this count to how many slots are filled.
     */
    String totalprod;
    /**
     * Slot 1 fields; setters take values one at a time, so a slot can be partly filled with its
     * unset fields left null.
     */
    String prodid1;
    String prodname1;
    String proddes1;
    String productimg1;
    String prodnewprice1;
    String prodcetid1;
    String prodsubcetid1;
    String prodavgrat1;

    /**
     * Slot 2 fields; its category id is prodcetid2 above.
     */
    String prodid2;
    String prodname2;
    String proddes2;
    String productimg2;
    String prodnewprice2;
    String prodsubcetid2;
    String prodavgrat2;

    /**
     * Slot 3 fields, with the same layout as slot 1.
     */
    String prodid3;
    String prodname3;
    String proddes3;
    String productimg3;
    String prodnewprice3;
    String prodcetid3;
    String prodsubcetid3;
    String prodavgrat3;
    /**
     * Set and read only through getFollow and setFollow; the class puts no rule on its value.
     */
    String follow;

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStoreimage() {
        return storeimage;
    }

    public void setStoreimage(String storeimage) {
        this.storeimage = storeimage;
    }

    public String getStoreavgrat() {
        return storeavgrat;
    }

    public void setStoreavgrat(String storeavgrat) {
        this.storeavgrat = storeavgrat;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getTotalprod() {
        return totalprod;
    }

    public void setTotalprod(String totalprod) {
        this.totalprod = totalprod;
    }

    public String getProdcetid2() {
        return prodcetid2;
    }

    public void setProdcetid2(String prodcetid2) {
        this.prodcetid2 = prodcetid2;
    }

    public String getProdid1() {
        return prodid1;
    }

    public void setProdid1(String prodid1) {
        this.prodid1 = prodid1;
    }

    public String getProdname1() {
        return prodname1;
    }

    public void setProdname1(String prodname1) {
        this.prodname1 = prodname1;
    }

    public String getProddes1() {
        return proddes1;
    }

    public void setProddes1(String proddes1) {
        this.proddes1 = proddes1;
    }

    public String getProductimg1() {
        return productimg1;
    }

    public void setProductimg1(String productimg1) {
        this.productimg1 = productimg1;
    }

    /**
     * Price is a String, so any number formatting or parsing happens in the caller.
     */
    public String getProdnewprice1() {
        return prodnewprice1;
    }

    public void setProdnewprice1(String prodnewprice1) {
        this.prodnewprice1 = prodnewprice1;
    }

    public String getProdcetid1() {
        return prodcetid1;
    }

    public void setProdcetid1(String prodcetid1) {
        this.prodcetid1 = prodcetid1;
    }

    public String getProdsubcetid1() {
        return prodsubcetid1;
    }

    public void setProdsubcetid1(String prodsubcetid1) {
        this.prodsubcetid1 = prodsubcetid1;
    }

    /**
     * Ratings are Strings as well; a null here means no value was set.
     */
    public String getProdavgrat1() {
        return prodavgrat1;
    }

    public void setProdavgrat1(String prodavgrat1) {
        this.prodavgrat1 = prodavgrat1;
    }

    public String getProdid2() {
        return prodid2;
    }

    public void setProdid2(String prodid2) {
        this.prodid2 = prodid2;
    }

    public String getProdname2() {
        return prodname2;
    }

    public void setProdname2(String prodname2) {
        this.prodname2 = prodname2;
    }

    public String getProddes2() {
        return proddes2;
    }

    public void setProddes2(String proddes2) {
        this.proddes2 = proddes2;
    }

    public String getProductimg2() {
        return productimg2;
    }

    public void setProductimg2(String productimg2) {
        this.productimg2 = productimg2;
    }

    public String getProdnewprice2() {
        return prodnewprice2;
    }

    public void setProdnewprice2(String prodnewprice2) {
        this.prodnewprice2 = prodnewprice2;
    }

    public String getProdsubcetid2() {
        return prodsubcetid2;
    }

    public void setProdsubcetid2(String prodsubcetid2) {
        this.prodsubcetid2 = prodsubcetid2;
    }

    public String getProdavgrat2() {
        return prodavgrat2;
    }

    public void setProdavgrat2(String prodavgrat2) {
        this.prodavgrat2 = prodavgrat2;
    }

    public String getProdid3() {
        return prodid3;
    }

    public void setProdid3(String prodid3) {
        this.prodid3 = prodid3;
    }

    public String getProdname3() {
        return prodname3;
    }

    public void setProdname3(String prodname3) {
        this.prodname3 = prodname3;
    }

    public String getProddes3() {
        return proddes3;
    }

    public void setProddes3(String proddes3) {
        this.proddes3 = proddes3;
    }

    public String getProductimg3() {
        return productimg3;
    }

    public void setProductimg3(String productimg3) {
        this.productimg3 = productimg3;
    }

    public String getProdnewprice3() {
        return prodnewprice3;
    }

    public void setProdnewprice3(String prodnewprice3) {
        this.prodnewprice3 = prodnewprice3;
    }

    public String getProdcetid3() {
        return prodcetid3;
    }

    public void setProdcetid3(String prodcetid3) {
        this.prodcetid3 = prodcetid3;
    }

    public String getProdsubcetid3() {
        return prodsubcetid3;
    }

    public void setProdsubcetid3(String prodsubcetid3) {
        this.prodsubcetid3 = prodsubcetid3;
    }

    public String getProdavgrat3() {
        return prodavgrat3;
    }

    /**
     * Last setter; like every other, it stores the value as given, null included.
     */
    public void setProdavgrat3(String prodavgrat3) {
        this.prodavgrat3 = prodavgrat3;
    }
}
