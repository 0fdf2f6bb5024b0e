package cn.robotpen.record.module;

/*
 * Stand-in for Robotpen's native screen-recording muxer, written for this project: it writes the
 * frames and the sound it is given into a plain AVI file (RIFF, "AVI "), whatever the file's name
 * ends with. Stream 0 holds uncompressed 24-bit frames ("00db" chunks, BGR, bottom-up rows padded
 * to 4 bytes), stream 1 PCM sound ("01wb" chunks, 44.1 kHz, mono, 16 bit); an idx1 index follows.
 * A null frame is stored as an empty chunk, which players show as the previous picture.
 * getTimeDifference() tells how far, in ms, the pictures are ahead of the sound.
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordAdaptor {

    private static final int SAMPLE_RATE = 44100;
    private static final int BLOCK_ALIGN = 2;
    /** RIFF head, hdrl list with avih and two strl lists, and the movi list head. */
    private static final int HEADER_SIZE = 12 + 12 + 64 + 12 + 64 + 48 + 12 + 64 + 26 + 12;

    private int fps = 25;
    private int inWidth;
    private int inHeight;
    private int outWidth;
    private int outHeight;
    private int isContinue;

    private RandomAccessFile file;
    private ByteArrayOutputStream index;
    private int frames;
    private long audioBytes;
    private int maxChunk;

    public synchronized void setVideoFormat(int fps, int inWidth, int inHeight, int outWidth, int outHeight) {
        this.fps = fps;
        this.inWidth = inWidth;
        this.inHeight = inHeight;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    /** 1: start() adds to the file it opens when that file exists. */
    public synchronized void setIsContinue(int isContinue) {
        this.isContinue = isContinue;
    }

    /** Opens the file; 0 when it is ready for frames and sound, -1 when it can't be written. */
    public synchronized int start(String path) {
        index = new ByteArrayOutputStream();
        frames = 0;
        audioBytes = 0;
        maxChunk = 0;
        try {
            File target = new File(path);
            boolean append = isContinue == 1 && target.length() > HEADER_SIZE;
            isContinue = 0;
            file = new RandomAccessFile(target, "rw");
            if (append) {
                readChunks();
            } else {
                file.setLength(0);
                file.write(new byte[HEADER_SIZE]);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            return -1;
        }
    }

    /** Milliseconds of pictures written beyond the sound written. */
    public synchronized double getTimeDifference() {
        return frames * 1000.0 / fps - audioBytes * 1000.0 / (SAMPLE_RATE * BLOCK_ALIGN);
    }

    public synchronized void appendAudio(byte[] pcm) {
        if (writeChunk("01wb", pcm, pcm.length)) {
            audioBytes += pcm.length;
        }
    }

    public synchronized void appendBGR24(byte[] frame) {
        if (frame == null) {
            writeChunk("00db", null, 0);
        } else {
            byte[] data = toBottomUpRows(frame);
            writeChunk("00db", data, data.length);
        }
        frames++;
    }

    /** Writes the index and the counts into the head, and closes the file. */
    public synchronized void end() {
        if (file == null) {
            return;
        }
        try {
            long moviEnd = file.length();
            file.seek(moviEnd);
            file.write(fourcc("idx1"));
            file.write(le(index.size()));
            file.write(index.toByteArray());
            long fileEnd = file.getFilePointer();
            file.seek(0);
            file.write(header(fileEnd, moviEnd));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
    }

    private boolean writeChunk(String id, byte[] data, int size) {
        if (file == null) {
            return false;
        }
        try {
            long position = file.length();
            file.seek(position);
            file.write(fourcc(id));
            file.write(le(size));
            if (size > 0) {
                file.write(data, 0, size);
                if (size % 2 != 0) {
                    file.write(0);
                }
            }
            addIndex(id, position, size);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void addIndex(String id, long position, int size) throws IOException {
        index.write(fourcc(id));
        index.write(le(0x10));
        index.write(le((int) (position - (HEADER_SIZE - 4))));
        index.write(le(size));
        maxChunk = Math.max(maxChunk, size);
    }

    /** Rows of the output size, last row first, each padded to 4 bytes; scaled by nearest pixel. */
    private byte[] toBottomUpRows(byte[] frame) {
        int stride = (outWidth * 3 + 3) & ~3;
        byte[] data = new byte[stride * outHeight];
        for (int y = 0; y < outHeight; y++) {
            int sourceY = y * inHeight / outHeight;
            int target = (outHeight - 1 - y) * stride;
            for (int x = 0; x < outWidth; x++) {
                int source = (sourceY * inWidth + x * inWidth / outWidth) * 3;
                if (source + 2 < frame.length) {
                    System.arraycopy(frame, source, data, target + x * 3, 3);
                }
            }
        }
        return data;
    }

    /** Keeps the chunks of an earlier recording: counts them, indexes them and drops its index. */
    private void readChunks() throws IOException {
        file.seek(HEADER_SIZE);
        byte[] head = new byte[8];
        long end = HEADER_SIZE;
        while (file.getFilePointer() + 8 <= file.length()) {
            long position = file.getFilePointer();
            file.readFully(head);
            String id = new String(head, 0, 4, "US-ASCII");
            int size = ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (!id.equals("00db") && !id.equals("01wb")) {
                break;
            }
            addIndex(id, position, size);
            if (id.equals("00db")) {
                frames++;
            } else {
                audioBytes += size;
            }
            end = position + 8 + size + (size % 2);
            file.seek(end);
        }
        file.setLength(end);
    }

    private byte[] header(long fileEnd, long moviEnd) {
        int frameSize = ((outWidth * 3 + 3) & ~3) * outHeight;
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put(fourcc("RIFF")).putInt((int) (fileEnd - 8)).put(fourcc("AVI "));
        b.put(fourcc("LIST")).putInt(HEADER_SIZE - 12 - 12 - 8).put(fourcc("hdrl"));
        b.put(fourcc("avih")).putInt(56)
                .putInt(1000000 / fps).putInt(frameSize * fps + SAMPLE_RATE * BLOCK_ALIGN).putInt(0)
                .putInt(0x110).putInt(frames).putInt(0).putInt(2).putInt(maxChunk)
                .putInt(outWidth).putInt(outHeight).putInt(0).putInt(0).putInt(0).putInt(0);
        b.put(fourcc("LIST")).putInt(4 + 64 + 48).put(fourcc("strl"));
        b.put(fourcc("strh")).putInt(56).put(fourcc("vids")).put(fourcc("DIB "))
                .putInt(0).putInt(0).putInt(0).putInt(1).putInt(fps).putInt(0).putInt(frames)
                .putInt(frameSize).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) outWidth).putShort((short) outHeight);
        b.put(fourcc("strf")).putInt(40).putInt(40).putInt(outWidth).putInt(outHeight)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(frameSize)
                .putInt(0).putInt(0).putInt(0).putInt(0);
        b.put(fourcc("LIST")).putInt(4 + 64 + 26).put(fourcc("strl"));
        b.put(fourcc("strh")).putInt(56).put(fourcc("auds")).putInt(0)
                .putInt(0).putInt(0).putInt(0).putInt(BLOCK_ALIGN).putInt(SAMPLE_RATE * BLOCK_ALIGN).putInt(0)
                .putInt((int) (audioBytes / BLOCK_ALIGN)).putInt(2048).putInt(-1).putInt(BLOCK_ALIGN)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        b.put(fourcc("strf")).putInt(18).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * BLOCK_ALIGN).putShort((short) BLOCK_ALIGN).putShort((short) 16)
                .putShort((short) 0);
        b.put(fourcc("LIST")).putInt((int) (moviEnd - (HEADER_SIZE - 4))).put(fourcc("movi"));
        return b.array();
    }

    private static byte[] fourcc(String id) {
        return id.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static byte[] le(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }
}
