/*
 * Describes one selectable template: an int image id, a name and a URL. It also has an isChecked
 * flag that starts false and is read and changed through isChecked and setChecked.
 */
package com.ralsato.smartbook.bean;

public class BookTemplateInfo {

    public int drawableId; //模板图片
    public String name; //模板名称
    public String templateurl; //模板地址

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked = false;


    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateurl() {
        return templateurl;
    }

    public void setTemplateurl(String templateurl) {
        this.templateurl = templateurl;
    }
}
