/*
 * Holds the label, logo resource id and click listener for one custom entry, readable through the
 * public fields or through the getters and setters.
 */
package com.ralsato.sharesdk.entity;

import android.view.View;

public class CustomShareInfo {
    public String labelName;

    public int logoResId;

    public View.OnClickListener listener;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

}
