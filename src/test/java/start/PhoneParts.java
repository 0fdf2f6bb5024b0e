package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowRenderScript;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The phone's parts that Robolectric leaves out, as shadows that only the start installs
 * (PhoneSession's @Config): a back and a front camera whose preview gives frames at its frame rate,
 * RenderScript's YUV-to-RGB intrinsic, the surface a media player draws its video into and the
 * TextureView that shows it, and SystemClock.sleep that waits for the phone's clock off the main thread.
 */
final class PhoneParts {

    /** What each surface shows, by the SurfaceTexture it was made from (Surface keeps its name). */
    static final Map<String, Bitmap> posted = new ConcurrentHashMap<>();

    private PhoneParts() {
    }

    /** The back (id 0) and front (id 1) cameras; each open one that previews hands its callback a frame when one is due. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        private static final List<Camera> opened = new CopyOnWriteArrayList<>();
        private boolean front;
        private long due;

        static void install() {
            for (int id = 0; id < 2; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                info.orientation = id == 0 ? 90 : 270;
                ShadowCamera.addCameraInfo(id, info);
            }
        }

        @Implementation
        protected static Camera open(int id) {
            Camera camera = ShadowCamera.open(id);
            ((PhoneCamera) Shadow.extract(camera)).front = id == 1;
            opened.add(camera);
            return camera;
        }

        static void preview() {
            for (Camera camera : opened) {
                PhoneCamera shadow = Shadow.extract(camera);
                long now = SystemClock.uptimeMillis();
                if (shadow.isReleased()) {
                    opened.remove(camera);
                } else if (shadow.isPreviewing() && now >= shadow.due) {
                    Camera.Parameters parameters = camera.getParameters();
                    int[] fps = new int[2];
                    parameters.getPreviewFpsRange(fps);
                    long interval = 1_000_000 / fps[1];
                    shadow.due = Math.max(shadow.due, now - interval) + interval;
                    shadow.invokePreviewCallback(shadow.frame(parameters.getPreviewSize().width, parameters.getPreviewSize().height));
                }
            }
        }

        /** An NV21 frame: light from the top left to dark at the bottom right, grey from the back camera, warm from the front one. */
        private byte[] frame(int width, int height) {
            byte[] nv21 = new byte[width * height * 3 / 2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    nv21[y * width + x] = (byte) (220 - 160 * (x + y) / (width + height));
                }
            }
            for (int i = width * height; i + 1 < nv21.length; i += 2) {
                nv21[i] = (byte) (front ? 160 : 128);
                nv21[i + 1] = (byte) (front ? 100 : 128);
            }
            return nv21;
        }
    }

    /** RenderScript's allocations and its YUV-to-RGB intrinsic (NV21 in, ARGB bitmap out), run on the CPU. */
    @Implements(RenderScript.class)
    public static class PhoneRenderScript extends ShadowRenderScript {
        private static final int YUV_TO_RGB = 6;
        private static final AtomicLong ids = new AtomicLong(1);
        /** Each allocation's data (byte[] or Bitmap), and each YUV-to-RGB script's input allocation. */
        private final Map<Long, Object> objects = new ConcurrentHashMap<>();

        private long keep(Object object) {
            long id = ids.incrementAndGet();
            objects.put(id, object);
            return id;
        }

        @Implementation
        protected long rsnAllocationCreateTyped(long context, long type, int mip, int usage, long pointer) {
            return keep(new byte[0]);
        }

        @Implementation
        protected long rsnAllocationCreateFromBitmap(long context, long type, int mip, Bitmap bitmap, int usage) {
            return keep(bitmap);
        }

        @Implementation
        protected long rsnAllocationCreateBitmapBackedAllocation(long context, long type, int mip, Bitmap bitmap, int usage) {
            return keep(bitmap);
        }

        @Implementation
        protected void rsnAllocationData1D(long context, long id, int offset, int mip, int count, Object data, int bytes, int type, int size, boolean padding) {
            if (data instanceof byte[]) {
                objects.put(id, ((byte[]) data).clone());
            }
        }

        @Implementation
        protected long rsnScriptIntrinsicCreate(long context, int kind, long element) {
            return kind == YUV_TO_RGB ? keep(new long[1]) : 1;
        }

        @Implementation
        protected void rsnScriptSetVarObj(long context, long script, int slot, long value) {
            if (objects.get(script) instanceof long[]) {
                ((long[]) objects.get(script))[0] = value;
            }
        }

        @Implementation
        protected void rsnScriptForEach(long context, long script, int slot, long[] ins, long out, byte[] params, int[] limits) {
            Object input = objects.get(script) instanceof long[] ? objects.get(((long[]) objects.get(script))[0]) : null;
            if (!(input instanceof byte[]) || !(objects.get(out) instanceof Bitmap)) {
                return;
            }
            byte[] nv21 = (byte[]) input;
            Bitmap bitmap = (Bitmap) objects.get(out);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height && nv21.length >= width * height * 3 / 2; y++) {
                for (int x = 0; x < width; x++) {
                    int luma = nv21[y * width + x] & 0xFF;
                    int at = width * height + (y / 2) * width + (x & ~1);
                    int v = (nv21[at] & 0xFF) - 128;
                    int u = (nv21[at + 1] & 0xFF) - 128;
                    pixels[y * width + x] = 0xFF000000 | clamp(luma + 1.402 * v) << 16
                            | clamp(luma - 0.344 * u - 0.714 * v) << 8 | clamp(luma + 1.772 * u);
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void rsnAllocationCopyToBitmap(long context, long id, Bitmap bitmap) {
            if (objects.get(id) instanceof Bitmap && objects.get(id) != bitmap) {
                new Canvas(bitmap).drawBitmap((Bitmap) objects.get(id), 0, 0, null);
            }
        }

        private static int clamp(double value) {
            return (int) Math.max(0, Math.min(255, value));
        }
    }

    /** A media player that remembers the surface it draws its video into (PhoneServices draws the frames). */
    @Implements(MediaPlayer.class)
    public static class PhonePlayer extends ShadowMediaPlayer {
        /** The SurfaceTexture (its name) that the surface was made from. */
        String texture;

        @Implementation
        protected void _setVideoSurface(Surface surface) {
            texture = surface == null ? null : ReflectionHelpers.getField(surface, "mName");
        }
    }

    /** A TextureView shows the last frame drawn into its SurfaceTexture, across its bounds. */
    @Implements(TextureView.class)
    public static class PhoneTextureView extends org.robolectric.shadows.ShadowTextureView {
        @Implementation
        protected void draw(Canvas canvas) {
            Bitmap frame = posted.get(String.valueOf(((TextureView) realView).getSurfaceTexture()));
            if (frame != null) {
                canvas.drawBitmap(frame, null, new Rect(0, 0, realView.getWidth(), realView.getHeight()), null);
            }
        }
    }

    /** Off the main thread, SystemClock.sleep waits until the phone's clock has moved on that far. */
    @Implements(SystemClock.class)
    public static class PhoneClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            boolean interrupted = false;
            for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
