package com.vk.auth.main

import android.net.Uri
import com.vk.auth.entername.EnterProfileData
import com.vk.auth.entername.SimpleDate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.core.api.models.VkGender

/**
 * What the sign-in and sign-up screens have gathered so far, shared by them through AuthLib.
 */
class SignUpDataHolder {

    var authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.EMPTY

    private var initialMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.EMPTY

    /**
     * The meta info the flow was opened with.
     */
    val initialAuthMetaInfo: VkAuthMetaInfo
        get() = initialMetaInfo

    var signUpSid: String? = null
    var phone: String? = null
    var country: Country? = null
    var login: String? = null
    var email: String? = null
    var password: String? = null
        set(value) {
            field = value
            if (value != null) enteredFields.add(SignUpField.PASSWORD)
        }

    /**
     * The password the user gave earlier (saved credentials), used in place of asking again.
     */
    var forcedPassword: String? = null
    var forcePhoneValidation: Boolean = false

    var requiredFields: List<SignUpField> = emptyList()

    /**
     * The required fields the user has filled in.
     */
    val enteredFields: MutableSet<SignUpField> = mutableSetOf()

    var isAdditionalSignUp: Boolean = false
    var forceSignUp: Boolean = false
    var forceSidSaving: Boolean = false
    var useFlowWithoutPassword: Boolean = false
    var signupRestrictedSubject: String? = null
    var singUpParams: SignUpParams? = null
    var signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel? = null
    var areFieldsEditable: Boolean = true

    /**
     * The profile step's data; setting it marks the fields it gives as entered.
     */
    var name: EnterProfileData? = null
        set(value) {
            field = value
            if (value != null) {
                if (value.firstName != null) enteredFields.add(SignUpField.FIRST_NAME)
                if (value.lastName != null) enteredFields.add(SignUpField.LAST_NAME)
                if (value.fullName != null) enteredFields.add(SignUpField.FULL_NAME)
                if (value.gender != VkGender.UNDEFINED) enteredFields.add(SignUpField.GENDER)
                if (value.birthday != null) enteredFields.add(SignUpField.BIRTHDAY)
            }
        }

    val firstName: String? get() = name?.firstName
    val lastName: String? get() = name?.lastName
    val fullName: String? get() = name?.fullName
    val gender: VkGender? get() = name?.gender
    val birthday: SimpleDate? get() = name?.birthday
    val avatarUri: Uri? get() = name?.avatarUri

    fun setInitialAuthMetaInfo(metaInfo: VkAuthMetaInfo) {
        initialMetaInfo = metaInfo
        authMetaInfo = metaInfo
    }

    /**
     * The required fields not entered yet, in the order the server asked for them.
     */
    fun getMissingFields(): List<SignUpField> = requiredFields.filter { it !in enteredFields }

    fun createSignUpData(): SignUpData = SignUpData(
        phone = phone,
        firstName = firstName,
        lastName = lastName,
        fullName = fullName,
        gender = gender,
        birthday = birthday,
        avatarUri = avatarUri
    )

    /**
     * Forgets the sign-up's data; the meta info the flow was opened with stays.
     */
    fun reset() {
        authMetaInfo = initialMetaInfo
        signUpSid = null
        phone = null
        country = null
        login = null
        email = null
        password = null
        forcedPassword = null
        forcePhoneValidation = false
        requiredFields = emptyList()
        enteredFields.clear()
        isAdditionalSignUp = false
        forceSignUp = false
        forceSidSaving = false
        useFlowWithoutPassword = false
        signupRestrictedSubject = null
        singUpParams = null
        signUpIncompleteFieldsModel = null
        areFieldsEditable = true
        name = null
    }
}
