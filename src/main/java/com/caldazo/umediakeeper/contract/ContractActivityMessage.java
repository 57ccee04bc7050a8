/*
 * String keys whose values equal their field names; code that stores and later reads a value must
 * use the same constant.
 */
package com.caldazo.umediakeeper.contract;

public class ContractActivityMessage {
    public static final String kPosition = "kPosition";
    public static final String kList = "kList";
    public static final String kString = "kString";
    public static final String kActivityClass = "kActivityClass";
    public static final String kDirectoryPath = "kDirectoryPath";
    public static final String kProductDetailsList = "kProductDetailsList";
}
