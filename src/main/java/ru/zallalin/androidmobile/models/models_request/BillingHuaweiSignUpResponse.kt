/*
 * Names the outcomes of a Huawei billing sign-up. find matches a code to a name ignoring case and
 * returns null when nothing matches.
 */
package ru.zallalin.androidmobile.models.models_request

enum class BillingHuaweiSignUpResponse {
    SUCCESS,
    HUAWEI_INVALID_USER_FOR_TOKEN_ERROR,
    ERROR;

    companion object {
        fun find(code: String?): BillingHuaweiSignUpResponse? {
            for (item in BillingHuaweiSignUpResponse.values()) {
                if (item.name.equals(code, true))
                    return item
            }
            return null
        }
    }
}
