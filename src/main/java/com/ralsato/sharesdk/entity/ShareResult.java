/*
 * Carries the outcome of a share: a platform name, an integer result code and a description. The
 * fields can be read directly or through the accessors. It is Serializable, and toString prints
 * all three fields.
 */
package com.ralsato.sharesdk.entity;

import java.io.Serializable;

public class ShareResult implements Serializable {

    public String platfromName;

    public int result;

    public String desc;

    public String getDesc() {
        return desc;
    }

    public String getPlatfromName() {
        return platfromName;
    }

    public int getResult() {
        return result;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlatfromName(String platfromName) {
        this.platfromName = platfromName;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ShareResult{" +
                "platfromName='" + platfromName + '\'' +
                ", result=" + result +
                ", desc='" + desc + '\'' +
                '}';
    }
}
