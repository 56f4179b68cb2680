package com.vk.superapp.api.dto.auth

import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import org.json.JSONObject

/**
 * What confirming a phone or mail gave: the sign-in's id, the account found for it and what a
 * sign-up still needs; in the flow without a password, [nextStep] says whether the user signs in or
 * signs up next.
 */
data class VkAuthConfirmResponse(
    val sid: String,
    val profile: VkAuthProfileInfo?,
    val canSkipPassword: Boolean,
    val signUpFields: List<SignUpField>,
    val restrictedSubject: String?,
    val signUpParams: SignUpParams? = null,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel? = null,
    val nextStep: NextStep? = null
) {
    /** The account found may sign in without its password. */
    fun skipPasswordScreen(): Boolean = canSkipPassword

    fun askPassword(): Boolean = !canSkipPassword

    enum class NextStep(val value: String) { AUTH("auth"), REGISTRATION("registration") }

    companion object {
        fun parse(json: JSONObject, sid: String): VkAuthConfirmResponse = VkAuthConfirmResponse(
            sid = json.optString("sid").ifEmpty { sid },
            profile = json.optJSONObject("profile")?.let(VkAuthProfileInfo::parse),
            canSkipPassword = json.optBoolean("can_skip_password"),
            signUpFields = SignUpField.parse(json.optJSONArray("signup_fields")?.let { fields ->
                (0 until fields.length()).map { fields.getString(it) }
            }.orEmpty()),
            restrictedSubject = json.optString("restricted_subject").takeIf { it.isNotEmpty() },
            signUpParams = json.optJSONObject("signup_params")?.let { SignUpParams.parse(it) },
            signUpIncompleteFieldsModel = json.optJSONObject("signup_fields_values")?.let { SignUpIncompleteFieldsModel.parse(it) },
            nextStep = NextStep.values().firstOrNull { it.value == json.optString("next_step") }
        )
    }
}
