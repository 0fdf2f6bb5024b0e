/*
 * Checks two settings screens against a signed-in session whose phone is prepared by
 * FakePen.phoneReady. The first test picks the fifth entry of the pen model dialog and expects
 * four results: the choice is stored and shown, the saved pen Bluetooth address is cleared, and
 * the application's pen is rebuilt as the matching driver type. The second test follows the
 * support-number tap through the CALL_PHONE permission request and, once the permission is
 * granted, checks the dial intent.
 */
package com.ralsato.smartwriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartwriting.R;
import com.ralsato.smartwriting.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.pen.FakePen;
import unnamed.EwritePenManager;
import unnamed.PenSettingStore;
import unnamed.PenType;

/** The pen model choice in the settings and the about screen's call to the support line. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private SignedIn session;

    @Before
    public void setUp() {
        session = new SignedIn("13900000031");
        FakePen.phoneReady(session.app);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void choosingAPenModelKeepsItForgetsThePenAndBuildsThatDriver() {
        // A stored pen address is seeded so the test can see the model change clear it back to the
        // empty default.
        SharedPreferencesUtils.setParam(session.app, "blueToothPenAddress", "AA:BB:CC:DD:EE:01");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_penSetting).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView models = choice.getListView();
        // performItemClick needs a row view, so the adapter builds the one for index 4, which is
        // passed as both position and id. The positive button then confirms, and the looper is
        // idled so posted work finishes before the checks.
        models.performItemClick(models.getAdapter().getView(4, null, models), 4, 4);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 4 maps to PEN_TYPE_EWRITE_4 and penTypes[4] is the label shown. Reading the
        // address back with an empty default gives the empty string, so the value is gone or
        // blank.
        assertEquals(PenType.PEN_TYPE_EWRITE_4, PenSettingStore.loadPenType(session.app));
        assertEquals(setting.penTypes[4], setting.mtvPenType.getText().toString());
        assertEquals("", SharedPreferencesUtils.getParam(session.app, "blueToothPenAddress", ""));
        assertTrue(((PregnantApplication) session.app).getPen() instanceof EwritePenManager);
    }

    @Test
    public void theSupportLineIsDialledOnceCallingIsAllowed() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_telephone).performClick();
        ShadowActivity shadow = shadowOf(about);
        // Calling is not yet granted, so the tap produces a permission request instead of a call;
        // the request code and permission array recorded here are fed back below.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertEquals("the system's permission dialog, not a call", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(session.app).getNextStartedActivity().getAction());

        shadowOf(session.app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is applied to the shadow application first, then the result callback is
        // invoked directly with PERMISSION_GRANTED. The next started intent must then be
        // ACTION_DIAL to the tel: URI built from the support_phone string.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(session.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.support_phone), dial.getDataString());
    }
}
