package com.vk.api.generated.marusia.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The tts_type of marusia.getCapabilities, sent as its [value]. No caller names a type yet, so it
 * has no constants.
 */
@Parcelize
enum class MarusiaGetCapabilitiesTtsTypeDto(
    val value: String
) : Parcelable;
