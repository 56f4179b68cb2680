package com.vk.core.util

import java.util.Locale

object LangUtils {
    /**
     * The language the app is shown in: the device's, as a two-letter code.
     */
    fun getAppLanguage(): String = Locale.getDefault().language
}
