/*
 * Stores and reads the camera preview placement and the canvas container sizes through
 * PreferenceStore under fixed key names, using the Context given at construction. The camera
 * rectangle and camera facing are written here. The container sizes are only read, and they fall
 * back to the current screen size when nothing is stored.
 */
package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.system.ScreenUtils;

public class CameraCanvasPrefs {
    public Context context;

    public CameraCanvasPrefs(Context context) {
        this.context = context;
    }

    /**
     * 保存摄像头位置和长宽
     */
    public void saveCameraRect(int left, int top, int width, int height) {
        // The four values are written as separate keys with one call each, so they are not stored
        // as a single unit.
        setCameraLeft(left);
        setCameraTop(top);
        setCameraWidth(width);
        setCameraHeight(height);
    }

    public final void setCameraLeft(int left) {
        PreferenceStore.putValue(context, "CAMERA_LEFT", left);
    }

    public final void setCameraTop(int top) {
        PreferenceStore.putValue(context, "CAMERA_TOP", top);
    }

    public int getCanvasContainerHeight() {
        // The result is cast to Integer, so whatever is stored under this key must be an int. The
        // default is the screen height at the time of the call.
        return (Integer) PreferenceStore.getValue(context, "CANVAS_CONTAINER_HEIGHT", ScreenUtils.getScreenHeight(context));
    }

    public int getCanvasContainerWidth() {
        return (Integer) PreferenceStore.getValue(context, "CANVAS_CONTAINER_WIDTH", ScreenUtils.getScreenWidth(context));
    }

    public int getBaseContainerWidth() {
        return (Integer) PreferenceStore.getValue(context, "BASE_CONTAINER_WIDTH", ScreenUtils.getScreenWidth(context));
    }

    public boolean isCameraFacingFront() {
        // Defaults to true, so an unset preference reports the front camera.
        return (Boolean) PreferenceStore.getValue(context, "CAMERA_FACING_FRONT", true);
    }

    public final void setCameraWidth(int width) {
        PreferenceStore.putValue(context, "CAMERA_WIDTH", width);
    }

    public final void setCameraHeight(int height) {
        PreferenceStore.putValue(context, "CAMERA_HEIGHT", height);
    }

    public int getBaseContainerHeight() {
        return (Integer) PreferenceStore.getValue(context, "BASE_CONTAINER_HEIGHT", ScreenUtils.getScreenHeight(context));
    }

    public void setCameraFacingFront(boolean isFront) {
        PreferenceStore.putValue(context, "CAMERA_FACING_FRONT", isFront);
    }
}
