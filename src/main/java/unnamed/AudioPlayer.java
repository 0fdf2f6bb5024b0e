/*
 * Plays one audio file at a time through a MediaPlayer and reports its progress to a Handler the
 * caller supplies. play() tears down any previous player, builds a new one and prepares it
 * asynchronously. The prepared listener then starts playback, sends the duration with code 12003
 * and starts a ProgressPoller thread. The poller sends the current position with code 12002 every
 * 80 ms. It stops when the player it was created for is replaced or released, or when stop() sets
 * the stopped flag. play(), releasePlayer() and the poller's position read all synchronize on the
 * same instance.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ralsato.commonlibrary.system.MessageUtil;

import java.io.File;

public class AudioPlayer {

    public volatile MediaPlayer mediaPlayer;
    public Handler handler;
    public volatile boolean stopped = false;

    /**
     * A null path only releases the current player and leaves mediaPlayer null. stopped is cleared
     * first so that a poller started for the new player keeps running.
     */
    public synchronized void play(String path, Handler handler) {
        this.handler = handler;
        stopped = false;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (path != null) {
            new File(path);
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(false);
                // This returns at once. Playback begins in preparedListener once preparation
                // finishes, not here.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public void stop() {
        releasePlayer();
        stopped = true;
    }

    public void resume() {
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            if (handler != null) {
                MessageUtil.SendMSG(handler, 12003, mp.getDuration());
            }
            new Thread(new ProgressPoller()).start();
        }
    };

    public final synchronized void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        } else {
            return mediaPlayer.isPlaying();
        }

    }

    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }
    };

    public void seekPlayback(int position) {
        if (null == mediaPlayer) {
            return;
        }
        mediaPlayer.seekTo(position);
    }

    /**
     * Reports the playback position to the handler every 80 ms until the player is released or stopped.
     */
    public class ProgressPoller implements Runnable {

        /**
         * The poller is constructed inside onPrepared, so this captures the player current at that
         * moment. If a later play() swaps in a new player, this poller exits on its next pass.
         */
        private final MediaPlayer owner = mediaPlayer;

        @Override
        public void run() {
            while (true) {
                int position;
                // This uses the same monitor as play() and releasePlayer(), so the position is
                // never read from a player that is being released at the same time.
                synchronized (AudioPlayer.this) {
                    MediaPlayer player = mediaPlayer;
                    if (player == null || player != owner) {
                        return;
                    }

                    if (stopped) {
                        return;
                    }
                    position = player.getCurrentPosition();
                }

                Handler currentHandler = handler;
                if (currentHandler != null) {
                    MessageUtil.SendMSG(currentHandler, 12002, position);
                }

                try {
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
