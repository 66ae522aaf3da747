/*
 * A mutable holder with one String per field plus one boolean selection flag. Each setter stores
 * its value and the matching getter returns it unchanged; the class does no parsing, checking or
 * formatting of its own. One object can carry values such as stock, size, qty, email, mobile,
 * address, city and zipcode together, and any field a caller does not set stays null. The fields
 * have package access, so other classes in the Model package can reach them without the accessors.
 */
package com.evtevio.shopinglikes.Model;

public class ProductItem {

    /**
     * Every field is a String, even the ones named for stock, qty and prices. Callers parse
     * numbers themselves and must handle null or non-numeric text.
     */
    String pid;
    String pname;
    String pdes;
    String pimage;
    /**
     * oldprice, realprice and the other price-named fields keep whatever text they are given. No
     * relation between them is computed or enforced here.
     */
    String pnprice;
    String oldprice;
    String off;
    String realprice;
    /**
     * stock is text as well, so comparing it with zero or with qty needs a parse by the caller.
     */
    String stock;
    String cetid;
    String subcetid;
    String favourite;
    String size;
    String checksize;
    String prodsize;
    String prodsizeid;
    /**
     * qty and remainqty are independent strings. Setting one does not update the other, so a
     * caller that changes qty has to keep remainqty in step itself if it relies on both.
     */
    String qty;
    String remainqty;
    /**
     * cart_id keeps its underscore in the accessor names getCart_id and setCart_id.
     */
    String cart_id;
    String pcode;
    String paystatus;
    /**
     * rdate and ddate are plain strings. No date parsing, and no ordering between them, happens
     * here.
     */
    String rdate;
    String ddate;
    String fname;
    String lname;
    String flname;
    /**
     * email, mobile and zipcode are stored as given, with no format check.
     */
    String email;
    String mobile;
    String address;
    /**
     * addressid is held separately from address, so both must be set to carry an address line
     * together with its id.
     */
    String addressid;
    String landmark;
    String city;
    String country;
    String zipcode;
    String avrret;
    String checkorder;
    String cod;
    String image2;
    String url;
    /**
     * selected is the only primitive field, so it starts as false rather than null.
     */
    boolean selected;

    /**
     * Like every getter here, this returns null until the matching setter has run with a value.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPdes() {
        return pdes;
    }

    public void setPdes(String pdes) {
        this.pdes = pdes;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public String getPnprice() {
        return pnprice;
    }

    public void setPnprice(String pnprice) {
        this.pnprice = pnprice;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCetid() {
        return cetid;
    }

    public void setCetid(String cetid) {
        this.cetid = cetid;
    }

    public String getSubcetid() {
        return subcetid;
    }

    public void setSubcetid(String subcetid) {
        this.subcetid = subcetid;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getChecksize() {
        return checksize;
    }

    public void setChecksize(String checksize) {
        this.checksize = checksize;
    }

    public String getProdsize() {
        return prodsize;
    }

    public void setProdsize(String prodsize) {
        this.prodsize = prodsize;
    }

    public String getProdsizeid() {
        return prodsizeid;
    }

    public void setProdsizeid(String prodsizeid) {
        this.prodsizeid = prodsizeid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemainqty() {
        return remainqty;
    }

    public void setRemainqty(String remainqty) {
        this.remainqty = remainqty;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getFlname() {
        return flname;
    }

    public void setFlname(String flname) {
        this.flname = flname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setAvrret(String avrret) {
        this.avrret = avrret;
    }

    public void setCheckorder(String checkorder) {
        this.checkorder = checkorder;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
