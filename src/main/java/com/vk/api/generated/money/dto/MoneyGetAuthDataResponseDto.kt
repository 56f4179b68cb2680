package com.vk.api.generated.money.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer of money.getAuthData. No caller reads a field of it yet, so it holds none.
 */
@Parcelize
class MoneyGetAuthDataResponseDto() : Parcelable
