/*
 * Drives FolderListActivity under Robolectric against real files in the app's private storage,
 * checking the newest-first grid, the viewer and share intents, the edit toolbar's copy, cut,
 * unlock and delete flows, refusals for no selection, a wrong target folder and full storage, and
 * camera and gallery imports. Each test writes timed files with put, opens the activity on the
 * Album folder through open, then acts through row buttons, toolbar clicks and MaterialDialog
 * buttons. Every action is followed by idle, and any action that shows a progress dialog is
 * followed by waitForProgress, so queued main-looper work runs before assertions read the views.
 * ImageDisplayActivityTest reuses the static helpers put, videoFrame and resetFileProviderRoots.
 */
package com.caldazo.umediakeeper.views;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.multiple_media_picker.Gallery;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.contract.BoomMenuItemType;
import com.caldazo.umediakeeper.databinding.FileItemBinding;
import com.caldazo.umediakeeper.views.FilesListViews.FilesListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {
    private Application app;
    /**
     * album is the folder every test opens, and other is the copy and cut target whose name the
     * folder chooser lists.
     */
    private File album;
    private File other;
    /**
     * activity and controller are set only by open, so a test must call open before any row, list
     * or click helper.
     */
    private FolderListActivity activity;
    private ActivityController<FolderListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Both folders exist before the activity starts, so the chooser can list Other even when
        // it is still empty.
        app = RuntimeEnvironment.getApplication();
        album = new File(app.getFilesDir(), "Album");
        other = new File(app.getFilesDir(), "Other");
        album.mkdirs();
        other.mkdirs();
        // Storage and camera permissions are granted up front; the camera test denies camera
        // itself to reach the permission request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers 100000 total, free and available blocks for the data partition, enough room
        // for every copy; one test lowers this to zero to force the memory warning.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        // Share intents are built as content URIs through FileProvider, so stale cached roots from
        // an earlier test would point those URIs at the wrong folders.
        resetFileProviderRoots();
    }

    @Test
    public void gridNewestFirstOpensViewerAndCopiesAndCutsSelection() throws Exception {
        // Modification times one minute apart make n.txt the newest and a.jpg the oldest, so the
        // grid order n, v, a is the reverse of creation order.
        File image = put(album, "a.jpg", 1);
        File video = put(album, "v.mp4", 2);
        File text = put(album, "n.txt", 3);
        // Gives the video a red frame, so its thumbnail can be told apart from the image's blank
        // 8x8 bitmap.
        videoFrame(video);
        open();

        // Rows show names without their extensions.
        assertEquals(Arrays.asList("n", "v", "a"), Arrays.asList(name(0), name(1), name(2)));
        // The text row gets no bitmap thumbnail, the video row shows the red frame, and the image
        // row gets a bitmap; only the video row shows its play button.
        assertFalse(row(0).fileItemImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) row(1).fileItemImage.getDrawable()).getBitmap().getPixel(1, 1));
        assertTrue(row(2).fileItemImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.INVISIBLE, row(0).fileItemPlayButton.getVisibility());
        assertEquals(View.VISIBLE, row(1).fileItemPlayButton.getVisibility());

        // Clicking the image row at position 2 opens the viewer with every path in displayed order
        // plus the clicked index.
        row(2).getRoot().performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(text.getPath(), video.getPath(), image.getPath()),
                viewer.getStringArrayListExtra("kList"));
        assertEquals(2, viewer.getIntExtra("kPosition", -1));

        // Edit mode hides the floating menu button; rows are then picked with their select
        // buttons.
        click(R.id.folder_list_button_edit);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.folder_action_bar_button_bmb).getVisibility());
        row(0).fileItemSelectButton.performClick();
        row(2).fileItemSelectButton.performClick();
        // choose picks Other in the tagged chooser and presses OK, then confirm accepts the prompt
        // and waits for the progress dialog; a copy leaves both originals in place.
        click(R.id.files_list_tool_bar_copy_button);
        choose("tagCopy", "Other");
        confirm();
        assertArrayEquals(bytes(text), bytes(new File(other, "n.txt")));
        assertArrayEquals(bytes(image), bytes(new File(other, "a.jpg")));
        assertTrue(text.exists() && image.exists());

        // Only v is selected for the cut, and 2 rows remaining afterwards shows the copy's
        // selection did not carry over.
        row(1).fileItemSelectButton.performClick();
        click(R.id.files_list_tool_bar_cut_button);
        choose("tagCut", "Other");
        confirm();
        // put filled the video with the bytes of its own name, so those bytes identify the moved
        // file.
        assertArrayEquals("v.mp4".getBytes(), bytes(new File(other, "v.mp4")));
        assertFalse(video.exists());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void toolbarUnlockWithBoxTickedMovesOutAndConfirmedDeleteEmptiesFolder() throws Exception {
        // n.txt is newer, so row 0 is n and row 1 is a.
        File image = put(album, "a.jpg", 1);
        File text = put(album, "n.txt", 2);
        open();
        click(R.id.folder_list_button_edit);
        // A selection made before leaving the screen is gone on return, as the rows show.
        row(0).fileItemSelectButton.performClick();
        // Runs a full stop and restart cycle before selecting again.
        controller.pause().stop().restart().start().resume();

        row(1).fileItemSelectButton.performClick();
        // With the dialog's check box ticked, unlock takes a.jpg out of the folder and leaves one
        // image row named a.jpg in the media store.
        click(R.id.files_list_tool_bar_unlock_button);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class).performClick();
        confirm();
        assertFalse(image.exists());
        assertTrue(text.exists());
        assertEquals(1, mediaStoreCount(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg"));

        // After the unlock only n is left, at row 0.
        row(0).fileItemSelectButton.performClick();
        // Delete needs only the yes button, with no progress dialog to wait for; the emptied
        // folder then shows its empty-state text.
        click(R.id.files_list_tool_bar_delete_button);
        yes();
        assertFalse(text.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmpty).getVisibility());
    }

    @Test
    public void toolbarRefusesNoSelectionWrongFolderAndTooLittleMemory() throws Exception {
        File image = put(album, "a.jpg", 1);
        open();
        click(R.id.folder_list_button_edit);
        int[] buttons = {R.id.files_list_tool_bar_copy_button, R.id.files_list_tool_bar_cut_button,
                R.id.files_list_tool_bar_unlock_button, R.id.files_list_tool_bar_delete_button};
        // With nothing selected, each of the four buttons shows a toast instead of acting, so four
        // toasts appear, the latest asking to select first.
        for (int id : buttons) {
            click(id);
        }
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.ToastSelectFirst), ShadowToast.getTextOfLatestToast());

        row(0).fileItemSelectButton.performClick();
        click(R.id.files_list_tool_bar_copy_button);
        // Choosing the folder that is already open gives the same-folder warning instead of
        // copying.
        choose("tagCopy", "Album");
        assertEquals(app.getString(R.string.TipsSameFolderWarning), latestContent());
        click(R.id.files_list_tool_bar_cut_button);
        // The '...' entry gives the folder-choose warning, filled in with the files dir path,
        // which is the parent of Album.
        choose("tagCut", "...");
        assertEquals(String.format(app.getString(R.string.TipsFolderChooseWarning),
                app.getFilesDir().getAbsolutePath()), latestContent());

        // Zero free and available blocks make the confirmed copy end in the memory warning, with
        // nothing written and the original kept.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 0, 0);
        click(R.id.files_list_tool_bar_copy_button);
        choose("tagCopy", "Other");
        // Only yes is pressed here, and the latest dialog right after it is the memory warning.
        yes();
        assertEquals(app.getString(R.string.TipsMemoryNotEnough), latestContent());
        assertFalse(new File(other, "a.jpg").exists());
        assertTrue(image.exists());

        // A cut whose copy fails ends with a message and keeps the original.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        // A directory already named a.jpg in Other makes the copy half of the cut fail.
        assertTrue(new File(other, "a.jpg").mkdir());
        click(R.id.files_list_tool_bar_cut_button);
        choose("tagCut", "Other");
        confirm();
        assertEquals(app.getString(R.string.progress_failed), latestContent());
        assertTrue(image.exists());
    }

    @Test
    public void rowButtonsShareDeleteAndUnlockTheirOwnFile() throws Exception {
        // Creation minutes make the order v, n, a, so row 2 is a.jpg.
        put(album, "a.jpg", 1);
        File text = put(album, "n.txt", 2);
        File video = put(album, "v.mp4", 3);
        open();

        row(2).fileItemShareButton.performClick();
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent; its stream
        // is a content URI ending in Album/a.jpg.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().matches("content://.*/Album/a.jpg"));
        // Back from the chooser, the next unplanned pause locks again.
        controller.pause().resume();
        // This second pause starts LockActivity, and the extra names FolderListActivity as the
        // screen to return to.
        controller.pause();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(FolderListActivity.class, lock.getSerializableExtra("kActivityClass"));
        controller.resume();

        // Row 1 is n; once it is deleted, a moves up to row 1.
        row(1).fileItemDeleteButton.performClick();
        yes();
        assertFalse(text.exists());
        assertEquals("a", name(1));

        // Box not ticked: the original stays.
        row(0).fileItemUnlockButton.performClick();
        // confirm without ticking the box still adds v.mp4 to the video table, but the file stays
        // and both rows remain.
        confirm();
        assertEquals(1, mediaStoreCount(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4"));
        assertTrue(video.exists());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void cameraAnswerAndGalleryImportLandInOpenFolder() throws Exception {
        // Camera is denied before opening, so the first photo request goes through the permission
        // dialog.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        open();
        // Camera access denied: nothing starts, and the next unplanned pause locks.
        boom(R.string.take_photo);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause();
        // The denial arrives while the activity is paused, as it would when the system dialog
        // covers it.
        activity.onRequestPermissionsResult(BoomMenuItemType.kMenuItemTypeTakePhoto, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.resume().pause();
        assertEquals(LockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.resume();

        // With camera granted, the menu starts an image capture whose EXTRA_OUTPUT URI the test
        // writes to, standing in for the camera app.
        boom(R.string.take_photo);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] photo = {1, 2, 3, 4, 5};
        try (OutputStream out = app.getContentResolver().openOutputStream(
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // mCurrentFile is read before the result arrives; afterwards the album holds a file of
        // that name with the written bytes and mCurrentFile no longer exists.
        File temporary = DeviceUtilities.mCurrentFile;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitForProgress();
        assertArrayEquals(photo, bytes(new File(album, temporary.getName())));
        assertFalse(temporary.exists());
        assertEquals(1, list().getAdapter().getItemCount());

        // A capture that cannot be copied in ends with a message and keeps the camera's file.
        boom(R.string.take_photo);
        capture = shadowOf(activity).getNextStartedActivity();
        temporary = DeviceUtilities.mCurrentFile;
        // Here the bytes are written straight to the file, and a directory of the same name in the
        // album blocks the copy.
        Files.write(temporary.toPath(), photo);
        assertTrue(new File(album, temporary.getName()).mkdir());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitForProgress();
        assertEquals(app.getString(R.string.progress_failed), latestContent());
        assertTrue(temporary.exists());
        // Removes the blocking directory so the import below starts from a folder holding only the
        // first photo.
        assertTrue(new File(album, temporary.getName()).delete());

        // The picked files sit in the shared DCIM and Movies folders, where the gallery picker
        // lists them.
        File shared = Environment.getExternalStorageDirectory();
        File picked1 = put(new File(shared, Environment.DIRECTORY_DCIM), "x.jpg", 1);
        File picked2 = put(new File(shared, Environment.DIRECTORY_MOVIES), "y.mp4", 2);
        boom(R.string.import_media);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick intent is handed to the picker library's Gallery activity; its first two list
        // entries are ticked, OK is pressed and its result is passed back as this activity's
        // result.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick).setup().get();
        ListView choices = find(gallery.getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 0, 0);
        choices.performItemClick(null, 1, 1);
        findText(gallery.getWindow().getDecorView(), gallery.getString(android.R.string.ok)).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        waitForProgress();
        assertArrayEquals(bytes(picked1), bytes(new File(album, "x.jpg")));
        assertArrayEquals(bytes(picked2), bytes(new File(album, "y.mp4")));
        // 3 rows are the earlier photo plus the two imported files.
        assertEquals(3, list().getAdapter().getItemCount());
    }

    /** FileProvider keeps the roots it read in a static map, but each test has its own folders. */
    static void resetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The metadata reader's answer for the video: a red 64x64 frame mid-way. */
    static void videoFrame(File video) {
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        // addFrame takes microseconds, so 500000 is 500 ms, half of the 1000 ms duration set here.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
    }

    /**
     * Depth-first search that checks root before its children and returns the first match in that
     * order, or null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition also covers a leaf root, which simply has no children to visit.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void open() {
        // kString carries the folder path; setup runs the activity through resume, and idle lets
        // posted list loading finish.
        Intent intent = new Intent(app, FolderListActivity.class).putExtra("kString", album.getAbsolutePath());
        controller = Robolectric.buildActivity(FolderListActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    static File put(File dir, String name, int minute) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            // jpg and png names get real JPEG bytes from an 8x8 bitmap so they decode as pictures;
            // any other name is written as its own text.
            if (name.matches(".*\\.(jpg|png)")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(name.getBytes());
            }
        }
        // Times are a fixed base plus minute times 60000 ms, so minute 3 is 180000 ms after minute
        // 0; setLastModified returns false on failure, so the assert catches an unset time.
        assertTrue(file.setLastModified(1_600_000_000_000L + minute * 60_000L));
        return file;
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    private RecyclerView list() {
        // Idles first so pending adapter changes are laid out before rows are looked up.
        idle();
        return activity.findViewById(R.id.files_recyclerView);
    }

    private FileItemBinding row(int position) {
        // The cast assumes the row at this position is bound; an unbound position returns null and
        // fails on mBinding.
        return ((FilesListAdapter.ViewHolderFileItem) list().findViewHolderForAdapterPosition(position)).mBinding;
    }

    private String name(int position) {
        return row(position).fileItemName.getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void boom(int label) {
        // Opens the floating menu's dialog and clicks the entry whose text matches the label.
        click(R.id.folder_action_bar_button_bmb);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(label)).performClick();
        idle();
    }

    private void choose(String tag, String entry) {
        // The chooser is looked up by its fragment tag, and its entry text may sit on a
        // non-clickable child, so the loop climbs to the first clickable ancestor.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        View item = findText(dialog.getWindow().getDecorView(), entry);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static void yes() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static void confirm() throws InterruptedException {
        yes();
        waitForProgress();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s, idling the main looper so background
     * work can post its results, and fails if the dialog is still up.
     */
    private static void waitForProgress() throws InterruptedException {
        // The progress dialog must be the latest one when this is called, so it has to follow
        // right after the action that shows it.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertFalse("progress still showing", progress.isShowing());
    }

    private static String latestContent() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private int mediaStoreCount(Uri table, String name) {
        // Counts rows whose display name equals name in the given media table.
        return app.getContentResolver().query(table, null, "_display_name=?", new String[]{name}, null).getCount();
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms, which also runs tasks posted with delays of up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, and get(0) throws when no view
        // matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
