/*
 * Represents the outcome of an external VK OAuth flow as one of three results, and converts it to
 * and from Intent extras. packToIntent writes an int tag under KEY_TYPE plus the fields of the
 * chosen case. unpackFromIntent reads the tag back and rebuilds the matching case. Both methods
 * share the same key and tag constants, so a field added to Success needs a putExtra in one and a
 * matching read in the other.
 */
package com.vk.auth.oauth.vk

import android.content.Intent

import com.vk.dto.common.id.UserId

sealed class VkExternalOauthResult {

    /**
     * Carries no data and is packed as the type tag alone.
     */
    object Invalid : VkExternalOauthResult()

    data class Success(
        val token: String,
        val uuid: String,
        val expireTime: Long,
        val userId: UserId,
        val firstName: String,
        val lastName: String,
        val avatar: String?,
        val phone: String?,
        val oauth: OAuth?
    ) : VkExternalOauthResult()

    data class Fail(
        val error: String
    ) : VkExternalOauthResult()

    /**
     * Built on decode only when all three values are present in the intent; otherwise
     * Success.oauth is null.
     */
    data class OAuth(
        val code: String,
        val state: String,
        val codeVerifier: String,
    )



    companion object {

        /**
         * Holds one of the VALUE_TYPE_* tags, which selects the case the other extras describe.
         */
        private const val KEY_TYPE = "__VK_EXTERNAL_AUTH_RESULT_TYPE__"

        /* Success */
        private const val KEY_TOKEN = "__VK_EXTERNAL_AUTH_RESULT_TOKEN__"
        private const val KEY_UUID = "__VK_EXTERNAL_AUTH_RESULT_UUID__"
        private const val KEY_CODE = "__VK_EXTERNAL_AUTH_RESULT_CODE__"
        private const val KEY_STATE = "__VK_EXTERNAL_AUTH_RESULT_STATE__"
        private const val KEY_CODE_VERIFIER = "__VK_EXTERNAL_AUTH_RESULT_CODE_VERIFIER__"
        private const val KEY_EXPIRE_TIME = "__VK_EXTERNAL_AUTH_RESULT_EXPIRE_TIME__"
        private const val KEY_USER_ID = "__VK_EXTERNAL_AUTH_RESULT_USER_ID__"
        private const val KEY_FIRST_NAME = "__VK_EXTERNAL_AUTH_RESULT_FIRST_NAME__"
        private const val KEY_LAST_NAME = "__VK_EXTERNAL_AUTH_RESULT_LAST_NAME__"
        private const val KEY_AVATAR = "__VK_EXTERNAL_AUTH_RESULT_AVATAR__"
        private const val KEY_PHONE = "__VK_EXTERNAL_AUTH_RESULT_PHONE__"

        /**
         * Tag 1 is also the default read when KEY_TYPE is absent, so a bare Intent() decodes to
         * Invalid.
         */
        private const val VALUE_TYPE_INVALID = 1
        private const val VALUE_TYPE_SUCCESS = 2
        private const val VALUE_TYPE_FAIL = 3

        /* Fail */
        private const val KEY_ERROR = "__VK_EXTERNAL_AUTH_RESULT_ERROR__"

        internal fun packToIntent(result: VkExternalOauthResult): Intent {
            return Intent().apply {
                when (result) {
                    is Invalid -> {
                        putExtra(KEY_TYPE, VALUE_TYPE_INVALID)
                    }
                    is Success -> {
                        // Nullable values are still put as null string extras, which read back as
                        // null. This covers avatar, phone, and all three oauth parts when oauth is
                        // null.
                        putExtra(KEY_TYPE, VALUE_TYPE_SUCCESS)
                            .putExtra(KEY_TOKEN, result.token)
                            .putExtra(KEY_UUID, result.uuid)
                            .putExtra(KEY_EXPIRE_TIME, result.expireTime)
                            .putExtra(KEY_USER_ID, result.userId)
                            .putExtra(KEY_FIRST_NAME, result.firstName)
                            .putExtra(KEY_LAST_NAME, result.lastName)
                            .putExtra(KEY_AVATAR, result.avatar)
                            .putExtra(KEY_PHONE, result.phone)
                            .putExtra(KEY_CODE, result.oauth?.code)
                            .putExtra(KEY_STATE, result.oauth?.state)
                            .putExtra(KEY_CODE_VERIFIER, result.oauth?.codeVerifier)
                    }
                    is Fail -> {
                        putExtra(KEY_TYPE, VALUE_TYPE_FAIL)
                            .putExtra(KEY_ERROR, result.error)
                    }
                }
            }
        }

        internal fun unpackFromIntent(intent: Intent): VkExternalOauthResult {
            // Defaulting to VALUE_TYPE_INVALID makes an intent without the tag yield Invalid
            // instead of throwing.
            return when (intent.getIntExtra(KEY_TYPE, VALUE_TYPE_INVALID)) {
                VALUE_TYPE_INVALID -> Invalid
                VALUE_TYPE_SUCCESS -> {
                    // Missing string extras fall back to empty strings so the non-null fields of
                    // Success can be filled.
                    val token = intent.getStringExtra(KEY_TOKEN) ?: ""
                    val code: String? = intent.getStringExtra(KEY_CODE)
                    val state: String? = intent.getStringExtra(KEY_STATE)
                    val codeVerifier: String? = intent.getStringExtra(KEY_CODE_VERIFIER)

                    // If any one part is missing, for example state, oauth becomes null rather
                    // than a partial OAuth.
                    val oauth = if (code != null && state != null && codeVerifier != null) {
                        OAuth(code = code, state = state, codeVerifier = codeVerifier)
                    } else {
                        null
                    }

                    // userId must be present as a parcelable UserId, because the !! throws
                    // NullPointerException otherwise. Avatar decodes to an empty string when
                    // absent, while phone stays null.
                    Success(
                        token = token,
                        uuid = intent.getStringExtra(KEY_UUID) ?: "",
                        expireTime = intent.getLongExtra(KEY_EXPIRE_TIME, 0L),
                        userId = intent.getParcelableExtra<UserId>(KEY_USER_ID)!!,
                        firstName = intent.getStringExtra(KEY_FIRST_NAME) ?: "",
                        lastName = intent.getStringExtra(KEY_LAST_NAME) ?: "",
                        avatar = intent.getStringExtra(KEY_AVATAR) ?: "",
                        phone = intent.getStringExtra(KEY_PHONE),
                        oauth = oauth
                    )
                }
                // A Fail without an error extra decodes with an empty message, and any unknown tag
                // value decodes as Invalid.
                VALUE_TYPE_FAIL -> Fail(intent.getStringExtra(KEY_ERROR) ?: "")
                else -> Invalid
            }
        }
    }
}
