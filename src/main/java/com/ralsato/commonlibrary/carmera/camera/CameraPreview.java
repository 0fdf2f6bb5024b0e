/*
 * A surface view that owns a Camera for the life of its surface: surfaceCreated opens the default
 * camera and starts preview on the holder, and surfaceDestroyed releases it. The taking flag
 * blocks a second capture or focus request while a picture is in flight; the picture callback or
 * release clears it. If opening or binding fails, the camera is cleaned up and then onCameraError
 * is reported. Each JPEG goes to onCameraStopped, and preview stays stopped until start is called.
 */
package com.ralsato.commonlibrary.carmera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * 相机预览：界面出现时打开后置相机并预览，消失时释放。拍照得到的 JPEG 交给 onCameraStopped，
 * 打开或预览失败时 onCameraError。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "CameraPreview";

    public interface OnCameraStatusListener {
        void onCameraError();

        void onCameraStopped(byte[] data);
    }

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    private boolean taking = false;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering the callback lets the surface lifecycle drive opening and releasing the
        // camera.
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Null before the surface exists and after release.
     */
    public Camera getInstance() {
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // With no argument, Camera.open returns the first back-facing camera or null; a null
            // result fails on the next line and is caught below.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera", e);
            // Release happens before the listener is told, so the failed camera is not left held.
            release();
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Resetting taking lets a capture that was in flight when the surface went away not
            // block the next camera.
            taking = false;
        }
    }

    /**
     * 重新开始预览（拍照后预览会停止）
     */
    public void start() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // The shutter and raw callbacks are null, so only the JPEG callback delivers data.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The flag is cleared before the listener runs, so the listener may start another
                // capture.
                taking = false;
                if (listener != null) {
                    listener.onCameraStopped(data);
                }
            }
        });
    }

    /**
     * 自动对焦，对焦期间显示对焦框
     */
    public void setFocus() {
        // No focus is attempted without a camera or during a capture.
        if (camera == null || taking) {
            return;
        }
        if (focusView != null) {
            focusView.setVisibility(View.VISIBLE);
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (focusView != null) {
                        focusView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "auto focus", e);
        }
    }
}
