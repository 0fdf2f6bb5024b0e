/*
 * Records a BookView's layered drawing as video frames for a VideoRecorder engine, and passes the
 * engine's callbacks on to a RecorderListener. initRecorder sizes an ARGB bitmap and a pixel array
 * to the engine's video size. startRecording checks permissions, renders a first frame, starts the
 * engine and then a polling thread. That thread keeps calling buildCache, which queues renderFrame
 * on a one-thread executor while the engine records and has buffer space. renderFrame and
 * takePixels share the pixelsReady flag as a one-slot handoff, so a new frame is drawn only after
 * the previous pixels have been taken.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bluetooth_pen.BookView;
import com.ralsato.smartbooklib.R;

import java.io.File;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PenRecorder implements RecordCallback {
    public Context context;
    /**
     * One worker and a queue of one, with DiscardPolicy: at most one render runs and one waits,
     * and any further buildCache request is dropped silently.
     */
    public ThreadPoolExecutor executor;
    public Canvas canvas;
    public Bitmap bitmap;
    /**
     * Holds width*height ARGB ints. renderFrame fills it and takePixels hands out this same array.
     */
    public int[] pixels;
    /**
     * Set by renderFrame once the pixels are filled, and cleared by takePixels. While it is set,
     * renderFrame draws nothing.
     */
    public boolean pixelsReady;
    /**
     * Canvas width over view width, used for every scaled draw. A 1280-pixel video of a 640-pixel
     * view gives 2.0.
     */
    public float scale;
    public BookView bookView;
    public RecorderListener listener;
    public VideoRecorder engine;
    /**
     * 是否已取消录制
     */
    public boolean cancelled = false;

    /**
     * 是否进入debug模式
     */
    public boolean debugLog = false;
    /**
     * One Date is reused to carry the elapsed recording time. onTime sets it to seconds * 1000 ms.
     */
    public Date elapsedTime;
    public Paint paint;


    /**
     * 背景颜色
     */
    public int backgroundColor = Color.TRANSPARENT;

    /**
     * 水印图片
     */
    public StampConfig watermark;

    /**
     * 创建一个普通录屏器
     *
     * @param context
     */
    public PenRecorder(Context context, View rootView) {
        this.context = context;
        // rootView must be a BookView, or the cast throws. Its current width and height size the
        // engine in initRecorder.
        bookView = (BookView) rootView;
        initRecorder();
    }

    public boolean isPaused() {
        // Returns false when there is no engine, both before init succeeds and after release().
        return engine != null ? engine.isPaused() : false;
    }

    public boolean isRecording() {
        return engine != null ? engine.isRecording() : false;
    }

    public String getFilePath() {
        // Needs a live engine: after release() the engine is null and this throws. Directory and
        // file name are joined as they are.
        return engine.getOutputDir() + engine.getFileName();
    }

    /**
     * The order matters. The engine is sized before the bitmap is made from its reported size, and
     * setBitmap comes before scale, because canvas.getWidth() reads the bound bitmap.
     */
    public void initRecorder() {
        canvas = new Canvas();
        elapsedTime = new Date();
        engine = new VideoRecorder(this);

        engine.setFrameRate(getFormatId());
        engine.setDebug(debugLog);
        engine.setVideoSize(bookView.getWidth(), bookView.getHeight());
        bitmap = Bitmap.createBitmap(engine.getVideoWidth(), engine.getVideoHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // The filter clears no flags and adds anti-aliasing and bitmap filtering to every draw on
        // this canvas, which smooths the scaled views.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        pixels = new int[engine.getVideoWidth() * engine.getVideoHeight()];
        // Keep-alive is 0 ms, but with core size 1 the single thread stays alive until shutdown().
        executor = new ThreadPoolExecutor(1, 1, 0l,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1),
                new ThreadPoolExecutor.DiscardPolicy());
        scale = canvas.getWidth() / (float) bookView.getWidth();

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Polling loop on a new thread. It re-reads the engine on each pass, so release() (engine
     * null) or the end of recording stops it.
     */
    public void startTimingThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long intervalTime = 0;
                while (true) {
                    long currentThreadTime = System.currentTimeMillis();
                    if (getEngineOf(PenRecorder.this) == null || (!getEngineOf(PenRecorder.this).isRecording())) {
                        break;
                    }
                    buildCacheOf(PenRecorder.this);
                    intervalTime = System.currentTimeMillis() - currentThreadTime;
                    String Tag = "interval time is :" + intervalTime;
                    // Sleeps only after a slow pass, and for as long as that pass took: a 15 ms
                    // pass sleeps 15 ms, while an 8 ms pass loops again at once.
                    if (intervalTime > 10) {
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Renders one frame on the executor thread. If the render took over 10 ms, the task then
     * sleeps as long again, keeping the single worker busy. A 20 ms render therefore occupies the
     * worker for about 40 ms, and requests beyond the one queued slot are discarded.
     */
    public class BuildCacheRunnable implements Runnable {

        @Override
        public void run() {
            long startTime  = System.currentTimeMillis();
            renderFrameOf(PenRecorder.this);
            long gap = System.currentTimeMillis() - startTime;

            String Tag = "BuildViewCacheRunnable gap:" + gap + "   isRecordBufferUpdated = " + isPixelsReadyOf(PenRecorder.this);
            if (gap > 10) {
                try {
                    Thread.sleep(gap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static accessors that the inner Runnables use to reach this instance's state.
     */
    public static boolean isPixelsReadyOf(PenRecorder mPenRecorder) {
        return mPenRecorder.pixelsReady;
    }

    public static void buildCacheOf(PenRecorder mPenRecorder) {
        mPenRecorder.buildCache();
    }

    public static void renderFrameOf(PenRecorder mPenRecorder) {
        mPenRecorder.renderFrame();
    }

    public static VideoRecorder getEngineOf(PenRecorder mPenRecorder) {
        return mPenRecorder.engine;
    }

    public final void buildCache() {
        // Copies the field to a local, so a release() that nulls the field between the checks and
        // the call cannot cause a null dereference.
        VideoRecorder engine = this.engine;
        if (engine != null && engine.isRecording() && engine.hasBufferSpace()) {
            executor.execute(new BuildCacheRunnable());
        }
    }


    /**
     * 开始录屏
     */
    public RecordState startRecording() {
        // The engine is created in the constructor, so this branch is reached only after
        // release().
        if (engine == null) {
            if (listener != null) {
                listener.onRecordState(RecordState.ERROR, context.getResources().getString(R.string.record_not_init));
            }
            return RecordState.ERROR;
        }
        RecordState state = RecordState.START;
        String tip = null;
        //动态申请权限，否则无法录音
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(context, R.string.pen_permission_request, Toast.LENGTH_SHORT).show();
                }

                //申请WRITE_EXTERNAL_STORAGE和RECORD_AUDIO权限
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        32);
                if (listener != null) {
                    listener.onRecordState(RecordState.RESISTANCE, null);
                }
                return RecordState.RESISTANCE;
            }
        }
        // Reallocates the buffer at the engine's current size and primes a frame before the engine
        // starts.
        pixels = new int[engine.getVideoWidth() * engine.getVideoHeight()];
        renderFrame();
        // The engine reports success only as 1. Any other value becomes ERROR with the start-error
        // tip, and cancelled is reset only on success.
        if (engine.startRecording() != 1) {
            state = RecordState.ERROR;
            tip = context.getString(R.string.robotpen_record_start_error);
        } else {
            cancelled = false;
        }

        if (listener != null) {
            listener.onRecordState(state, tip);
        }

        // The thread is started even after an ERROR result; it exits on its first pass if the
        // engine is not recording.
        startTimingThread();
        return state;
    }

    /**
     * 取消录屏并删除缓存文件
     */
    public void deleteTempFile() {
        pauseRecording(true, context.getResources().getString(R.string.record_del_temp_file));
        cancelRecording();
    }

    public void onReleased() {
    }

    /**
     * 渲染混合后的整体视图
     */
    public final void renderFrame() {
        if (pixelsReady) {  //上一帧像素尚未被取走
            return;
        }
        // Color.TRANSPARENT counts as unset and is replaced by the background_black color
        // resource.
        if(backgroundColor == Color.TRANSPARENT){
            canvas.drawColor(ContextCompat.getColor(context, R.color.background_black));
        }else {
            canvas.drawColor(backgroundColor);
        }
        bookView.drawRootBitmap(canvas,scale,bookView.getRootImageView());
        if(null!=bookView.getCourseWareView()){//课件图片
            bookView.getCourseWareView().drawCourseWare(canvas,scale);
        }
        bookView.getPictureDrawView().drawScaled(canvas,scale,bookView.getWidth(),bookView.getHeight());
        bookView.getNoteDrawView().drawScaled(canvas,scale);//做笔记
        bookView.getNotePenView().drawArrow(canvas,scale, bookView.getWidth(),bookView.getHeight(),bookView.getNoteDrawView().getWidth(),bookView.getNoteDrawView().getHeight());//做笔记
        if(null!=bookView.getCameraView()){//摄像头画面
            bookView.getCameraView().drawPreview(canvas,scale);
        }
        drawWatermark(canvas, scale);
        Bitmap bitmap = this.bitmap;
        // Copies the whole bitmap row by row, using the bitmap width as stride. This needs pixels
        // to hold at least width*height entries, which both allocations match.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        pixelsReady = true;

    }

    public int getFormatId() {
        // Always returns 23, and initRecorder passes this to setFrameRate.
        return 23;
    }


    public void setRecordListener(RecorderListener l) {
        listener = l;
    }


    /**
     * 取消录屏
     *
     * @return 是否取消操作成功
     */
    public boolean cancelRecording() {
        if (engine == null) {
            return false;
        }
        cancelled = true;
        engine.setCanceled(true);
        engine.stopRecording();
        if (listener != null) {
            listener.onRecordState(RecordState.CANCEL, null);
        }
        return true;
    }


    /**
     * 释放录屏引擎
     */
    public void release() {
        // After buffers are reset, the engine is dropped, which ends the polling loop and
        // buildCache. shutdown() lets work already queued finish but accepts none afterwards.
        if (engine != null) {
            engine.resetBuffers();
            engine = null;
        }
        executor.shutdown();
    }

    /**
     * 停止录屏
     *
     * @return 是否停止写入成功
     */
    public boolean stopRecording() {
        // Clears cancelled first, so the end of encoding reports the file rather than deleting it.
        cancelled = false;
        if (engine == null) {
            return false;
        }
        engine.stopRecording();
        if (listener != null) {
            listener.onRecordState(RecordState.END, null);
        }
        return true;
    }

    @Override
    public int[] takePixels() {
        // Returns null while no fresh frame exists. Otherwise it clears the flag so the next
        // renderFrame may overwrite this very array, and returns it.
        if (!pixelsReady) {
            //像素尚未映射完成
            return null;
        }
        pixelsReady = false;
        return pixels;
    }

    @Override
    public void onProgress(int percent) {
        // Progress codes: above 100 means encoding finished, 0 or below means failure, and 1 to
        // 100 is progress. At 100 the state is SAVING, or CANCEL when cancelled; at 45 it is
        // CODING with 45 formatted into the tip.
        if (percent > 100) {
            //编码结束
            VideoRecorder robotPenRecord = engine;
            if (robotPenRecord == null) {
                return;
            }
            String fileName = engine.getFileName();
            // A cancelled recording resets the flag and deletes its output. Otherwise the listener
            // receives the full path.
            if (cancelled) {
                cancelled = false;
                File file = new File(getFilePath());
                if(file.exists()) {
                    file.delete();
                }
            } else {
                if (null != listener) {
                    listener.onRecordFinished(getFilePath());
                }

            }
        } else if (percent <= 0) {
            //编码失败
            stopRecording();
            if (listener != null) {
                listener.onRecordError(percent);
            }
        } else {
            // Progress is not reported while the engine is still recording.
            if (isRecording()) {
                return;
            }
            RecordState state;
            String tip;
            if (percent == 100) {
                state = cancelled ? RecordState.CANCEL : RecordState.SAVING;
                tip = cancelled ? context.getString(R.string.robotpen_cancelling): context.getString(R.string.robotpen_record_saving);
            } else {
                state = RecordState.CODING;
                tip = context.getString(R.string.robotpen_record_coding, percent);
            }

            if (listener != null && listener.onRecordState(state, tip)) {
            }
        }
    }

    @Override
    public void onStateChanged(RecordState state) {
        // Only RESISTANCE is handled, by pausing with the resistance tip. Every other state is
        // ignored.
        if (state == RecordState.RESISTANCE) {
            //由于中断而暂停录制
            pauseRecording(true, context.getString(R.string.robotpen_record_resistance));
        }
    }

    @Override
    public void onTime(int mRecordSeconds) {
        if (elapsedTime != null) {
            // The int product overflows above 2,147,483 seconds. If elapsedTime is null, the
            // listener still gets called with null.
            elapsedTime.setTime(mRecordSeconds * 1000);
            if (debugLog) {
                String tag = "handleMessage run seconds=" + mRecordSeconds + "  timestamp:" + (System.currentTimeMillis() / 1000);
            }
        }

        if (listener != null) {
            listener.onRecordTimeChange(elapsedTime);
        }
    }


    /**
     * 继续或暂停录屏
     *
     * @return 是否继续或暂停成功
     */
    public boolean pauseRecording(boolean paused, String debugTag) {
        if (debugLog) {
            String tag = "setIsPause :" + paused + "  " + debugTag;

        }
        // Returns false without an engine. Otherwise it pauses or resumes the engine and reports
        // PAUSE or CONTINUE, with debugTag as the tip.
        if (engine == null) {
            return false;
        }
        engine.setPaused(paused);
        if (listener != null) {
            listener.onRecordState(paused ? RecordState.PAUSE : RecordState.CONTINUE, debugTag);
        }
        return true;
    }

    /**
     * 录屏绘制水印
     */
    public void drawWatermark(Canvas canvas, float scale) {
        // Places a square of pixelSize at the bottom-right of the scaled note area, inset by
        // borderWidth. A missing or recycled bitmap skips the watermark entirely.
        if (watermark != null && watermark.getBitmap() != null && !watermark.getBitmap().isRecycled()) {
            Rect src = new Rect(0, 0, watermark.getBitmap().getWidth(), watermark.getBitmap().getHeight());
            Configuration configuration = ApplicationUtils.getApp().getResources().getConfiguration();
            Rect rect;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                String tag = "canvas width:" + canvas.getWidth();
                tag = "canvas height:" + canvas.getHeight();
                // The cast truncates before 0.5 is added, so the result is truncation, not
                // rounding: 333.7 becomes 333, then 333.5, then 333.
                double tempValue = (int) (bookView.getNoteDrawView().getWidth() * scale) + 0.5;
                int newWidth = (int) tempValue;

                tempValue = (int) (bookView.getNoteDrawView().getHeight() * scale) + 0.5;
                int newHeight = (int) tempValue;
                tag = "canvas view newWidth:" + newWidth;
                tag = "canvas view newHeight:" + newHeight;
                int maxRight = canvas.getWidth();
                int maxBottom = canvas.getHeight();
                // Landscape assumes the note area is centred horizontally. With canvas width 1280,
                // note width 960, border 10 and size 64, right is 1110 and left is 1046, with the
                // bottom 10 above the canvas bottom.
                int right = ((maxRight + newWidth) / 2) - watermark.getBorderWidth() ;
                int left = right - watermark.getPixelSize() ;
                int bottom = maxBottom - watermark.getBorderWidth() ;
                int top = bottom - watermark.getPixelSize();

                rect = new Rect(left, top, right, bottom);
                tag = "canvas rect :" + rect.toString();
            } else {
                String tag = "canvas width:" + canvas.getWidth();
                tag = "canvas height:" + canvas.getHeight();
                double tempValue = (int) (bookView.getNoteDrawView().getWidth() * scale) + 0.5;
                int newWidth = (int) tempValue;

                tempValue = (int) (bookView.getNoteDrawView().getHeight() * scale) + 0.5;
                int newHeight = (int) tempValue;
                tag = "canvas view newWidth:" + newWidth;
                tag = "canvas view newHeight:" + newHeight;
                int maxRight = canvas.getWidth();
                int maxBottom = canvas.getHeight();
                int right = maxRight - watermark.getBorderWidth();
                int left = right - watermark.getPixelSize() ;
                // Portrait assumes the note area is centred vertically. With canvas height 1280,
                // note height 720 and border 10, bottom is 280 + 720 - 10 = 990, and top is 926 at
                // size 64.
                int bottom = ((maxBottom -newHeight) / 2) + newHeight - watermark.getBorderWidth()  ;
                int top = bottom - watermark.getPixelSize();

                rect = new Rect(left, top, right, bottom);
                tag = "canvas rect :" + rect.toString();
            }

            // The whole source bitmap is stretched into the pixelSize square, whatever its aspect
            // ratio.
            canvas.drawBitmap(watermark.getBitmap(), src, rect, paint);
        }
    }


    /**
     * The next renderFrame picks up the new watermark, and null turns the watermark off.
     */
    public void setWatermark(StampConfig watermark) {
        this.watermark = watermark;
    }
}
