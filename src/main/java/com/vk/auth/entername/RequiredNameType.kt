package com.vk.auth.entername

import com.vk.superapp.core.api.models.SignUpField

/**
 * Which name fields the profile step asks for.
 */
enum class RequiredNameType {
    WITHOUT_NAME, FIRST_AND_LAST_NAME, FULL_NAME;

    companion object {
        /**
         * First and last name when the sign-up needs either, else a full name when it needs one,
         * else no name.
         */
        fun getTypeByRequiredFields(fields: List<SignUpField>): RequiredNameType = when {
            SignUpField.FIRST_NAME in fields || SignUpField.LAST_NAME in fields -> FIRST_AND_LAST_NAME
            SignUpField.FULL_NAME in fields -> FULL_NAME
            else -> WITHOUT_NAME
        }
    }
}
