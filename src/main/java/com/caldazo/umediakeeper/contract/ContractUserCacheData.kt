/*
 * Holds key strings for cached user data; each is a key name except kUserAvatarImageFileName,
 * which is a file name.
 */
package com.caldazo.umediakeeper.contract

object ContractUserCacheData {
    const val kAuthToken = "kAuthToken"
    const val kIsAgreePrivacyTerms = "kIsAgreePrivacyTerms"
    const val kMemberPoint = "kMemberPoint"
    const val kPassword = "kPassword"
    const val kUserAvatarImageFileName = "userAvatarImage.jpg"
    const val kUserEmail = "kUserEmail"
    const val kUserName = "kUserName"
}
