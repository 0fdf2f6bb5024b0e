package standin.media;

/*
 * Stand-in for the native mp3 encoder (libmp3lame behind com.ralsato.mp3lame.JNIMp3Encode),
 * written for this project: a Robolectric shadow that takes the place of the native methods and
 * hands the work on to jump3r, a Java port of LAME. robolectric.properties instruments the
 * package and names this shadow, so the app's JNIMp3Encode runs unchanged; its System.loadLibrary
 * call is a no-op there. encode() returns the mp3 frames that the samples complete.
 */

import com.ralsato.mp3lame.JNIMp3Encode;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIMp3Encode.class)
public class ShadowJNIMp3Encode {

    private LameEncoder encoder;

    @Implementation
    protected void init(int channels, int sampleRate, int bitRate) {
        AudioFormat pcm = new AudioFormat(sampleRate, 16, channels, true, false);
        encoder = new LameEncoder(pcm, bitRate,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
    }

    @Implementation
    protected byte[] encode(short[] buffer, int readSize) {
        ByteBuffer bytes = ByteBuffer.allocate(readSize * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(buffer, 0, readSize);
        byte[] pcm = bytes.array();
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int chunk = encoder.getPCMBufferSize();
        for (int offset = 0; offset < pcm.length; offset += chunk) {
            int written = encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), mp3);
            out.write(mp3, 0, written);
        }
        return out.toByteArray();
    }

    @Implementation
    protected void destroy() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
