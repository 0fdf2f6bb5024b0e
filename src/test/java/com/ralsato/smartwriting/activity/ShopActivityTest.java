/*
 * Opens ShopActivity with a signed-in session, waits for the backend's two goods, and checks that
 * the grid has a single header, the banner. A click on the banner's first child is checked twice.
 * Without the shop app's package installed, it starts WebviewActivity with the shop page as the
 * url extra. Once that package is registered with the shadow package manager, it starts an
 * ACTION_VIEW intent for result, pointing at the same page under the app's own scheme.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.ralsato.smartbook.activity.WebviewActivity;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop: goods from the backend under the banner; the banner opens the Taobao shop, in the app or on the web. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000103");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void goodsShowAndTheBannerOpensTheShopInTaobaoOrOnTheWeb() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().visible().get();
        // Goods load asynchronously, so the test waits for the list size rather than asserting
        // straight after setup.
        SignedIn.await(() -> activity.goodsList.size() == 2);
        assertEquals("智能点阵笔", activity.goodsList.get(0).getName());
        // The one header layout is the banner, at adapter position 0 ahead of the goods.
        assertEquals(1, activity.adapter.getHeaderLayoutCount());
        // the banner takes the grid's whole row
        assertEquals(activity.mRecyclerView.getWidth(), activity.mRecyclerView.getLayoutManager().findViewByPosition(0).getWidth());

        ((ViewGroup) activity.mRecyclerView.getLayoutManager().findViewByPosition(0)).getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=438876588", web.getStringExtra("url"));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering this package name is the only change before the same click, and it is what
        // switches the banner from the web page to the app intent.
        shadowOf(session.app.getPackageManager()).installPackage(taobao);
        ((ViewGroup) activity.mRecyclerView.getLayoutManager().findViewByPosition(0)).getChildAt(0).performClick();
        Intent app = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=438876588", app.getDataString());
        assertTrue(Intent.ACTION_VIEW.equals(app.getAction()));
    }
}
