package com.caldazo.umediakeeper.Utilities.filesUtilities;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Sizes of files, folders and MediaStore entries, in bytes or as readable text.
 */
public class FileSizeUtil {

    private static final long SIZE_KB = 1024L;
    private static final long SIZE_MB = SIZE_KB * 1024L;
    private static final long SIZE_GB = SIZE_MB * 1024L;

    /**
     * Size of a file, or of every file under a folder, as text such as "512B", "1.50KB" or
     * "2.00MB". A missing path gives "0B".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getFileOrFilesRawSize(filePath));
    }

    /**
     * Size in bytes of a file, or the sum of all files under a folder and its subfolders. A missing
     * path gives 0.
     */
    public static long getFileOrFilesRawSize(String filePath) {
        return getSize(new File(filePath));
    }

    /**
     * Sum of getFileOrFilesRawSize over the paths.
     */
    public static long getFilesSize(List<String> filePaths) {
        long size = 0;
        for (int i = 0; i < filePaths.size(); i++) {
            size += getFileOrFilesRawSize(filePaths.get(i));
        }
        return size;
    }

    /**
     * Sum of the bytes behind each uri, read from the opened file itself because MediaStore's SIZE
     * column may not be filled in yet while a copy runs. A null uri, or one that cannot be opened,
     * counts 0.
     */
    public static long getFileSizeInMediaStore(List<Uri> uris, ContentResolver resolver) {
        long size = 0;
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (uri == null) {
                continue;
            }
            try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r")) {
                if (descriptor != null && descriptor.getStatSize() > 0) {
                    size += descriptor.getStatSize();
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.exists() ? file.length() : 0;
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < SIZE_KB) {
            return size + "B";
        } else if (size < SIZE_MB) {
            return df.format((double) size / SIZE_KB) + "KB";
        } else if (size < SIZE_GB) {
            return df.format((double) size / SIZE_MB) + "MB";
        } else {
            return df.format((double) size / SIZE_GB) + "GB";
        }
    }
}
