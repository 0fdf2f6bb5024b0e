/*
 * Static helpers for the legacy Camera API that choose a preview frame-rate range, a preview size
 * matching an aspect ratio, and a display rotation. They share no state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class CameraHelper {
    /**
     * Needs a non-empty list, because list.get(0) throws otherwise. That first entry is the
     * fallback and is returned even if it does not contain the target.
     */
    public static int[] chooseFpsRange(int targetFps, List<int[]> list) {
        // Camera fps ranges are scaled by 1000, so 30 becomes 30000. Between [15000,30000]
        // (distance 15000) and [30000,30000] (distance 0), the second wins.
        targetFps *= 1000;
        int[] closestRange = list.get(0);
        int d0 = Math.abs(closestRange[0] - targetFps) + Math.abs(closestRange[1] - targetFps);
        for (int[] range : list) {
            if (range[0] <= targetFps && range[1] >= targetFps) {
                int d = Math.abs(range[0] - targetFps) + Math.abs(range[1] - targetFps);
                if (d < d0) {
                    closestRange = range;
                    d0 = d;
                }
            }
        }
        return closestRange;
    }

    //取最适合的预览图片size
    public static Camera.Size chooseOptimalPreviewSize(Camera camera, int outputWidth, int outputHeight) {
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        if (null == previewSizes) return null;
        //首先将图片放大到屏幕一样大，图片宽高比要和屏幕的宽高比一致
        List<Camera.Size> suitableSizes = new ArrayList<Camera.Size>();

        float outputRatio = outputWidth * 1.0f / outputHeight;
        for (Camera.Size size : previewSizes) {
            float previewRatio = size.width * 1.0f / size.height;
            // Ratios within 0.1 count as matching. For a 1920x1080 output, 1280x720 (both about
            // 1.78) passes and 640x480 (1.33) is dropped.
            if (Math.abs(previewRatio - outputRatio) < 0.1/*在一定容错范围内*/) {
                suitableSizes.add(size);//将相同宽高比的预览图片放在List中
            }
        }
        //List中最接近屏幕高度的就是最合适的
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : suitableSizes) {
            if (Math.abs(size.height - outputHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - outputHeight);
            }
        }
        if (optimalSize != null) {
            String message = "optimalSize width=" + optimalSize.width + "optimalSize height=" + optimalSize.height;
        }
        return optimalSize;
    }

    public static int getCameraDisplayOrientation(int cameraid) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraid, info);

        // Screen rotation is fixed at 0. A front camera at 270 gives 270 and then 90 after
        // mirroring, while a back camera at 90 gives 90.
        int degrees = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result;
            result = (info.orientation - degrees + 360) % 360;
            result = (360 - result) % 360;  // compensate the mirror
            return result;
        } else {
            return (info.orientation + 360) % 360;
        }
    }
}
