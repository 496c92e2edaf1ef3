/*
 * Plays the radio stream on a MediaPlayer owned by a bound service. A client gets the service
 * through RadioBinder, then calls play, pause and stop. The MediaPlayer's own callbacks report
 * back to this class. Every step, including creation and release, is announced as a broadcast
 * whose action is a fixed word, such as STARTED, PLAYING or ERROR. The paused flag decides whether
 * play resumes the current stream or prepares it anew.
 */
package com.calretec.tvdanradioindo;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Streams PlayRadioActivity.radioStreamURL. The player hears of each change through a broadcast
 * whose action names it.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private final IBinder binder = new RadioBinder();
    private MediaPlayer mediaPlayer;
    /**
     * True only between pause and the next play or stop, so stop followed by play prepares the
     * stream again.
     */
    private boolean paused = false;

    public class RadioBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        sendBroadcast(new Intent("CREATED"));
    }

    /**
     * Resumes after a pause; otherwise prepares the stream again and plays once it is prepared.
     */
    public void play() {
        // A paused player is still prepared, so start alone resumes it without buffering again.
        if (paused) {
            paused = false;
            mediaPlayer.start();
            sendBroadcast(new Intent("PLAYING"));
            return;
        }
        try {
            // reset returns the player to the idle state, which setDataSource needs whether it was
            // playing, stopped or failed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(PlayRadioActivity.radioStreamURL);
            // Preparation runs in the background; STARTED goes out at once, and playback begins in
            // onPrepared.
            mediaPlayer.prepareAsync();
            sendBroadcast(new Intent("STARTED"));
        } catch (IOException e) {
            sendBroadcast(new Intent("ERROR"));
        }
    }

    public void pause() {
        mediaPlayer.pause();
        paused = true;
        sendBroadcast(new Intent("PAUSED"));
    }

    public void stop() {
        mediaPlayer.reset();
        paused = false;
        sendBroadcast(new Intent("STOPPED"));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        sendBroadcast(new Intent("PREPARED"));
        // PREPARED, then start, then PLAYING: listeners see that order for each stream.
        mp.start();
        sendBroadcast(new Intent("PLAYING"));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sendBroadcast(new Intent("COMPLETED"));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        sendBroadcast(new Intent("ERROR"));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            sendBroadcast(new Intent("BUFFERING_START"));
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            sendBroadcast(new Intent("BUFFERING_END"));
        }
        // Only the start and end of buffering are passed on; false leaves every info event to any
        // other handling.
        return false;
    }

    @Override
    public void onDestroy() {
        // The player is released before the DESTROYED broadcast, and it must not be used after
        // this.
        mediaPlayer.release();
        sendBroadcast(new Intent("DESTROYED"));
        super.onDestroy();
    }
}
