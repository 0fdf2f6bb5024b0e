/*
 * A bound service that plays a playlist of MusicItem entries through one MediaPlayer. Clients
 * bind, get the instance through LocalBinder, call setPlaylist, then call playSong, playNext or
 * playPrevious. Each of these moves currentIndex and calls prepareCurrent, which resets the
 * player, picks a cached file or the item's URL and prepares it asynchronously. onPrepared starts
 * playback and onCompletion advances to the next track. onError resets the player and reports the
 * codes to handler when one is set.
 */
package com.ralsato.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralsato.commonlibrary.secure.hash.HashUtil;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.utils.FileUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import unnamed.MusicItem;

public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {
    /**
     * The message "what" value sent to handler when the player reports an error.
     */
    public static int MSG_ERROR = 1001;
    public MediaPlayer mediaPlayer;
    public ArrayList<MusicItem> playlist;
    /**
     * Index into playlist of the track being prepared or played; playNext and playPrevious wrap it
     * at both ends.
     */
    public int currentIndex;

    public final IBinder binder = new LocalBinder();

    public Random random;

    public boolean isShuffle = false;

    /**
     * Optional; when it is null, errors are not reported anywhere.
     */
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex = 0;
        random = new Random();
        mediaPlayer = new MediaPlayer();
        // The listeners must be attached before the first prepare so that the prepared, completion
        // and error callbacks reach this service.
        initPlayer();
    }

    public final void initPlayer() {
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void playNext() {
        // With a single track the loop exits after one draw because size > 1 fails, so the same
        // track replays. Example: with size 3 and old index 1, draws of 1 and then 2 end on index
        // 2.
        if (isShuffle) {
            int oldIndex = currentIndex;
            // pick a different track when there is more than one
            do {
                currentIndex = random.nextInt(playlist.size());
            } while (oldIndex == currentIndex && playlist.size() > 1);
        } else {
            // Sequential order: with three tracks, index 2 becomes 3 and wraps to 0.
            currentIndex++;
            if (currentIndex >= playlist.size()) {
                currentIndex = 0;
            }
        }
        prepareCurrent();
    }

    public void playPrevious() {
        currentIndex--;
        if (currentIndex < 0) {
            // Index 0 wraps to the last track, for example 4 when there are five tracks.
            currentIndex = playlist.size() - 1;
        }
        prepareCurrent();
    }

    public void prepareCurrent() {
        // reset returns the player to the idle state, so setDataSource is allowed again after a
        // previous track.
        mediaPlayer.reset();
        final MusicItem item = playlist.get(currentIndex);
        item.getTitle();
        item.getArtist();
        // An empty path means there is no cached copy, so the URL is streamed instead.
        String localPath = getLocalPath(item.getUrl());
        try {
            if (TextUtils.isEmpty(localPath)) {
                Uri musicUri = Uri.parse(item.getUrl());
                mediaPlayer.setDataSource(getApplicationContext(), musicUri);
            } else {
                mediaPlayer.setDataSource(localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the data source fails, nothing is prepared and the player stays idle.
            return;
        }
        // This returns at once; playback begins in onPrepared.
        mediaPlayer.prepareAsync();
    }

    public void play(){
        mediaPlayer.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player advances only when playback actually moved past position zero.
        if (mediaPlayer.getCurrentPosition() > 0) {
            mp.reset();
            playNext();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer,
                           int code1, int code2) {
        mediaPlayer.reset();
        if (handler != null) {
            MessageUtil.SendMSG(handler, MSG_ERROR, "错误码：code1:=" + code1 + "  code2=" + code2);
        }

        // Returning false leaves the error unhandled, so MediaPlayer also invokes onCompletion.
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // With the field null, a later onDestroy returns early and does not release the player a
        // second time.
        mediaPlayer = null;
        return true;
    }

    public void setPlaylist(ArrayList<MusicItem> playlist) {
        this.playlist = playlist;
    }

    public class LocalBinder extends Binder {
        public MusicService getService() {
            // Return this instance so clients can call public methods
            return MusicService.this;
        }
    }

    public void playSong(int position) {
        // position must be a valid index into playlist; prepareCurrent reads it with get.
        currentIndex = position;
        prepareCurrent();
    }

    /**
     * Looks for a cached copy named by the MD5 hex of the URL under files/music/. It returns an
     * empty string when there is no such file or when hashing fails.
     */
    public final String getLocalPath(String url){
        String musicPath = getFilesDir().getAbsolutePath() + "/music/";
        String localPath = "";
        try {
            String urlMd5 = HashUtil.getMd5HexString(url);
            if(FileUtils.isFileExists(musicPath + urlMd5)){
                localPath = musicPath + urlMd5;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return localPath;
    }

}
