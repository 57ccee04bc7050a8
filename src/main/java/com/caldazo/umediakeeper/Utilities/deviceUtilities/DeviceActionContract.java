/*
 * Integer request codes and media-type selectors shared by the capture, playback, picker and
 * import helpers.
 */
package com.caldazo.umediakeeper.Utilities.deviceUtilities;

public class DeviceActionContract {

    public static final int CODE_TAKE_PHOTO = 1;
    public static final int CODE_TAKE_VIDEO = 2;

    /**
     * Type values choose the file format and folder when creating capture files; they equal the
     * request codes numerically but form a separate set.
     */
    public static final int TYPE_TAKE_PHOTO = 1;
    public static final int TYPE_TAKE_VIDEO = 2;

    public static final int kCodeImportFile = 5;
    public static final int kTypeImportFile = 5;

    public static final int kCodePlayVideo = 3;
    public static final int kCodeShowImage = 4;

}
