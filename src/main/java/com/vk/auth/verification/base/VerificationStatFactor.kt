/*
 * Numbers the verification factor step, reported as a VERIFICATION_FACTOR_NUMBER field whose value
 * is the number as text.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak

enum class VerificationStatFactor(val value: Int) : StatRegistrationField {
    FIRST(1),
    SECOND(2);

    override fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_FACTOR_NUMBER,
        "",
        "",
        "$value"
    )
}
