/*
 * Keys for a file's name, path, length, date, size and full name. The first five have camelCase
 * values, while kFileFullName repeats its constant name.
 */
package com.caldazo.umediakeeper.Utilities.filesUtilities;

public class ContractFileInfo {

    public static final String K_FILE_NAME = "fileName";
    public static final String K_FILE_PATH = "filePath";
    public static final String K_FILE_LENGTH = "fileLength";
    public static final String K_FILE_DATE = "fileDate";
    public static final String K_FILE_SIZE = "fileSize";

    public static final String kFileFullName = "kFileFullName";
}
