// Stand-in for com.afollestad:easyvideoplayer (not served by any registry): what EasyVideoPlayer
// tells its owner as playback goes.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

public interface EasyVideoCallback {
    /** Playback started or resumed. */
    void onStarted(EasyVideoPlayer player);

    /** Playback paused. */
    void onPaused(EasyVideoPlayer player);

    /** A source was set and is being prepared. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is ready to play. */
    void onPrepared(EasyVideoPlayer player);

    /** How much of the source is buffered, in percent. */
    void onBuffering(int percent);

    /** The source could not be opened or played. */
    void onError(EasyVideoPlayer player, Exception e);

    /** Playback reached the end. */
    void onCompletion(EasyVideoPlayer player);

    /** The user asked to try the source again. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** The user submitted the source. */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /** The user tapped the video frame. */
    void onClickVideoFrame(EasyVideoPlayer player);
}
