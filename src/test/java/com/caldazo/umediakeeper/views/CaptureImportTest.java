/*
 * Drives MainActivity's boom menu end to end. captureAndAnswer taps a capture entry, checks the
 * camera intent, writes bytes through its output URI as a camera app would, and delivers the
 * result. A kept capture must land in the Pictures or Videos folder of the files directory, with
 * its temporary file gone. The import test walks the storage-permission request and the Gallery
 * picker. It then checks the copies in "New Import" and that folder's grid row.
 * waitForProgressDialog, shared by both, polls the latest dialog until it closes.
 */
package com.caldazo.umediakeeper.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldazo.multiple_media_picker.Gallery;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.contract.BoomMenuItemType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** The boom menu's Take photo, Take video and Import on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureImportTest {

    @Before
    public void setUp() throws Exception {
        FolderListActivityTest.resetFileProviderRoots();
    }

    @After
    public void tearDown() {
        BillManager.getInstance().endConnection();
        // mCurrentFile is static, so clearing it keeps one test's temporary file from leaking into
        // the next.
        DeviceUtilities.mCurrentFile = null;
    }

    @Test
    public void capturedPhotoAndVideoLandInDefaultFoldersAndCancelDeletesTempFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the camera permission up front lets a capture tap go straight to the camera
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        File photo = captureAndAnswer(activity, BoomMenuItemType.kMenuItemTypeTakePhoto, MediaStore.ACTION_IMAGE_CAPTURE,
                Environment.DIRECTORY_PICTURES, "JPEG_", ".jpg", "jpeg-bytes", Activity.RESULT_OK);
        File video = captureAndAnswer(activity, BoomMenuItemType.kMenuItemTypeTakeVideo, MediaStore.ACTION_VIDEO_CAPTURE,
                Environment.DIRECTORY_MOVIES, "mp4_", ".mp4", "mp4-bytes", Activity.RESULT_OK);
        // Each capture keeps its temporary file's name inside "Pictures" or "Videos" under the
        // files directory.
        assertEquals("jpeg-bytes", read(new File(activity.getFilesDir(), "Pictures/" + photo.getName())));
        assertEquals("mp4-bytes", read(new File(activity.getFilesDir(), "Videos/" + video.getName())));
        // After a kept capture the temporary file no longer exists.
        assertFalse(photo.exists());
        assertFalse(video.exists());

        // Empty bytes skip the write, and RESULT_CANCELED skips the progress wait, so this is a
        // camera the user backed out of.
        File cancelled = captureAndAnswer(activity, BoomMenuItemType.kMenuItemTypeTakePhoto, MediaStore.ACTION_IMAGE_CAPTURE,
                Environment.DIRECTORY_PICTURES, "JPEG_", ".jpg", "", Activity.RESULT_CANCELED);
        assertFalse(cancelled.exists());
        // "Pictures" still holds just the first photo, so a cancelled capture adds nothing.
        assertEquals(1, new File(activity.getFilesDir(), "Pictures").list().length);
    }

    @Test
    public void importAsksStoragePermissionThenCopiesTwoPickedFilesIntoNewImport() throws Exception {
        // Two files in different shared-storage folders give the picker two entries to list.
        File shared = Environment.getExternalStorageDirectory();
        File a = new File(shared, "DCIM/Camera/a.jpg");
        File b = new File(shared, "Download/b.mp4");
        write(a, "aaa");
        write(b, "bbbb");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        menuButton(activity, BoomMenuItemType.kMenuItemTypeImportMedia).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request code is the menu entry's type constant, which the activity gets back in
        // onRequestPermissionsResult.
        assertEquals(BoomMenuItemType.kMenuItemTypeImportMedia, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        // Until the grant, only the permission request is started, not the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // The queue is empty after the permission intent, so the picker has not been started yet.
        assertTrue(shadow.getNextStartedActivityForResult() == null);
        // The grant is recorded before the callback, so any permission check made inside it
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(BoomMenuItemType.kMenuItemTypeImportMedia, storage, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), pick.intent.getComponent().getClassName());
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick.intent).setup().get();
        ListView list = findFirst((ViewGroup) gallery.findViewById(android.R.id.content), ListView.class);
        assertEquals(2, list.getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // The first Button found depth-first in the Gallery's content is tapped with both rows
        // checked, and the picker finishes.
        findFirst((ViewGroup) gallery.findViewById(android.R.id.content), Button.class).performClick();
        assertTrue(gallery.isFinishing());
        // Hands the Gallery's result code and intent back to MainActivity against the original
        // request, as the system would on return.
        shadow.receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        waitForProgressDialog();

        File newImport = new File(activity.getFilesDir(), "New Import");
        assertEquals("aaa", read(new File(newImport, "a.jpg")));
        assertEquals("bbbb", read(new File(newImport, "b.mp4")));
        RecyclerView grid = activity.findViewById(R.id.folder_recycler_view);
        // A RecyclerView has no child rows until measured and laid out, so an exact 480 by 800
        // pass creates them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // The third row is expected to be "New Import", after the two default folders.
        View row = grid.getChildAt(2);
        assertEquals("New Import", ((TextView) row.findViewById(R.id.folder_name)).getText().toString());
        // The count text carries a line break between the label and the number.
        assertEquals("Count:\n2", ((TextView) row.findViewById(R.id.file_count_in_folder)).getText().toString());
    }

    /** Taps a capture entry, checks the camera request, plays the camera and answers it. */
    private static File captureAndAnswer(MainActivity activity, int entry, String action, String folder,
                                         String prefix, String suffix, String bytes, int result) throws Exception {
        menuButton(activity, entry).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, camera.intent.getAction());
        // The output is a content URI, not a file path, so the camera writes through a provider
        // into the temporary file.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        File temp = DeviceUtilities.mCurrentFile;
        // The temporary file must sit in the external files directory for the given type, named
        // with the given prefix and suffix.
        assertEquals(activity.getExternalFilesDir(folder), temp.getParentFile());
        assertTrue(temp.getName().startsWith(prefix) && temp.getName().endsWith(suffix) && temp.exists());
        if (!bytes.isEmpty()) {
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                out.write(bytes.getBytes());
            }
        }
        // No result intent is given, since the picture or video arrives only through EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera.intent, result, null);
        if (result == Activity.RESULT_OK) {
            waitForProgressDialog();
        }
        return temp;
    }

    /**
     * Tapping the boom button shows the menu as a dialog. The entry is the child at index of the
     * dialog content's first child, so menu order must match the BoomMenuItemType constants.
     */
    private static View menuButton(MainActivity activity, int index) {
        activity.findViewById(R.id.button_bmb).performClick();
        ViewGroup content = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /**
     * Takes the latest dialog as the progress dialog, so callers must reach here right after the
     * work starts. It polls at most 200 times 50 ms, about 10 s, sleeping in real time so
     * background work can advance. Idling between sleeps lets posted tasks dismiss the dialog, and
     * the final assert fails if it never closes.
     */
    private static void waitForProgressDialog() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    /**
     * Pre-order depth-first search in child order that returns null when nothing matches. A
     * matching group is returned without looking inside it.
     */
    private static <T extends View> T findFirst(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findFirst((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }

    private static String read(File file) throws IOException {
        // Decodes with the platform default charset, the same one getBytes used when writing, so
        // the ASCII test texts round-trip.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
