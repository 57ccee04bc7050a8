/*
 * Names two string keys for list-item maps: a title and a file count.
 */
package com.caldazo.umediakeeper.MainActivityList.contract;

public class ContractListViewItem {
    public static final String kTitle = "kTitle";
    public static final String kFileCount ="kFileCount";
}
