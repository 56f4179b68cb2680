package ru.zallalin.androidmobile.models.api_models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Answer to a request for an email confirmation code: the address the code went to and when the
 * code expires (epoch seconds).
 */
@Parcelize
data class EmailCodeConfirmData(
    val email: String?,
    val expired: Long?
) : Parcelable
