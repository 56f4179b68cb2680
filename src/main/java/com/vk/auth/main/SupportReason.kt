package com.vk.auth.main

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why the user is sent to support: each reason opens the support page with what it knows.
 */
sealed class SupportReason : Parcelable {

    protected abstract fun addParams(builder: Uri.Builder)

    /**
     * The support page on the given host.
     */
    fun getUri(host: String): Uri = Uri.Builder()
        .scheme("https")
        .authority(host)
        .appendPath("support")
        .apply(::addParams)
        .build()

    /**
     * The phone is bound to another account.
     */
    @Parcelize
    data class AlreadyUsedPhone(val isValidated: Boolean, val phone: String) : SupportReason() {
        override fun addParams(builder: Uri.Builder) {
            builder.appendQueryParameter("reason", "already_used_phone")
            builder.appendQueryParameter("validated", if (isValidated) "1" else "0")
            if (phone.isNotEmpty()) builder.appendQueryParameter("phone", phone)
        }
    }
}
