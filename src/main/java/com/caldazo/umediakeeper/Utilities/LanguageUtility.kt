/*
 * Maps the device's default locale to a short language code, falling back to "en" for every
 * country-language pair not listed.
 */
package com.caldazo.umediakeeper.Utilities

import java.util.Locale

object LanguageUtility {

    fun getServerLanguage() : String {

        var result = ""

        val currentSystemCountry = Locale.getDefault().country
        val currentSystemLanguage = Locale.getDefault().language
        // Country comes first, so Taiwan Chinese gives "TW-zh" and maps to "tw".
        val currentSystemCountryLanguage = currentSystemCountry + "-" + currentSystemLanguage

        when (currentSystemCountryLanguage) {
            "TW-zh" ->  result = "tw"
            "HK-zh" ->  result = "hk"
            "CN-zh" ->  result = "cn"
            "JP-ja" ->  result = "ja"
            else ->     result = "en"
        }

        return result
    }

}
