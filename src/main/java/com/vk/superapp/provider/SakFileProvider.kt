package com.vk.superapp.provider

import android.content.Context
import androidx.core.content.FileProvider

/**
 * The kit's file provider: shares its files (uploads, downloads) with other apps by content URIs.
 */
class SakFileProvider : FileProvider() {

    companion object {
        /**
         * The provider's authority in this app.
         */
        fun getAuthorities(context: Context?): String = "${context?.packageName}.sak.fileprovider"
    }
}
