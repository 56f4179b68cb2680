package com.vk.superapp.api.states

import android.os.Parcelable
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep
import kotlinx.parcelize.Parcelize

/**
 * How a sign-in at the OAuth host goes: the grant it asks for and its params, and the silent-token
 * steps the user has skipped.
 */
@Parcelize
class VkAuthState private constructor(
    private val params: HashMap<String, String>,
    val authCredentials: VkAuthCredentials? = null,
    val skippedSilentTokenSteps: ArrayList<VkCheckSilentTokenStep> = ArrayList()
) : Parcelable {

    fun toParams(): Map<String, String> = params

    fun addSkippedStep(step: VkCheckSilentTokenStep) {
        skippedSilentTokenSteps.add(step)
    }

    /** The same sign-in with [name] set to [value] among its params. */
    fun withParam(name: String, value: String): VkAuthState =
        VkAuthState(HashMap(params).apply { put(name, value) }, authCredentials, skippedSilentTokenSteps)

    companion object {
        fun byUsernamePassword(
            username: String,
            password: String,
            sid: String? = null,
            isPhoneSid: Boolean = false,
            signUpSid: String? = null
        ): VkAuthState = VkAuthState(
            hashMapOf("grant_type" to "password", "username" to username, "password" to password).apply {
                sid?.let { put(if (isPhoneSid) "validate_sid" else "sid", it) }
                signUpSid?.let { put("sid", it) }
            },
            VkAuthCredentials(username, password)
        )

        fun forDirectAuth(sid: String, username: String, isPhoneSid: Boolean = false): VkAuthState = VkAuthState(
            hashMapOf("grant_type" to "phone_confirmation_sid", "sid" to sid, "username" to username)
                .apply { if (isPhoneSid) put("phone_sid", "1") },
            VkAuthCredentials(username, null)
        )

        fun byExternalService(service: String, token: String, clientId: String): VkAuthState = VkAuthState(
            hashMapOf("grant_type" to "vk_external_auth", "service" to service, "service_token" to token,
                "external_client_id" to clientId)
        )

        fun byExternalOAuthService(
            service: String,
            code: String,
            clientId: String,
            redirectUrl: String,
            codeVerifier: String? = null
        ): VkAuthState = VkAuthState(
            hashMapOf("grant_type" to "vk_external_auth", "service" to service, "code" to code,
                "external_client_id" to clientId, "redirect_uri" to redirectUrl)
                .apply { codeVerifier?.let { put("code_verifier", it) } }
        )

        fun forPhoneActivationSid(sid: String, hash: String?): VkAuthState = VkAuthState(
            hashMapOf("grant_type" to "phone_activation_sid", "sid" to sid).apply { hash?.let { put("hash", it) } }
        )

        fun forExtendSid(sid: String, csrf: String? = null): VkAuthState =
            VkAuthState(hashMapOf("grant_type" to "extend_sid", "sid" to sid).apply { csrf?.let { put("csrf_hash", it) } })
    }
}
