/*
 * Parcelable wrapper for a billing sign-up reply code. getCode matches it ignoring case and
 * returns ERROR when no name matches.
 */
package ru.zallalin.androidmobile.models.models_request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostBillingSignUpResponse(
    private val code: String
) : Parcelable {
    fun getCode(): BillingGoogleSignUpResponse {
        return BillingGoogleSignUpResponse.find(code) ?: BillingGoogleSignUpResponse.ERROR
    }
}
