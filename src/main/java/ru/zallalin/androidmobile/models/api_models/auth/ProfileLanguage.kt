/*
 * Profile language settings; every field may be null.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileLanguage(
    val audio: String?,
    val content_lang: List<String>?,
    @SerializedName("interface")
    val interfaceLang: String?,
    val subtitles: String?
) : Parcelable
