/*
 * Exercises the backup screen from a stored unlock pattern to finished copies. Two vault files are
 * written under the app's files directory, then a wrong pattern is drawn and backup is refused;
 * the right pattern enables it. Confirming the dialog starts the copy, and the test polls until
 * the progress dialog closes. It then finds each copy in MediaStore by display name and compares
 * byte sizes: the image in the images table, the video in the video table.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.PatternInput;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Backup is refused until the right pattern, then copies the vault out. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the folder when it is missing and writes size zero bytes, so only the length
     * identifies the copy later.
     */
    private void vaultFile(String folder, String name, int size) throws IOException {
        File dir = new File(app.getFilesDir(), folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void rightPatternEnablesBackupOfEveryVaultFile() throws Exception {
        // Stores the unlock pattern the screen will compare drawn patterns against.
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
        // The two files sit in different folders and have different types, so the backup must walk
        // every folder and send images and videos to separate tables.
        vaultFile("Pictures", "a.jpg", 3000);
        vaultFile("Trip", "b.mp4", 5000);
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        PatternLockView grid = activity.findViewById(R.id.pattern_lock_view);
        TextView message = activity.findViewById(R.id.text_message);

        // A pattern that differs from the stored one shows the not-correct toast and leaves backup
        // locked.
        PatternInput.draw(grid, "036");
        assertEquals(activity.getString(R.string.DrawPatternNotCorrect), ShadowToast.getTextOfLatestToast());
        // While locked, the backup button only shows a draw-to-unlock toast and opens no dialog.
        activity.findViewById(R.id.backupButton).performClick();
        assertEquals(activity.getString(R.string.DrawPatternToUnlock), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        PatternInput.draw(grid, "01258");
        // After the right pattern, the message changes to the backup-enabled text.
        assertEquals(activity.getString(R.string.backup_enable), message.getText().toString());
        activity.findViewById(R.id.backupButton).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.backupToGallery), ask.getContentView().getText().toString());
        // Confirming starts the copy and shows a progress dialog, which becomes the latest dialog.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Each round idles the main looper, then sleeps 50 ms of real time so work off the main
        // looper can progress; it stops when the progress dialog closes or after 100 rounds, about
        // 5 seconds.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs any update posted as the copy finished, such as the success message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.backupSucceed), message.getText().toString());

        // 3000 and 5000 bytes match the sizes written above, so each copy is complete.
        assertEquals(3000, copiedSize(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg"));
        assertEquals(5000, copiedSize(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4"));
    }

    /**
     * Looks up the row whose display name matches, takes its _ID as the first column, appends it
     * to the table Uri and opens that entry read-only for its size; a missing row fails at
     * getString after moveToFirst returns false.
     */
    private long copiedSize(Uri table, String name) throws Exception {
        Uri uri;
        try (Cursor cursor = app.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            cursor.moveToFirst();
            uri = Uri.withAppendedPath(table, cursor.getString(0));
        }
        try (ParcelFileDescriptor copy = app.getContentResolver().openFileDescriptor(uri, "r")) {
            return copy.getStatSize();
        }
    }
}
