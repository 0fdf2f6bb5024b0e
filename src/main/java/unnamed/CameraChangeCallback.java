/*
 * Two callbacks that a camera preview window delivers to its owner.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 摄像头画面窗口的回调：每一帧预览画面，以及窗口被关闭。
 */
public interface CameraChangeCallback {

    void onFrame(Bitmap bitmap);

    void onCameraClosed();
}
