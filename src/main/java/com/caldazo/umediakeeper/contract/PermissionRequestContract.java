/*
 * Integer constants used as request codes for storage permission requests.
 */
package com.caldazo.umediakeeper.contract;

public class PermissionRequestContract {
    public static final int requestCodeReadExternalStorage = 124;
    public static final int requestCodeWriteExternalStorage = 123;
    public static final int requestCodeImportReadAndWriteExternalStorage = 124;
}
