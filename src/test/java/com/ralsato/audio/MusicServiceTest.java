/*
 * Tests MusicService under Robolectric. setUp registers three song URLs with ShadowMediaPlayer,
 * binds the service through LocalBinder and hands it the playlist. Each test then plays by index,
 * idles the main looper and checks currentIndex and isPlaying. The cases cover wrap-around at both
 * ends, moving on when a song completes, skipping an unopenable entry and preferring a cached
 * file.
 */
package com.ralsato.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralsato.commonlibrary.secure.hash.HashUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.MusicItem;

/** The background music driven by printed codes: the bound MusicService's playlist commands. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private MusicService service;
    private final ArrayList<MusicItem> songs = new ArrayList<>();

    @Before
    public void setUp() {
        for (int i = 0; i < 3; i++) {
            String url = "https://music.example/song" + i + ".mp3";
            songs.add(new MusicItem("歌曲" + i, "歌手", url));
            // MediaInfo(1000, 0) gives the song a 1000 ms duration and no preparation delay, so
            // preparing completes on the next looper idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MusicService.LocalBinder binder = (MusicService.LocalBinder) Robolectric.buildService(MusicService.class)
                .create().get().onBind(new Intent());
        service = binder.getService();
        // The skip test appends a fourth song to songs after this call and then plays index 3, so
        // it relies on the service reading this same list.
        service.setPlaylist(songs);
    }

    @Test
    public void songCodesPlayWrapAroundAndMoveOnWhenASongEnds() {
        service.playSong(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        service.pause();
        assertFalse(service.isPlaying());
        service.play();
        assertTrue(service.isPlaying());

        service.playNext();
        assertEquals("next after the last is the first", 0, service.currentIndex);
        service.playPrevious();
        assertEquals("previous before the first is the last", 2, service.currentIndex);

        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets index 2 finish preparing, and 1500 ms then covers its 1000 ms duration, so
        // completion fires and playback wraps to index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("the end of a song starts the next", 0, service.currentIndex);
        assertTrue(service.isPlaying());
    }

    @Test
    public void aSongThatCannotBeOpenedIsSkippedAndTheNextStillPlays() {
        // setUp registered no media info for this URL, so the shadow player cannot open it.
        songs.add(new MusicItem("坏歌曲", "歌手", "https://music.example/missing.mp3"));
        service.playSong(3);
        service.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.currentIndex);
        assertTrue(service.isPlaying());
    }

    @Test
    public void aCachedFilePlaysInsteadOfTheUrl() throws Exception {
        String url = songs.get(1).getUrl();
        // The cache file is named by the MD5 hex of the URL under files/music. It is empty, but
        // the media info registered for its path lets the shadow player prepare it.
        File cached = new File(service.getFilesDir(), "music/" + HashUtil.getMd5HexString(url));
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        service.playSong(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataSource.toDataSource(cached.getAbsolutePath()), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.isPlaying());
    }
}
