/*
 * Keeps the rich editor's font size and colour index as one JSON string in the app's config store
 * under the key TAG. getConfig reads and parses that string, and saveConfig serialises the object
 * and writes it back.
 */
package com.ralsato.smartbook.bean;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.commonlibrary.utils.StringUtils;

import unnamed.ConfigStore;
import unnamed.FontSize;

public class MRicheditorBean {
    /**
     * Also serves as the storage key, so renaming it leaves previously saved settings unread.
     */
    public static final String TAG = "MRicheditorBean";

    public int fontSize = FontSize.FONTSIZE_NORMAL.getValue();
    public int colorIndex = 0;

    public static MRicheditorBean getConfig() {
        String json = ConfigStore.getString(ApplicationUtils.getApp(), TAG, "");
        if (StringUtils.isEmpty(json)){
            return new MRicheditorBean();
        }
        // Gson builds the object through the class's default constructor, so keys missing from the
        // stored JSON keep the defaults declared above.
        return JsonUtil.getGson().fromJson(json, MRicheditorBean.class);
    }

    public static void saveConfig(MRicheditorBean config) {
        if (config == null) {
            return;
        }
        ConfigStore.putString2(ApplicationUtils.getApp(), TAG, JsonUtil.getGson().toJson(config));
    }


    public int getColorIndex() {
        return colorIndex;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public String toString() {
        return "MRicheditorBean{" +
                "fontSize=" + fontSize +
                ", colorIndex=" + colorIndex +
                '}';
    }
}
