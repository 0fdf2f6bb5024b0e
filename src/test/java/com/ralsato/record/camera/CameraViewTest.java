/*
 * Opens a CameraView inside a RelativeLayout, with a front camera registered in ShadowCamera. It
 * drags from near the view's bottom-right corner and checks that only the width changes. It then
 * closes the view through closeButton and expects the callback, the closed state and GONE
 * visibility.
 */
package com.ralsato.record.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import unnamed.CameraChangeCallback;

/** The camera window over the page while a video is recorded. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    /**
     * Set by onCameraClosed so the test can see that closing was reported.
     */
    private boolean closed;

    @Test
    public void opensOnTheFrontCameraGrowsFromItsCornerInPlaceAndCloses() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing, so a front camera exists for the view to open.
        ShadowCamera.addCameraInfo(0, front);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout page = new RelativeLayout(activity);
        activity.setContentView(page);
        CameraView camera = new CameraView(activity);
        page.addView(camera, new RelativeLayout.LayoutParams(100, 100));
        camera.setOnCameraChangeCallback(new CameraChangeCallback() {
            @Override
            public void onFrame(Bitmap bitmap) {
            }

            @Override
            public void onCameraClosed() {
                closed = true;
            }
        });

        camera.open();
        assertFalse(camera.isCameraClosed());
        assertEquals(View.VISIBLE, camera.getVisibility());

        // Size and margins are read after open and compared again after the drag.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) camera.getLayoutParams();
        int width = params.width;
        int left = params.leftMargin;
        int top = params.topMargin;
        long now = SystemClock.uptimeMillis();
        // The touch starts 5 px inside the bottom-right corner, at (width - 5, height - 5). The
        // move goes to width + 15 at the same height, which is 20 px right, so the width is
        // expected to grow by exactly 20.
        camera.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width - 5, params.height - 5, 0));
        camera.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, width + 15, params.height - 5, 0));
        params = (RelativeLayout.LayoutParams) camera.getLayoutParams();
        assertEquals("the corner drag widens the window", width + 20, params.width);
        assertEquals("and leaves it where it is", left, params.leftMargin);
        assertEquals(top, params.topMargin);

        // performClick runs the button's click listener synchronously, so the callback has already
        // fired when the assertions run.
        camera.closeButton.performClick();
        assertTrue(closed);
        assertTrue(camera.isCameraClosed());
        assertEquals(View.GONE, camera.getVisibility());
    }
}
