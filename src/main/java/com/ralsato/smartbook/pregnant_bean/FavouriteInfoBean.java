/*
 * Describes one favourite entry as a mutable bean: id, link, name, time, description and up to
 * three image links, plus a selection flag. The eight-argument constructor fills only the entry
 * fields and leaves Id_platfrom null and isChecked false. isChecked has two accessor pairs,
 * isChecked/setChecked and getIsChecked/setIsChecked, and both read and write the same field.
 */
package com.ralsato.smartbook.pregnant_bean;

import com.google.gson.annotations.Expose;

public class FavouriteInfoBean {

    /**
     * Neither constructor sets Id_platfrom and toString omits it, so it changes only through its
     * setter or direct field access.
     */
    public String Id_platfrom;

    public Long favouriteId;
    public String favouriteURL;
    public String favouriteName;
    public String favouriteTime;
    public String favouriteDesc;
    public String imageFirstURL;
    public String imageSecondURL;
    public String imageThirdURL;
    @Expose(serialize = false, deserialize = false)
    public boolean isChecked = false;

    public FavouriteInfoBean() {
    }

    public FavouriteInfoBean(Long favouriteId, String favouriteURL, String favouriteName, String favouriteTime,
                             String favouriteDesc, String imageFirstURL, String imageSecondURL, String imageThirdURL) {
        this.favouriteId = favouriteId;
        this.favouriteURL = favouriteURL;
        this.favouriteName = favouriteName;
        this.favouriteTime = favouriteTime;
        this.favouriteDesc = favouriteDesc;
        this.imageFirstURL = imageFirstURL;
        this.imageSecondURL = imageSecondURL;
        this.imageThirdURL = imageThirdURL;
    }

    public String getId_platfrom() {
        return Id_platfrom;
    }

    public void setId_platfrom(String id_platfrom) {
        Id_platfrom = id_platfrom;
    }

    public Long getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(Long favouriteId) {
        this.favouriteId = favouriteId;
    }

    public String getFavouriteURL() {
        return favouriteURL;
    }

    public void setFavouriteURL(String favouriteURL) {
        this.favouriteURL = favouriteURL;
    }

    public String getFavouriteName() {
        return favouriteName;
    }

    public void setFavouriteName(String favouriteName) {
        this.favouriteName = favouriteName;
    }

    public String getFavouriteTime() {
        return favouriteTime;
    }

    public void setFavouriteTime(String favouriteTime) {
        this.favouriteTime = favouriteTime;
    }

    public String getFavouriteDesc() {
        return favouriteDesc;
    }

    public void setFavouriteDesc(String favouriteDesc) {
        this.favouriteDesc = favouriteDesc;
    }

    public String getImageFirstURL() {
        return imageFirstURL;
    }

    public void setImageFirstURL(String imageFirstURL) {
        this.imageFirstURL = imageFirstURL;
    }

    public String getImageSecondURL() {
        return imageSecondURL;
    }

    public void setImageSecondURL(String imageSecondURL) {
        this.imageSecondURL = imageSecondURL;
    }

    public String getImageThirdURL() {
        return imageThirdURL;
    }

    public void setImageThirdURL(String imageThirdURL) {
        this.imageThirdURL = imageThirdURL;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // The output labels favouriteId as id and leaves out Id_platfrom and isChecked. Null
        // fields print as the text null inside quotes, for example favouriteDesc='null'.
        return "FavouriteInfoBean{" +
                "id=" + favouriteId +
                ", favouriteURL='" + favouriteURL + '\'' +
                ", favouriteName='" + favouriteName + '\'' +
                ", favouriteTime='" + favouriteTime + '\'' +
                ", favouriteDesc='" + favouriteDesc + '\'' +
                ", imageFirstURL='" + imageFirstURL + '\'' +
                ", imageSecondURL='" + imageSecondURL + '\'' +
                ", imageThirdURL='" + imageThirdURL + '\'' +
                '}';
    }

    /**
     * This setter writes the same field as setChecked, and getIsChecked below reads the same field
     * as isChecked().
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }
}
