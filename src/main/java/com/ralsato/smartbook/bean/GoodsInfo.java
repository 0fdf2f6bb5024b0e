/*
 * Holds one product's details in public fields, with matching getters and setters and a toString
 * that prints every field. It implements Serializable, so Java serialization writes and reads it
 * field by field, by name.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    /**
     * Field names are used as they stand, including descripition and orginalPrice. Any name-based
     * mapping, such as Java serialization or a JSON mapper, matches on these exact names, so
     * renaming one changes what is read or written.
     */
    public String productId;
    public String channelid;
    public String name;
    public String model;
    public String descripition;
    public String itemUrl;
    public String appItemUrl;
    public String imageUrl;
    /**
     * The three amounts are ints and stay 0 when not set. No conversion or formatting of them
     * happens in this class.
     */
    public int postage;
    public int price;
    public int orginalPrice;

    public String getAppItemUrl() {
        return appItemUrl;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getDescripition() {
        return descripition;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOrginalPrice() {
        return orginalPrice;
    }

    public int getPostage() {
        return postage;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public void setAppItemUrl(String appItemUrl) {
        this.appItemUrl = appItemUrl;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setDescripition(String descripition) {
        this.descripition = descripition;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrginalPrice(int orginalPrice) {
        this.orginalPrice = orginalPrice;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Lists all eleven fields in declaration order. String values are quoted, so a null string
     * prints as 'null' inside quotes, while the ints print unquoted.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "productId='" + productId + '\'' +
                ", channelid='" + channelid + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", descripition='" + descripition + '\'' +
                ", itemUrl='" + itemUrl + '\'' +
                ", appItemUrl='" + appItemUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", postage=" + postage +
                ", price=" + price +
                ", orginalPrice=" + orginalPrice +
                '}';
    }
}
