package start;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.media.AviMedia;
import standin.ocr.OcrServer;

/**
 * The phone's services that the app relies on: its trust store (the backend stand-in's CA, so
 * Glide's pictures and Jsoup's page fetch load), mounted external storage, a microphone that hears
 * a quiet tone at the pace it is recorded, the OCR stand-in, media decoders that know each AVI (the
 * recorder's videos) and mp3 (the audio notes) file on the phone's storage and each such stream it
 * can fetch (a stream on an unknown host never gets ready), media players whose playing is printed,
 * and a display that gives
 * TextureViews their surface. poll() tells Robolectric's MediaPlayer and MediaMetadataRetriever
 * about the new and changed files, hands the surfaces out, has the cameras (PhoneParts) give the
 * frames that are due, and has the decoders draw each playing video's picture.
 */
final class PhoneServices {

    private static final Map<String, Long> known = new HashMap<>();
    private static final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    /** Each media player, with what it was last seen doing, so that a change prints. */
    private static final Map<MediaPlayer, String> players = Collections.synchronizedMap(new WeakHashMap<>());
    /** The frame each player last drew. */
    private static final Map<MediaPlayer, Long> drawn = new WeakHashMap<>();
    /** The decoders' videos, files and fetched streams (a stream is fetched on the player's thread). */
    private static final Map<DataSource, AviMedia> videos = new ConcurrentHashMap<>();
    private static final Map<ShadowMediaPlayer.State, String> PLAYING = Map.of(ShadowMediaPlayer.State.STARTED, "播放",
            ShadowMediaPlayer.State.PAUSED, "暂停", ShadowMediaPlayer.State.STOPPED, "停止", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, "播完");
    private static File[] storage = {};

    private PhoneServices() {
    }

