// Stand-in for com.afollestad:easyvideoplayer (not served by any registry): plays a Uri through
// android.media.MediaPlayer on a TextureView, with a play/pause button; a tap on the frame is
// reported to the callback.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private final TextureView mTextureView;
    private final Button mPlayPauseButton;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private EasyVideoCallback mCallback;
    private Uri mSource;
    private boolean mPrepared = false;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onClickVideoFrame(this);
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Only this play/pause button is built; the library's player also shows a seek bar with
        // position and duration labels, and its button shows icons where this one shows the words
        // Play and Pause.
        mPlayPauseButton = new Button(context);
        mPlayPauseButton.setOnClickListener(view -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = margin;
        addView(mPlayPauseButton, buttonParams);
        updateControl();
    }

    public void setCallback(EasyVideoCallback callback) {
        mCallback = callback;
    }

    /** Opens the source and prepares it; playback waits for start() or the play button. */
    public void setSource(Uri source) {
        // Playback never starts by itself in this stub; the library's player offers setAutoPlay to
        // start as soon as the source is prepared.
        releasePlayer();
        mSource = source;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        if (mCallback != null) {
            mCallback.onPreparing(this);
        }
        try {
            mPlayer.setDataSource(getContext(), mSource);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void start() {
        if (mPlayer == null || !mPrepared || mPlayer.isPlaying()) {
            return;
        }
        mPlayer.start();
        updateControl();
        if (mCallback != null) {
            mCallback.onStarted(this);
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        updateControl();
        if (mCallback != null) {
            mCallback.onPaused(this);
        }
    }

    private void updateControl() {
        mPlayPauseButton.setEnabled(mPrepared);
        mPlayPauseButton.setText(isPlaying() ? "Pause" : "Play");
    }

    private void reportError(Exception e) {
        mPrepared = false;
        updateControl();
        if (mCallback != null) {
            mCallback.onError(this, e);
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        updateControl();
    }

    /** Scales the frame to the video's aspect ratio inside the view. */
    private void fitVideo() {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        float viewWidth = mTextureView.getWidth();
        float viewHeight = mTextureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        mTextureView.setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        updateControl();
        fitVideo();
        if (mCallback != null) {
            mCallback.onPrepared(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (mCallback != null) {
            mCallback.onBuffering(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        updateControl();
        if (mCallback != null) {
            mCallback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        reportError(new Exception("Media player error " + what + " (" + extra + ")"));
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        fitVideo();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
