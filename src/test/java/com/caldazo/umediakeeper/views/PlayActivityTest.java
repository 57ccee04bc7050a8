/*
 * Drives the video screen through one session: a 5-second video is registered with the shadow
 * media player, then played, tapped, paused by a screen-off broadcast, run to its end, rotated,
 * recreated, shared and closed. Each step checks the visible result: header visibility,
 * full-screen state, the dialog titled "Ad", requested orientation, or the started share intent.
 * The player's play button and video surface are found by type inside the player view, because
 * they have no ids. The steps run in order on one activity instance until the recreate, and
 * several depend on state left by the step before.
 */
package com.caldazo.umediakeeper.views;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.caldazo.umediakeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static com.caldazo.umediakeeper.views.FolderListActivityTest.find;
import static com.caldazo.umediakeeper.views.ImageDisplayActivityTest.isFullScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void playerPlaysHidesHeaderPausesOnScreenOffAndShowsAdAtEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FolderListActivityTest.resetFileProviderRoots();
        // Puts a one-byte file named m.mp4 under the app's Videos folder; only its path matters,
        // as the player's media info comes from the shadow below.
        File video = FolderListActivityTest.put(new File(app.getFilesDir(), "Videos"), "m.mp4", 1);
        // Registers a 5_000 ms duration under the same data source the player will open, built
        // from the file path parsed as a Uri; a different key would leave the shadow player
        // without media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(5_000, 0));
        Intent intent = new Intent(app, PlayActivity.class).putExtra("kString", video.getPath());
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        // Runs work posted during setup, such as preparing the source, before the test looks up
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        EasyVideoPlayer player = activity.findViewById(R.id.player);
        // The first Button inside the player view is taken as its play/pause control.
        Button control = find(player, Button.class);
        View header = activity.findViewById(R.id.play_header_view);

        control.performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertTrue(isFullScreen(activity));

        // Tapping the video surface brings the header back and leaves full screen, undoing what
        // starting playback did.
        find(player, TextureView.class).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(isFullScreen(activity));

        // A system screen-off broadcast must reach a receiver registered by the player or activity
        // and pause playback; the idle delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());

        assertNull(ShadowDialog.getLatestDialog());
        control.performClick();
        // Resumes playback, then advances the looper six seconds, past the 5-second duration, so
        // completion fires, playback stops and the ad dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(player.isPlaying());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", find(ad.getWindow().getDecorView(), TextView.class).getText().toString());
        ad.dismiss();

        // Each tap on rotate toggles the requested orientation: landscape first, then back to
        // portrait.
        activity.findViewById(R.id.play_header_view_rotate_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.play_header_view_rotate_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Recreated without finish, the player leaves none of its receivers behind.
        activity = controller.recreate().get();
        // After the recreate, exactly one receiver per action must be registered, so the old
        // instance's receivers were removed and the new one registered its own.
        assertEquals(1, receivers(app, Intent.ACTION_SCREEN_OFF));
        assertEquals(1, receivers(app, Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        activity.findViewById(R.id.play_header_view_share_button).performClick();
        // The share button starts a chooser, whose EXTRA_INTENT holds the actual ACTION_SEND
        // intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be a content Uri rather than the raw file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        activity.findViewById(R.id.play_header_view_back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts registered receivers whose filter lists the action, so duplicates from a leaked
     * instance would show up as a count above one.
     */
    private static int receivers(Application app, String action) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getIntentFilter().hasAction(action) ? 1 : 0;
        }
        return count;
    }

}
