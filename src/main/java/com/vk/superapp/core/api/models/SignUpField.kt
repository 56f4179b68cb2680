package com.vk.superapp.core.api.models

/**
 * A field a sign-up still needs.
 */
enum class SignUpField(val value: String) {
    GENDER("gender"),
    BIRTHDAY("birthday"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    FULL_NAME("full_name"),
    PASSWORD("password");

    companion object {
        /**
         * The fields of the server's names; names it doesn't know are left out.
         */
        fun parse(values: List<String>): List<SignUpField> = values.mapNotNull { name -> values().firstOrNull { it.value == name } }
    }
}
