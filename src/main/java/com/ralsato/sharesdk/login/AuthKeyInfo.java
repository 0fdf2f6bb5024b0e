/*
 * Plain holder for the account data that a platform login returns, filled field by field through
 * setters and read back through getters or the public fields.
 */
package com.ralsato.sharesdk.login;

/**
 * Description：授权信息
 */
public class AuthKeyInfo {

    /**
     * ShareLogin fills platfromName from the "platformName" entry it adds to the result map, not
     * from the platform's own response.
     */
    public String platfromName;
    public String uinionId;

    public String openId;

    public String nickName;

    /**
     * For WeChat, both head image URLs are set from the same "headimgurl" value, so the large and
     * small URLs are equal.
     */
    public String headImageUrlLarge;

    /**
     * Holds display text chosen from the platform's numeric code, not the code itself.
     */
    public String sex;

    public String headImageUrlSmall;

    public String getHeadImageUrlLarge() {
        return headImageUrlLarge;
    }

    public String getHeadImageUrlSmall() {
        return headImageUrlSmall;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlatfromName() {
        return platfromName;
    }

    public String getSex() {
        return sex;
    }

    public String getUinionId() {
        return uinionId;
    }

    public void setHeadImageUrlLarge(String headImageUrlLarge) {
        this.headImageUrlLarge = headImageUrlLarge;
    }

    public void setHeadImageUrlSmall(String headImageUrlSmall) {
        this.headImageUrlSmall = headImageUrlSmall;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatfromName(String platfromName) {
        this.platfromName = platfromName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUinionId(String uinionId) {
        this.uinionId = uinionId;
    }

    /**
     * Prints all seven fields, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "AuthKeyInfo{" +
                "platfromName='" + platfromName + '\'' +
                ", uinionId='" + uinionId + '\'' +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImageUrlLarge='" + headImageUrlLarge + '\'' +
                ", sex='" + sex + '\'' +
                ", headImageUrlSmall='" + headImageUrlSmall + '\'' +
                '}';
    }
}
