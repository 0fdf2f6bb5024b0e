/*
 * getFps clamps to 1–1000, so 0 gives 1 and 1200 gives 1000; getMaxLineSize returns MAX_LINE_SIZE
 * for any input.
 */
package unnamed;

/**
 * 由录制格式号得出帧率和输出视频短边的上限。格式号就是帧率，取值 1 到 1000。
 */
public class VideoQuality {

    /** 输出视频较短一边的最大像素数 */
    public static final int MAX_LINE_SIZE = 720;

    public static int getFps(int frameRate) {
        return Math.max(1, Math.min(1000, frameRate));
    }

    public static int getMaxLineSize(int frameRate) {
        return MAX_LINE_SIZE;
    }
}
