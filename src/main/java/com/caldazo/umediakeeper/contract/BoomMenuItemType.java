/*
 * Integer ids 0 to 3, matching the positions of entries in AppConstantDefine's parallel menu
 * arrays.
 */
package com.caldazo.umediakeeper.contract;

public class BoomMenuItemType {
    public static final int kMenuItemTypeTakePhoto = 0;
    public static final int kMenuItemTypeTakeVideo = 1;
    public static final int kMenuItemTypeImportMedia = 2;
    public static final int kMenuItemTypeNewFolder = 3;
}
