package com.vk.api.generated.tinkoff.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer of tinkoff.getUserInfo. No caller reads a field of it yet, so it holds none.
 */
@Parcelize
class TinkoffGetTinkoffUserInfoResponseDto() : Parcelable
