/*
 * Walks ImageDisplayActivity through an image, a video and another image, checking the title,
 * shown bitmap and button visibility at each step, then the play hand-off to PlayActivity, the
 * full-screen and rotate toggles, and sharing of the file shown last. The files and the video
 * frame come from FolderListActivityTest's static helpers, so they match what the folder list test
 * uses.
 */
package com.caldazo.umediakeeper.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldazo.umediakeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayActivityTest {

    @Test
    public void viewerStepsThroughImagesAndVideoAndActsOnTheShownFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears FileProvider's cached roots so the share URI resolves against this test's
        // Pictures folder.
        FolderListActivityTest.resetFileProviderRoots();
        File dir = new File(app.getFilesDir(), "Pictures");
        File a = FolderListActivityTest.put(dir, "a.jpg", 1);
        File b = FolderListActivityTest.put(dir, "b.mp4", 2);
        FolderListActivityTest.videoFrame(b);
        // c.png holds the JPEG bytes put writes for any png name, so it still decodes to an 8x8
        // bitmap.
        File c = FolderListActivityTest.put(dir, "c.png", 3);
        Intent intent = new Intent(app, ImageDisplayActivity.class)
                .putStringArrayListExtra("kList", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath())))
                .putExtra("kPosition", 0);
        ActivityController<ImageDisplayActivity> controller =
                Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup();
        ImageDisplayActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.image_display_title);
        ImageSwitcher switcher = activity.findViewById(R.id.imageSwitcher);
        View play = activity.findViewById(R.id.image_display_activity_play_button);

        assertEquals("a", title.getText().toString());
        // A width of 8 shows the file's own bitmap, and the first position hides the previous
        // button and the play button.
        assertEquals(8, picture(switcher).getWidth());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previousButton).getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());

        activity.findViewById(R.id.nextButton).performClick();
        assertEquals("b", title.getText().toString());
        // The red pixel comes from videoFrame; the play button appears only for the video.
        assertEquals(Color.RED, picture(switcher).getPixel(1, 1));
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(b.getPath(), player.getStringExtra("kString"));
        // The pause that follows launching the player starts no other activity.
        controller.pause();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();

        activity.findViewById(R.id.nextButton).performClick();
        assertEquals("c", title.getText().toString());
        assertEquals(8, picture(switcher).getWidth());
        // At the last position the next button hides and the previous button shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nextButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previousButton).getVisibility());

        View header = activity.findViewById(R.id.image_display_header_view);
        // Each press toggles both the header's visibility and the window's FLAG_FULLSCREEN.
        activity.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertTrue(isFullScreen(activity));
        activity.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(isFullScreen(activity));

        // Presses alternate the requested orientation, with the first press giving landscape.
        activity.findViewById(R.id.rotate_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.rotate_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Sharing acts on c.png, the file shown now, wrapped in a chooser intent.
        activity.findViewById(R.id.play_header_view_share_button).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().matches("content://.*/Pictures/c.png"));
    }

    /** Robolectric's ViewAnimator shadow counts the shown child apart from getNextView: look at both. */
    private static Bitmap picture(ImageSwitcher switcher) {
        // Returns the first child that holds a non-null bitmap.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            Drawable drawable = ((ImageView) switcher.getChildAt(i)).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        throw new AssertionError("no picture shown");
    }

    static boolean isFullScreen(Activity activity) {
        // True when the FLAG_FULLSCREEN bit is set in the window flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
