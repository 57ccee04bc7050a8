/*
 * Checks the order in which AppFilesSystemManager.getAppMediaFolderInfo returns the folders under
 * the app's files directory. Each returned entry is a map whose "kDirectoryName" value is the
 * folder name. The folders are made here with no "Videos" folder among them. "Pictures" and "New
 * Import" must come first and the rest newest first.
 */
package com.caldazo.umediakeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppFilesSystemManagerTest {

    /** Defaults first; with one of them deleted, every user folder is still sorted newest first. */
    @Test
    public void userFoldersNewestFirstAfterDefaultsEvenWithADefaultDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File root = activity.getFilesDir();
        String[] names = {"Pictures", "New Import", "Old", "Mid", "New"};
        for (int i = 0; i < names.length; i++) {
            File folder = new File(root, names[i]);
            assertTrue(folder.mkdirs());
            // Times go up one minute per array index, so "New" (index 4) is the newest and "Old"
            // (index 2) the oldest of the three plain folders. "Pictures" and "New Import" get the
            // two oldest times yet are still expected first, so they are placed ahead of the
            // sorted rest whatever their times.
            folder.setLastModified(1_000_000_000_000L + i * 60_000L);
        }

        // Only the names are collected, so the assertion checks order alone, not the other map
        // values.
        List<String> order = new ArrayList<>();
        for (Map<String, Object> folder : AppFilesSystemManager.getAppMediaFolderInfo(activity)) {
            order.add((String) folder.get("kDirectoryName"));
        }
        assertEquals(List.of("Pictures", "New Import", "New", "Mid", "Old"), order);
    }
}
