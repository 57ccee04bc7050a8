/*
 * Starts MainActivity under Robolectric and checks the folder grid made on first start, the ad
 * banner, the buttons that open other screens, and how resumes lead to review requests. tearDown
 * ends the connection of the object returned by BillManager.getInstance() after each test.
 */
package com.caldazo.umediakeeper.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        BillManager.getInstance().endConnection();
    }

    /** First start makes the three default folders, shows them with count 0, opens them. */
    @Test
    public void firstStartShowsDefaultFoldersInGridAndOpensThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so posted work can fill the grid before rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        File root = activity.getFilesDir();
        RecyclerView grid = activity.findViewById(R.id.folder_recycler_view);
        // The grid lays folders out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.folder_name)).getText().toString());
            // Each new folder is empty, so every label reads Count, a newline, then 0.
            assertEquals("Count:\n0", ((TextView) row.findViewById(R.id.file_count_in_folder)).getText().toString());
        }
        // Grid order is Pictures, Videos, New Import, and each name exists as a directory under
        // the files dir.
        assertEquals(List.of("Pictures", "Videos", "New Import"), names);
        for (String name : names) {
            assertTrue(new File(root, name).isDirectory());
        }

        // Not pro: the banner is shown with an ad requested.
        AdView ad = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // One child in the AdView is taken as the requested ad.
        assertEquals(1, ad.getChildCount());

        // Child 1 is Videos, and its absolute path travels in kString.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root, "Videos").getAbsolutePath(), open.getStringExtra("kString"));

        activity.findViewById(R.id.setting_button).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The edit button finishes this activity.
        activity.findViewById(R.id.button_edit).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The 26th resume asks for a review (failing here, logged); never more than 4 times. */
    @Test
    public void reviewIsAskedEvery26thResumeAtMostFourTimes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The counter starts at 2 because setup already resumed once, and it runs to 130; requests
        // land at resumes 26, 52, 78 and 104, and reaching a fifth multiple, 130, shows the cap of
        // 4.
        for (int resume = 2; resume <= 26 * 5; resume++) {
            // Checked just before and after the 26th resume, so the first request lands on exactly
            // that one.
            if (resume == 26) {
                assertEquals(0, ShadowLog.getLogsForTag("requestReview").size());
            }
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            if (resume == 26) {
                assertEquals(1, ShadowLog.getLogsForTag("requestReview").size());
            }
        }
        assertEquals(4, ShadowLog.getLogsForTag("requestReview").size());
        // The activity's own statistic for shown reviews also reads 4.
        assertEquals(4, AdUtility.getActivityStatistic(activity, "kActionShowReviewTime"));
    }
}
