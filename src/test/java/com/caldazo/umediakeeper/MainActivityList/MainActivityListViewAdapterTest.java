/*
 * Builds one folder map with the keys "kDirectoryName", "kFilesCount" and "kDirectoryPath" and
 * binds it through MainActivityListViewAdapter.getView. It checks the row's title text and its
 * count text, then taps the row. The tap must start FolderListActivity, carrying the folder path
 * in the "kString" extra.
 */
package com.caldazo.umediakeeper.MainActivityList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.views.FolderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The legacy folder row binds a folder map and opens the folder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityListViewAdapterTest {

    @Test
    public void rowShowsTitleAndCountAndTapOpensFolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> folder = new HashMap<>();
        folder.put("kDirectoryName", "Trips");
        folder.put("kFilesCount", 3);
        folder.put("kDirectoryPath", "/vault/Trips");
        // The ListView serves as the parent passed to getView, with the adapter set on it as in
        // real use.
        ListView list = new ListView(activity);
        MainActivityListViewAdapter adapter = new MainActivityListViewAdapter(activity, List.of(folder));
        list.setAdapter(adapter);

        // A null convertView makes the adapter inflate a fresh row rather than reuse one.
        View row = adapter.getView(0, null, list);
        assertEquals("Trips", ((TextView) row.findViewById(R.id.newFolderItemTitle)).getText().toString());
        // The count is appended to the files_in_folder string with no separator, so a count of 3
        // yields that string followed directly by "3".
        assertEquals(activity.getString(R.string.files_in_folder) + "3",
                ((TextView) row.findViewById(R.id.itemInFolderCount)).getText().toString());

        row.performClick();
        // getNextStartedActivity pops the intent Robolectric recorded for the activity; if the tap
        // started nothing it is null and the next line throws.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/vault/Trips", open.getStringExtra("kString"));
    }
}
