/*
 * Drives MainActivity's home grid. A folder is created through the boom menu's New folder dialog
 * after a storage-permission round trip, a taken name is refused, and a folder is deleted after
 * confirming. Unlocking copies a folder's files into MediaStore and removes the folder, while an
 * empty folder only shows a toast. Helpers read the grid by laying out the RecyclerView and
 * collecting folder_name texts, and they always act on the latest shown MaterialDialog.
 */
package com.caldazo.umediakeeper.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.contract.BoomMenuItemType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The boom menu's New folder and the grid rows' delete and unlock buttons. */
@RunWith(RobolectricTestRunner.class)
public class FolderActionsTest {

    @Before
    public void grantStorage() {
        // Storage is granted by default; the first test denies it again to go through the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        BillManager.getInstance().endConnection();
    }

    @Test
    public void newFolderThenTakenNameThenDeleteConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied storage makes the New folder tap ask for permission before showing the name
        // dialog.
        shadowOf(app).denyPermissions(storage);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Asking for storage access pauses the screen without locking it; once the folder is
        // made, an unplanned pause locks again.
        newFolderButton(activity).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // This pause comes from the permission screen, and the assertion after resume checks that
        // it started no lock.
        controller.pause();
        shadowOf(app).grantPermissions(storage);
        // One grant result per requested permission, in the same order as the permission array.
        activity.onRequestPermissionsResult(BoomMenuItemType.kMenuItemTypeNewFolder, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The name dialog appears once permission is granted, and the folder is made on confirm.
        input("Trips");
        controller.pause();
        // After the folder is made, an ordinary pause locks again.
        assertEquals(LockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.resume();
        File trips = new File(activity.getFilesDir(), "Trips");
        assertTrue(trips.isDirectory());
        // The three default folders come before the new one in the grid.
        assertEquals(List.of("Pictures", "Videos", "New Import", "Trips"), names(activity));

        newFolder(activity, "Trips");
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Reusing "Trips" shows an alert with the same-name message instead of making a folder.
        assertEquals(activity.getString(R.string.TipsSameNameMessage), alert.getContentView().getText().toString());
        alert.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        row(activity, "Trips").findViewById(R.id.folder_item_delete_button).performClick();
        confirm();
        // The folder is gone from disk and from the grid only after the delete is confirmed.
        assertFalse(trips.exists());
        assertEquals(List.of("Pictures", "Videos", "New Import"), names(activity));
    }

    @Test
    public void unlockCopiesFilesOutThroughMediaStoreAndEmptyFolderToasts() throws Exception {
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        File trip = new File(root, "Trip");
        write(new File(trip, "a.jpg"), "photo-bytes");
        write(new File(trip, "b.mp4"), "video-bytes-longer");
        assertTrue(new File(root, "Empty").mkdirs());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the grid reflects the folders made before launch.
        idle();

        row(activity, "Empty").findViewById(R.id.folder_item_unlock_button).performClick();
        // An empty folder only toasts; no confirmation or progress dialog opens.
        assertEquals(activity.getString(R.string.folder_empty), ShadowToast.getTextOfLatestToast());

        row(activity, "Trip").findViewById(R.id.folder_item_unlock_button).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.setPromptCheckBoxChecked(true);
        confirm();
        // After confirming, the latest dialog is the progress dialog, which must have a progress
        // bar.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(progress.getProgressBar());
        // Polls up to 200 times 50 ms, sleeping in real time so the copy can run and idling so its
        // completion posts are handled.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(progress.isShowing());
        // Progress finishes at 100 when every file has been copied.
        assertEquals(100, progress.getCurrentProgress());

        ContentResolver resolver = activity.getContentResolver();
        // Photos are looked up in the images table and videos in the video table, by display name,
        // and must hold the original bytes.
        assertEquals("photo-bytes", readMedia(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg"));
        assertEquals("video-bytes-longer", readMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4"));
        // The unlocked folder is deleted, leaving only "Empty" in the grid.
        assertFalse(trip.exists());
        assertEquals(List.of("Empty"), names(activity));
    }

    private static void newFolder(MainActivity activity, String name) {
        newFolderButton(activity).performClick();
        input(name);
    }

    /**
     * Entry 3 of the menu is checked by its text, so a reordered menu fails here rather than
     * tapping the wrong entry.
     */
    private static View newFolderButton(MainActivity activity) {
        activity.findViewById(R.id.button_bmb).performClick();
        ViewGroup menu = (ViewGroup) ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.content);
        View newFolderButton = ((ViewGroup) menu.getChildAt(0)).getChildAt(3);
        assertEquals(activity.getString(R.string.new_folder), ((TextView) newFolderButton).getText().toString());
        return newFolderButton;
    }

    private static void input(String name) {
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(name);
        confirm();
    }

    /**
     * Always presses the latest dialog's positive button, then idles so the dismissal and its
     * callbacks have run before the caller checks.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the grid out again on each call so it reflects the adapter's latest data. Only rows
     * attached within the 480 by 800 area are listed.
     */
    private static List<String> names(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.folder_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.folder_name)).getText().toString());
        }
        return names;
    }

    private static View row(MainActivity activity, String name) {
        RecyclerView grid = activity.findViewById(R.id.folder_recycler_view);
        // names lays the grid out first, so index i of the list is child i. An unknown name gives
        // -1, and getChildAt returns null for it.
        return grid.getChildAt(names(activity).indexOf(name));
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }

    private static String readMedia(ContentResolver resolver, Uri table, String displayName) throws IOException {
        try (Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{displayName}, null)) {
            // Exactly one row must match the display name, so a missing or doubled insert fails
            // here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's id appended to the table URI addresses that single media item.
            Uri uri = Uri.withAppendedPath(table, cursor.getString(0));
            try (InputStream in = resolver.openInputStream(uri)) {
                return new String(in.readAllBytes());
            }
        }
    }
}
