package com.caldazo.umediakeeper.Utilities.filesUtilities;

import java.util.Locale;

/**
 * Tells media kinds apart by file extension.
 */
public class MediaFileTypeUtility {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * True when the path ends in an image extension, in any case, e.g. "a.JPG". Anything else,
     * a video included, gives false.
     */
    public static boolean isImageFileTypeByPath(String path) {
        if (path == null) {
            return false;
        }
        String ext = FilesUtilities.getFileExt(path).toLowerCase(Locale.ROOT);
        for (String imageExt : IMAGE_EXTENSIONS) {
            if (imageExt.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
