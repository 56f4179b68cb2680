package com.vk.api.generated.marusia.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A playlist, the answer of marusia.getPlaylistById. No caller reads a field of it yet, so it holds none.
 */
@Parcelize
class MarusiaPlaylistDto() : Parcelable
