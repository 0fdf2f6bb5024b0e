package com.ralsato.commonlibrary.carmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ralsato.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The custom camera: a taken frame is shown for cropping, and the crop is saved where the caller asked. */
@RunWith(RobolectricTestRunner.class)
public class TakePhoteActivityTest {

    @Test
    public void takenFrameIsCroppedAndSavedUnderTheGivenName() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "answer");
        Intent intent = new Intent(app, TakePhoteActivity.class).putExtra("filename", "q.jpg").putExtra("dir", dir.getPath());
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class, intent).setup().visible().get();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onCameraStopped(jpeg.toByteArray());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cropper_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        camera.startCropper(null);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("depotpath");
        assertEquals(new File(dir, "q.jpg").getAbsolutePath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // the frame is shown turned upright (480x640), the crop box takes 80% of it (384x512),
        // and the crop is saved turned back by -90 degrees
        assertEquals(512, saved.getWidth(), 2);
        assertEquals(384, saved.getHeight(), 2);
    }

    @Test
    // as on the phone, a picture file that cannot be found decodes to no bitmap
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPickThePhoneCannotFindLeavesTheCameraShowing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TakePhoteActivity.class).putExtra("filename", "q.jpg").putExtra("dir", app.getCacheDir().getPath());
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class, intent).setup().visible().get();
        camera.openPicDepot(null);
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        // the media store holds no row for the picked picture, so no file path is found for it
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.take_photo_layout).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.cropper_layout).getVisibility());
    }
}
