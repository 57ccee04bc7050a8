/*
 * Keys for a directory's name, path, file count and last-modified date; each value equals its
 * constant's own name.
 */
package com.caldazo.umediakeeper.Utilities.filesUtilities;

public class ContractDirectoryInfo {

    public static final String kDirectoryName = "kDirectoryName";
    public static final String kDirectoryPath = "kDirectoryPath";
    public static final String kFilesCount = "kFilesCount";
    public static final String kDirectoryLastModifyDate = "kDirectoryLastModifyDate";
}
