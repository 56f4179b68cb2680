/*
 * Lists the sign-up outcomes that a billing reply code can name, and find maps a code string onto
 * one of them.
 */
package ru.zallalin.androidmobile.models.models_request

enum class BillingGoogleSignUpResponse {
    SUBSCRIPTION_EXISTS,
    AUTH_GOOGLE_PLAY,
    SUCCESS,
    AUTH_EMAIL,
    EXPIRED_SUBSCRIPTION,
    AUTH_GOOGLE_ERROR,
    NO_PRODUCT,
    ERROR;

    companion object {
        /**
         * Compares names ignoring case, so "success" matches SUCCESS; a null or unknown code
         * returns null.
         */
        fun find(code: String?): BillingGoogleSignUpResponse? {
            for (item in BillingGoogleSignUpResponse.values()) {
                if (item.name.equals(code, true))
                    return item
            }
            return null
        }
    }
}
