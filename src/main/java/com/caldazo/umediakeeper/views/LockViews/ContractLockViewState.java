package com.caldazo.umediakeeper.views.LockViews;

/**
 * This class is a contract for LockView state change between states
 *
 */
public class ContractLockViewState {
    public static final String kLockStateNotDefine = "kLockStateNotDefine"; // don't know the current state of the Lockview
    /**
     * Same string the settings screens use as the stored password default, meaning no password is
     * set.
     */
    public static final String kDonNotHavePassword = "kDonNotHavePassword"; // Don't have password
    public static final String kHaveUnlock = "kHaveUnlock"; // unlock the corrent password
    public static final String kNeedToUnlock = "kNeedToUnlock"; // go and unlock the application with correct password
    public static final String kRepeatPasswordToConfirm = "kRepeatPasswordToConfirm"; // ask the user to repeat the password to confirm
    public static final String kPasswordNotMathPrevious = "kPasswordNotMathPrevious"; // the password the user drawed is not match the pervious setting
    /**
     * The value is "kPatternNotMatch", not the field's name; compare against the constant, never a
     * literal built from the name.
     */
    public static final String kPasswordNotMatch = "kPatternNotMatch";
}
