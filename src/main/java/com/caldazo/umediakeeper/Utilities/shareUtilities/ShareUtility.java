package com.caldazo.umediakeeper.Utilities.shareUtilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;

import java.io.File;
import java.util.Locale;

/**
 * Hands a vault file to other apps.
 */
public class ShareUtility {

    /**
     * Opens the system chooser with an ACTION_SEND of the file at filePath. The file goes as a
     * FileProvider content uri under the given authority, with read permission granted to the
     * receiver, its MIME type taken from the extension (any type when unknown) and the subject.
     */
    public static void sendmail(Activity activity, String filePath, String subject, String authority) {
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(activity, authority, file);

        String ext = FilesUtilities.getFileExt(filePath).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            mimeType = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
