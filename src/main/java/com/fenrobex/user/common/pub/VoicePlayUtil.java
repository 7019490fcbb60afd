/*
 * Plays one audio source at a time through a single MediaPlayer and reports to a single listener,
 * which each set call replaces. startPlay releases any current player before building a new one.
 * Every end path, whether stop, completion or error, releases the player again and sets the field
 * to null, so at most one player exists. PLAYING and ERROR_INTERNAL share the value 2 but arrive
 * through different callbacks.
 */
package com.fenrobex.user.common.pub;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice file at a time and tells the listener: the state (0 idle, 2 playing), the end of
 * the file, and an error (1 the file can't be read, 2 the player failed).
 */
public class VoicePlayUtil implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int IDLE = 0;
    public static final int PLAYING = 2;
    public static final int ERROR_SDCARD = 1;
    public static final int ERROR_INTERNAL = 2;

    public interface OnStateChangedListener {
        void onComplete();

        void onStateChanged(int newState);

        void onError(int errorCode);
    }

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile VoicePlayUtil instance;
    private MediaPlayer mPlayer;
    private OnStateChangedListener mListener;

    private VoicePlayUtil() {
    }

    public static VoicePlayUtil getInstance() {
        if (instance == null) {
            synchronized (VoicePlayUtil.class) {
                if (instance == null) {
                    instance = new VoicePlayUtil();
                }
            }
        }
        return instance;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Stops what is playing and plays the file (a path or an address).
     */
    public void startPlay(String path) {
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            mPlayer.setDataSource(path);
            // prepare() is synchronous, so a network address blocks the calling thread until the
            // player is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | IllegalArgumentException e) {
            release();
            error(ERROR_SDCARD);
            return;
        } catch (RuntimeException e) {
            release();
            error(ERROR_INTERNAL);
            return;
        }
        state(PLAYING);
    }

    public void stopPlay() {
        if (mPlayer != null) {
            release();
            // IDLE is reported only when something was playing.
            state(IDLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        state(IDLE);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        error(ERROR_INTERNAL);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void state(int state) {
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    private void error(int code) {
        if (mListener != null) {
            mListener.onError(code);
        }
    }
}
