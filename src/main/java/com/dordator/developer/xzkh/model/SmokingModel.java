/*
 * Describes one product entry linked to a merchant through MerchantId: its id, name, packing, an
 * amount value, unit price, picture path and availability. Every field is a String with a plain
 * getter and setter.
 */
package com.dordator.developer.xzkh.model;

public class SmokingModel extends Entity {
    private String Id;
    private String Name;
    private String Packing;
    private String JYL;
    /**
     * Price is kept as text, so any arithmetic needs parsing by the caller.
     */
    private String Price;//商品单价
    private String MerchantId;
    private String Picture;//商品图片路径
    /**
     * Availability is also a String rather than a boolean, so its values are not checked here.
     */
    private String Availability;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPacking() {
        return Packing;
    }

    public void setPacking(String Packing) {
        this.Packing = Packing;
    }

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String Availability) {
        this.Availability = Availability;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    public String getJYL() {
        return JYL;
    }

    public void setJYL(String JYL) {
        this.JYL = JYL;
    }
}
