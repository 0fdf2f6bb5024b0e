/*
 * Opens a shop or item page in the installed store app through a custom-scheme VIEW intent. If
 * that app package is not installed, it opens an https URL in the in-app WebviewActivity instead.
 * The caller may be an Activity or either kind of Fragment; its Context is resolved first, and the
 * intent is started for a result from that same caller. openItem and openShop each pass one id and
 * null for the other.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralsato.commonlibrary.AppInfo.AppUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.smartbook.activity.WebviewActivity;

import java.util.HashMap;

public class TaobaoLauncher {

    /********
     * 打开手机中的淘宝客户端，如果手机中没有淘宝客户端，打开应用内网页，展示淘宝网站
     *
     * @param object
     * @param shopId
     * @param itemId
     * @param requestCode
     */
    public static void openTaobao(final ComponentCallbacks object, String shopId, String itemId, final
    int requestCode) {

        if (TextUtils.isEmpty(shopId) && TextUtils.isEmpty(itemId)) return; //如果都空着的话，就不要玩了

        // Any other ComponentCallbacks leaves ctx null, so the call returns without doing
        // anything. A support Fragment with no context also stops here.
        boolean isActivity = object instanceof Activity;
        Context ctx = null;
        if (isActivity) {
            ctx = (Activity) object;
        } else if (object instanceof Fragment) {
            ctx = ((Fragment) object).getContext();
        } else if (object instanceof android.app.Fragment) {
            ctx = ((android.app.Fragment) object).getActivity();
        }
        if (ctx == null) return;

        //先判断是否安装淘宝
        if (AppUtils.checkApkExist(ctx, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");

            Uri content_url;

            // A non-empty shopId wins when both ids are given. The itemId branch runs only when
            // shopId is empty, so itemId is known to be non-empty there.
            if (!TextUtils.isEmpty(shopId)) {
                content_url = Uri.parse(String.format("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id" +
                                "=%s",
                        shopId));

            } else {
                content_url = Uri.parse(String.format("taobao://item.taobao.com/item.htm?id=%s", itemId));
            }
            intent.setData(content_url);

            // The result returns to the caller's onActivityResult under requestCode.
            if (isActivity) {
                ((Activity) object).startActivityForResult(intent, requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).startActivityForResult(intent, requestCode);
            } else if (object instanceof android.app.Fragment) {
                ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
            }
        } else {
            String url;
            if (!TextUtils.isEmpty(shopId)) {

                url = String.format("https://shop.m.taobao.com/shop/shop_index.htm?shop_id" +
                                "=%s",
                        shopId);

            } else {
                url = String.format("https://item.taobao.com/item.htm?id=%s", itemId);
            }

            // The web fallback starts WebviewActivity from ctx with url and a fixed title as
            // extras, and does not use requestCode.
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("url", url);
            extraMap.put("title", "示例商店");
            IntentUtils.switchActivity(ctx, WebviewActivity.class, extraMap);
        }
    }

    /**
     * 打开itemId商品
     *
     * @param object
     * @param itemId
     * @param requestCode
     */
    public static void openItem(ComponentCallbacks object, String itemId, int requestCode) {
        openTaobao(object, null, itemId, requestCode);
    }

    /**
     * 打开商铺id
     *
     * @param object
     * @param shopId
     * @param requestCode
     */
    public static void openShop(ComponentCallbacks object, String shopId, int requestCode) {
        openTaobao(object, shopId, null, requestCode);
    }
}