    static void start(Application app) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream ca = app.getAssets().open("standin-ca.cer")) {
            trusted.setCertificateEntry("standin-ca", CertificateFactory.getInstance("X.509").generateCertificate(ca));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // an mp3 or AVI stream gets ready with its length, one on a host the phone can't reach never does, and
        // a player called in the wrong state reports an error, as a phone's does
        ShadowMediaPlayer.setMediaInfoProvider(PhoneServices::stream);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.put(player, "");
        });
        PhoneParts.PhoneCamera.install();
        Map<AudioRecord, Microphone> microphones = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, Microphone::new));
        OcrServer.start();
        System.out.println("OCR stand-in: " + System.getProperty(OcrServer.SETTING));
        storage = Stream.of(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null), app.getDataDir())
                .filter(Objects::nonNull).toArray(File[]::new);
    }

    /**
     * Hands the shown TextureViews their surface, and registers each AVI and mp3 file on the phone's
     * storage that is new or changed since the last poll; a file that goes away meanwhile is left to
     * the next poll.
     */
    static void poll() {
        printPlayers();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String window : windows.getViewRootNames()) {
            giveSurfaces(windows.getRootView(window));
        }
        PhoneParts.PhoneCamera.preview();
        drawVideos();
        for (File root : storage) {
            try (Stream<Path> files = Files.walk(root.toPath())) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = file.toString();
                    long stamp = file.toFile().lastModified() ^ file.toFile().length();
                    if (name.matches(".*\\.(mp4|avi|mp3)") && !Long.valueOf(stamp).equals(known.get(name)) && register(name)) {
                        known.put(name, stamp);
                    }
                }
            } catch (IOException | UncheckedIOException e) {
                // not there yet, or changed while read
            }
        }
    }

    /** Hands each shown TextureView that waits for one the surface that the phone's display gives it (players draw into it). */
    private static void giveSurfaces(View view) {
        if (view instanceof TextureView && view.isShown() && view.getWidth() > 0 && !((TextureView) view).isAvailable()
                && ((TextureView) view).getSurfaceTextureListener() != null && surfaced.add((TextureView) view)) {
            SurfaceTexture texture = new SurfaceTexture(false);
            ((TextureView) view).setSurfaceTexture(texture);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            giveSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The decoders draw each playing (or paused) video's picture at its position into its player's surface. */
    private static void drawVideos() {
        for (MediaPlayer player : players.keySet().toArray(new MediaPlayer[0])) {
            PhoneParts.PhonePlayer shadow = Shadow.extract(player);
            AviMedia video = shadow.getDataSource() == null ? null : videos.get(shadow.getDataSource());
            ShadowMediaPlayer.State state = shadow.getState();
            if (video != null && shadow.texture != null && (state == ShadowMediaPlayer.State.STARTED
                    || state == ShadowMediaPlayer.State.PAUSED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) {
                long frame = shadow.getCurrentPositionRaw() * video.fps / 1000;
                if (!Long.valueOf(frame).equals(drawn.put(player, frame))) {
                    PhoneParts.posted.put(shadow.texture, video.frameAt(shadow.getCurrentPositionRaw() * 1000L));
                }
            }
        }
    }

    /** Tells the decoders about one file, under its path and its canonical path; false while an AVI is being written. */
    private static boolean register(String path) throws IOException {
        String canonical = new File(path).getCanonicalPath();
        for (String name : canonical.equals(path) ? new String[]{path} : new String[]{path, canonical}) {
            if (name.endsWith(".mp3")) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name), new ShadowMediaPlayer.MediaInfo(mp3DurationMs(name), 0));
            } else {
                try {
                    videos.put(DataSource.toDataSource(name), AviMedia.register(name));
                } catch (IOException unfinished) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Milliseconds of sound in an mp3 file: its MPEG-1 or MPEG-2 layer III frames, header to header. */
    private static int mp3DurationMs(String path) throws IOException {
        return mp3DurationMs(Files.readAllBytes(new File(path).toPath()));
    }

    private static int mp3DurationMs(byte[] data) {
        int[] kbps1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] kbps2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        double seconds = 0;
        for (int i = 0; i + 4 <= data.length && (data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xF6) == 0xF2
                && (data[i + 2] & 0x0C) != 0x0C && (data[i + 2] & 0xF0) != 0xF0; ) {
            boolean mpeg2 = (data[i + 1] & 0x08) == 0;
            int rate = new int[]{44100, 48000, 32000}[(data[i + 2] >> 2) & 3] / (mpeg2 ? 2 : 1);
            int bitrate = (mpeg2 ? kbps2 : kbps1)[(data[i + 2] >> 4) & 0x0F] * 1000;
            seconds += (mpeg2 ? 576.0 : 1152.0) / rate;
            i += Math.max(1, (mpeg2 ? 72 : 144) * bitrate / rate + ((data[i + 2] >> 1) & 1));
        }
        return (int) Math.round(seconds * 1000);
    }

    /** A stream the phone fetches once: an mp3 plays for its length, an AVI as its file would; anything else never gets ready. */
    private static ShadowMediaPlayer.MediaInfo stream(DataSource source) {
        String url = ReflectionHelpers.getField(source, "dataSource");
        if (url.startsWith("http")) {
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                try (InputStream in = connection.getInputStream()) {
                    byte[] data = in.readAllBytes();
                    int ms = mp3DurationMs(data);
                    if (ms > 0) {
                        return new ShadowMediaPlayer.MediaInfo(ms, 0);
                    }
                    File fetched = File.createTempFile("stream", ".avi");
                    fetched.deleteOnExit();
                    Files.write(fetched.toPath(), data);
                    videos.put(source, AviMedia.register(fetched.getPath()));
                    return ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(fetched.getPath()));
                }
            } catch (IOException unplayable) {
                // unreachable or no decoder reads it: never gets ready
            }
        }
        return new ShadowMediaPlayer.MediaInfo(0, -1);
    }

    /** Prints what each media player starts, pauses, stops or plays to its end. */
    private static void printPlayers() {
        synchronized (players) {
            for (Map.Entry<MediaPlayer, String> player : players.entrySet()) {
                ShadowMediaPlayer shadow = Shadow.extract(player.getKey());
                ShadowMediaPlayer.State state = shadow.getState();
                String source = shadow.getDataSource() == null ? "" : ReflectionHelpers.getField(shadow.getDataSource(), "dataSource");
                String now = state + " " + source;
                if (!now.equals(player.setValue(now)) && PLAYING.containsKey(state)) {
                    System.out.println("  -- " + PLAYING.get(state) + ": " + source);
                }
            }
        }
    }

    /** A microphone that hears a quiet 440 Hz tone; a read returns once the sound it asks for has been heard. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;
        private final int channels;
        private long heard;
        private long due = System.nanoTime();

        Microphone(AudioRecord record) {
            rate = record.getSampleRate();
            channels = record.getChannelCount();
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = next();
            }
            return pace(size);
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            size -= size % 2;
            for (int i = 0; i < size; i += 2) {
                short sample = next();
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            return pace(size / 2) * 2;
        }

        private short next() {
            return (short) (2000 * Math.sin(2 * Math.PI * 440 * (heard++ / channels) / rate));
        }

        private synchronized int pace(int samples) {
            long now = System.nanoTime();
            due = Math.max(due, now) + samples * 1_000_000_000L / ((long) rate * channels);
            try {
                Thread.sleep((due - now) / 1_000_000, (int) ((due - now) % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return samples;
        }
    }
}
