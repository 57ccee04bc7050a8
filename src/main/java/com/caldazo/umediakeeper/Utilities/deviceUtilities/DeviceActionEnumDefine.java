/*
 * Names the two capture kinds, video and photo, as enum constants.
 */
package com.caldazo.umediakeeper.Utilities.deviceUtilities;

public enum DeviceActionEnumDefine {
    eTakeVideo,
    eTakePhoto
}
