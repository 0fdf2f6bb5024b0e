package standin.media;

/*
 * Stand-in for Android's media decoders, for the files that the recorder stand-in
 * (cn.robotpen.record.module.RecordAdaptor) writes: reads such an AVI file (frames, sound, size)
 * and tells Robolectric's MediaMetadataRetriever and MediaPlayer shadows what a decoder would
 * report for it: its duration, width, height, the picture at each whole second, and that its first
 * frame is drawn (MEDIA_INFO_VIDEO_RENDERING_START) when it starts playing.
 */

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class AviMedia {

    public final int width;
    public final int height;
    public final int fps;
    /** Where each frame's pixel data lies in the file (offset, length), in file order; an empty one repeats the frame before it. */
    public final List<long[]> frames = new ArrayList<>();
    public long soundBytes;
    private final String path;

    private AviMedia(ByteBuffer b, String path) {
        this.path = path;
        width = b.getInt(64);
        height = b.getInt(68);
        fps = b.getInt(12 + 12 + 64 + 12 + 8 + 24);
    }

    /** Reads the file's layout (its frames stay in the file); fails on anything but the recorder stand-in's layout. */
    public static AviMedia read(String path) throws IOException {
        try (RandomAccessFile avi = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[326];
            avi.readFully(head);
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            if (!fourcc(head, 0).equals("RIFF") || !fourcc(head, 8).equals("AVI ")
                    || Integer.toUnsignedLong(b.getInt(4)) != avi.length() - 8 || !fourcc(head, 322).equals("movi")) {
                throw new IOException("not a recorder AVI: " + path);
            }
            AviMedia media = new AviMedia(b, path);
            byte[] chunk = new byte[8];
            for (long at = 326; at + 8 <= avi.length(); ) {
                avi.seek(at);
                avi.readFully(chunk);
                int size = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
                if (!fourcc(chunk, 0).matches("0[01]..")) {
                    break;
                } else if (fourcc(chunk, 0).equals("00db")) {
                    media.frames.add(new long[]{at + 8, size});
                } else {
                    media.soundBytes += size;
                }
                at += 8 + size + size % 2;
            }
            return media;
        }
    }

    public long durationMs() {
        return frames.size() * 1000L / fps;
    }

    /** The picture shown at the given time, as a decoder gives it: top row first, ARGB. */
    public Bitmap frameAt(long timeUs) {
        int index = (int) Math.min(frames.size() - 1, timeUs * fps / 1000000);
        while (index > 0 && frames.get(index)[1] == 0) {
            index--;
        }
        byte[] data = new byte[(int) frames.get(index)[1]];
        try (RandomAccessFile avi = new RandomAccessFile(path, "r")) {
            avi.seek(frames.get(index)[0]);
            avi.readFully(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int stride = (width * 3 + 3) & ~3;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * stride;
            for (int x = 0; x < width; x++) {
                int p = row + x * 3;
                pixels[y * width + x] = 0xFF000000 | (data[p + 2] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | (data[p] & 0xFF);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Reads the file and registers what a decoder reports for it with Robolectric's shadows. */
    public static AviMedia register(String path) throws IOException {
        AviMedia media = read(path);
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(media.durationMs()));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(media.width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(media.height));
        for (long second = 0; second * 1000 < media.durationMs(); second++) {
            ShadowMediaMetadataRetriever.addFrame(source, second * 1000000, media.frameAt(second * 1000000));
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) media.durationMs(), 0);
        // the first frame is on the screen as soon as it plays (events fire after the position they are at)
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(source, info);
        return media;
    }

    private static String fourcc(byte[] data, int at) {
        return new String(data, at, 4, StandardCharsets.US_ASCII);
    }
}
