package com.dalsalia.huyusdk.fm;

import android.media.MediaPlayer;

import java.io.IOException;

public class FmPlayer {
    private MediaPlayer mediaPlayer;
    /**
     * One of the state constants below. getMediaPlayer reads it to decide whether the player has
     * to be rebuilt or reset.
     */
    private int mCurrentState;
    /**
     * Idle state
     * <p/>
     * <p>When you create a new MediaPlayer object or call reset(), the player is in the Idle state.
     */
    private static final int IDLE = 0;

    /**
     * Initialized state:
     * <p>On setting the data source of an Idle State object, the state changes from Idle to Initialized
     */
    private static final int INITIALIZED = 1;

    /**
     * Prepared state:
     * <p>Before playback can start, you must call prepare() or prepareAsync() to prepare the player for playback.
     * <p/>
     * <p>1.After the MediaPlayer is prepared, the player is in Prepared state
     * 2.The current playback position can be retrieved by calling getCurrentPosition()
     * 3.Can also be stopped from this state
     */
    private static final int PREPARED = 2;

    /**
     * Started state
     * <p>A MediaPlayer object in the Started state represents that the player is actively playing the media file.
     * <p/>
     * <p>1.getCurrentPosition() retrieves the current playback position
     * 2.start() over all the other states (Prepared, Paused, Stopped, PlaybackCompleted) will place the MediaPlayer
     * object in the Started state
     * 3.pause() over the Started state will place the player into the Paused state
     * 4.stop() over the Started state will place the player into the Stopped state
     * 5.When the playback has reached the end of the file, the playback completes place the player into the
     * PlaybackCompleted state
     * 6.release() over the Started will transit the player into released state
     */
    private static final int STARTED = 3;

    /**
     * Paused state
     * <p>When in Paused state, the internal state of the player is preserved.
     * <p/>
     * <p>1.pause() over the Paused state can preserve the player state
     * 2.getCurrentPosition() retrieves the current playback position
     * 3.seekTo() over the Paused state seeks to the specific time offset
     * 4.start() over the Paused state will cause playback to start resume
     * 5.stop() over the Paused state places the player into Stopped state
     */
    private static final int PAUSED = 4;

    /**
     * Stopped state
     * <p>When in the Stopped state
     * <p/>
     * <p>1.prepare() or prepareAsync() over the Stopped state will transit the player to Prepared state
     */
    private static final int STOPPED = 5;

    /**
     * PlaybackCompleted state
     * <p>When the playback reaches the end of the file, the player reaches the PlaybackCompleted state
     * <p/>
     * <p>1.start() over the state moves the player to Started state
     * 2.stop() over the state places the player into the Stopped state
     */
    private static final int PLAYBACK_COMPLETED = 6;

    /**
     * End state
     * <p/>
     * the player is in the END state
     */
    private static final int END = 7;

    /**
     * Error state
     * <p/>
     * when the error occurred over any operation, the player will move to Error state.
     * onError(MediaPlayer mp, int what, int extra) will be called
     */
    private static final int ERROR = 8;

    /**
     * Preparing state
     * <p/>
     * after prepareAsync() is called, the player will move into Preparing state, until
     * the onPrepared(MediaPlayer mediaPlayer) will be called
     */
    private static final int PREPARING = 9;

    /**
     * A new MediaPlayer starts in the Idle state, so the tracked state starts as IDLE.
     */
    public FmPlayer() {
        mediaPlayer = new MediaPlayer();
        mCurrentState = IDLE;
    }

    /**
     * In END the old player can no longer be used, so a new one is created. ERROR is cleared by
     * reset(), which returns the same instance to Idle. In every other state the player is
     * returned unchanged.
     */
    public MediaPlayer getMediaPlayer() {
        if (mCurrentState == END) {
            mediaPlayer = new MediaPlayer();
            mCurrentState = IDLE;
        } else if (mCurrentState == ERROR) {
            mediaPlayer.reset();
            mCurrentState = IDLE;
        }
        return mediaPlayer;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Milliseconds, or -1 when no duration is available yet.
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * Both IOException and IllegalStateException are only logged. Callers get no signal, and on
     * failure the player stays unprepared.
     */
    public void prepare() {
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            mCurrentState = ERROR;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion is reported through the listener on the MediaPlayer, not here. A call in the
     * wrong state is only logged.
     */
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * mCurrentState becomes END, so getMediaPlayer builds a new player on its next call.
     */
    public void release() {
        mediaPlayer.release();
        mCurrentState = END;
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    /**
     * The overload with a seek mode needs API level 26 or later.
     */
    public void seekTo(long msec, int mode) {
        mediaPlayer.seekTo(msec, mode);
    }

    /**
     * Only IOException is caught. A call outside the Idle state still throws
     * IllegalStateException.
     */
    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any value outside the constants above maps to "UNKNOWN".
     */
    public String status() {
        if (mCurrentState == IDLE) {
            return "IDLE";
        }
        if (mCurrentState == INITIALIZED) {
            return "INITIALIZED";
        }
        if (mCurrentState == PREPARED) {
            return "PREPARED";
        }
        if (mCurrentState == STARTED) {
            return "STARTED";
        }
        if (mCurrentState == PAUSED) {
            return "PAUSED";
        }
        if (mCurrentState == STOPPED) {
            return "STOPPED";
        }
        if (mCurrentState == PLAYBACK_COMPLETED) {
            return "PLAYBACK_COMPLETED";
        }
        if (mCurrentState == END) {
            return "END";
        }
        if (mCurrentState == ERROR) {
            return "ERROR";
        }
        return "UNKNOWN";
    }

}
