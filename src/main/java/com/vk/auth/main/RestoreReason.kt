package com.vk.auth.main

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why the user is sent to restore access: each reason opens the restore page with what it knows.
 */
sealed class RestoreReason : Parcelable {

    abstract val login: String?

    protected abstract fun addParams(builder: Uri.Builder)

    /**
     * The restore page on the static host.
     */
    fun getUri(host: String): Uri = Uri.Builder()
        .scheme("https")
        .authority(host)
        .appendPath("restore")
        .apply { login?.let { appendQueryParameter("login", it) } }
        .apply(::addParams)
        .build()

    @Parcelize
    data class ForgetPassword(override val login: String?, val sid: String?) : RestoreReason() {
        override fun addParams(builder: Uri.Builder) {
            sid?.let { builder.appendQueryParameter("sid", it) }
        }
    }

    @Parcelize
    data class CancelByOwner(val restoreRequestId: String?, val hashForRequest: String?) : RestoreReason() {
        override val login: String? get() = null

        override fun addParams(builder: Uri.Builder) {
            restoreRequestId?.let { builder.appendQueryParameter("request_id", it) }
            hashForRequest?.let { builder.appendQueryParameter("hash", it) }
        }
    }

    @Parcelize
    data class AlreadyHaveVkAccount(override val login: String?, val sid: String?) : RestoreReason() {
        override fun addParams(builder: Uri.Builder) {
            sid?.let { builder.appendQueryParameter("sid", it) }
        }
    }

    @Parcelize
    data class AlreadyUsedPhone(val phone: String?) : RestoreReason() {
        override val login: String? get() = phone

        override fun addParams(builder: Uri.Builder) = Unit
    }
}
