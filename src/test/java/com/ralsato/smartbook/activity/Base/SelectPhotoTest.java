/*
 * Drives SelectPhotoBaseActivity through a minimal subclass. Opening the chooser popup and
 * clicking its gallery or camera item leads either to a permission request or to an intent started
 * for result. ShadowActivity.receiveResult feeds results back. The crop screen, BasicActivity, is
 * run for real, and its result ends as a message on the subclass's handler. setUp builds a fresh
 * screen for each test.
 */
package com.ralsato.smartbook.activity.Base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.crop_image.BasicActivity;
import com.ralsato.smartwriting.SignedIn;
import com.ralsato.smartbooklib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Choosing a photo: the permission branches, gallery and camera, the crop screen and the result the screen gets. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

    /** A screen built on SelectPhotoBaseActivity, as the note and user-info screens are. */
    public static class PhotoScreen extends SelectPhotoBaseActivity {
        /**
         * Each message the base class sends to the handler is recorded as "what:obj".
         */
        final List<Object> results = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper(), msg -> results.add(msg.what + ":" + msg.obj));

        /**
         * All three request codes returned here are 0, yet the permission requests seen below use
         * codes 2 and 3.
         */
        @Override public int getCameraRequestCode() { return 0; }
        @Override public int getGalleryRequestCode() { return 0; }
        @Override public int getPermissionRequestCode() { return 0; }
        @Override public Handler getMessageHandler() { return handler; }
        @Override public String getUmengPageName() { return null; }
        /**
         * An existing layout is borrowed; the init hooks stay empty because the base class
         * supplies the photo logic.
         */
        @Override public int getLayoutId() { return R.layout.activity_help; }
        @Override public void initData(Bundle savedInstanceState) { }
        @Override public void initView(Bundle savedInstanceState) { }
        @Override public void preSetContentView() { }
    }

    private Application app;
    private PhotoScreen screen;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        SignedIn.freshFileProvider();
        app = RuntimeEnvironment.getApplication();
        ApplicationUtils.init(app);
        screen = Robolectric.buildActivity(PhotoScreen.class).setup().get();
        shadow = shadowOf(screen);
    }

    /**
     * Opens the chooser popup and clicks one of its items by view id.
     */
    private void choose(int id) {
        screen.showPhotoChoosePopup();
        screen.popupWindow.getContentView().findViewById(id).performClick();
    }

    /**
     * Makes shouldShowRequestPermissionRationale return true for this permission, which sends the
     * base class into its explain-dialog branch.
     */
    private void rationale(String permission) {
        ShadowApplicationPackageManager pm = Shadow.extract(app.getPackageManager());
        pm.setShouldShowRequestPermissionRationale(permission, true);
    }

    @Test
    public void galleryPictureGoesThroughTheCropScreenToTheHandler() throws Exception {
        // The read permission is granted up front, so the gallery tap starts the picker directly
        // with no request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(R.id.tv_gallery);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 400x300 PNG so the crop screen has an image it can decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file's Uri to onActivityResult under the pick's own request code.
        // The base class answers by starting the crop screen.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(BasicActivity.class.getName(), crop.intent.getComponent().getClassName());

        BasicActivity cropScreen = Robolectric.buildActivity(BasicActivity.class, crop.intent).setup().visible().get();
        cropScreen.findViewById(R.id.buttonDone).performClick();
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop result's "imageFile" extra is a file Uri whose path decodes to a bitmap.
        Bitmap result = BitmapFactory.decodeFile(((Uri) cropped.getParcelableExtra("imageFile")).getPath());
        assertNotNull(result);

        // Feeding the crop result back makes the base class post message 12022 with that Uri.
        // Idling the looper delivers the message.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("12022:" + cropped.getParcelableExtra("imageFile")), screen.results);
    }

    @Test
    public void cameraPhotoIsWrittenToTheAppFolderThenCropped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(R.id.tv_take_photo);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is told to write through a content URI rather than a file path.
        assertEquals("content", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // RESULT_OK alone is not enough: until a file exists at imagePath, no crop screen starts.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNull("no photo was written", shadow.getNextStartedActivityForResult());
        new File(screen.imagePath).createNewFile();
        // Once the file exists, the same result starts the crop screen.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(BasicActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void storagePermissionIsAskedThenExplainedOrRefused() {
        choose(R.id.tv_gallery);
        // Without permission, the gallery tap asks only for read storage, with request code 2.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // The rationale flag defaults to false, so this denial takes the branch that shows the
        // settings notice dialog.
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("never asked again: settings notice", app.getString(R.string.permission_photo_storage), messageOf(ShadowDialog.getLatestDialog()));

        rationale(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(R.id.tv_gallery);
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_photo_album), messageOf(explain));
        // Confirming the explanation requests the permission again under code 2. Denying that
        // request then shows a toast rather than a dialog.
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_photo_album_denied), ShadowToast.getTextOfLatestToast());

        // Empties the queue of started-for-result activities so the null check below can only see
        // something started afterwards.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the permission requests so far
        }
        // A result with an empty permissions array starts nothing, even though its single entry
        // says granted.
        screen.onRequestPermissionsResult(2, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull("a result without a pending request starts nothing", shadow.getNextStartedActivityForResult());
    }

    @Test
    public void cameraPermissionGrantedAfterTheRequestOpensTheCamera() {
        choose(R.id.tv_take_photo);
        // Without permissions, the camera item requests them under code 3.
        assertEquals(3, shadow.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted before the result is fed back with the same requested names,
        // so the camera opens.
        screen.onRequestPermissionsResult(3, shadow.getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Both the framework and AppCompat alert dialogs put their message in android.R.id.message.
     */
    private static String messageOf(android.app.Dialog dialog) {
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
