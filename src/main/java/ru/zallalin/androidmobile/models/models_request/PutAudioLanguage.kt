/*
 * Request body holding the audio language, serialized under the key language.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PutAudioLanguage (
    @SerializedName("language")
    internal val language: String?)
