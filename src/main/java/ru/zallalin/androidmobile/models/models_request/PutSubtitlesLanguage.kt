/*
 * Request body holding the subtitles language, serialized under the key language.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PutSubtitlesLanguage (
    @SerializedName("language")
    internal val language: String?)
