// Stand-in for VK's API SDK core (com.vk.api.sdk.browser.BrowserUtils): the package of a browser family.
package com.vk.api.sdk.browser

object BrowserUtils {

    private val packagesByFamily = mapOf(
        "chrome" to "com.android.chrome",
        "firefox" to "org.mozilla.firefox",
        "opera" to "com.opera.browser",
        "yandex" to "com.yandex.browser",
        "edge" to "com.microsoft.emmx",
        "samsung" to "com.sec.android.app.sbrowser"
    )

    /**
     * The package of the browser whose family name (as a sign-in request reports it) is given;
     * null when the family is unknown.
     */
    fun getBrowserPackageByFamilyName(familyName: String?): String? =
        familyName?.lowercase()?.let { name -> packagesByFamily.entries.firstOrNull { name.contains(it.key) }?.value }
}
