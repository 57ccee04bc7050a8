/*
 * String keys for stored subscription state; BillHelper saves the period and expiry time under two
 * of them.
 */
package com.caldazo.umediakeeper.Utilities.inAppPurchase.contract;

public class ContractIap {
    public static final String kVipType = "kVipType";
    public static final String kSubscriptionExpireTime = "kSubscriptionExpireTime";
    public static final String kSubscriptionPeriod = "kSubscriptionPeriod";


}
