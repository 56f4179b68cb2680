/*
 * Parcelable wrapper for a Huawei billing reply code. getCode turns it into the enum and falls
 * back to ERROR when no name matches.
 */
package ru.zallalin.androidmobile.models.models_request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostBillingHuaweiResponse(
    private val code: String
) : Parcelable {
    fun getCode(): BillingHuaweiSignUpResponse {
        return BillingHuaweiSignUpResponse.find(code) ?: BillingHuaweiSignUpResponse.ERROR
    }
}
