package com.vk.api.generated.marusia.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer of marusia.getBackendCommands. No caller reads a field of it yet, so it holds none.
 */
@Parcelize
class MarusiaGetBackendCommandsResponseDto() : Parcelable
