/*
 * Names the verification channel for statistics; toRegistrationField reports its string, e.g. PUSH
 * as "ecosystem_push", under the VERIFICATION_TYPE field name with two empty middle arguments.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak

enum class VerificationStatType(val value: String) : StatRegistrationField {
    SMS("sms"),
    CALL("call"),
    APP("app"),
    SMS_LIBVERIFY("sms_libverify"),
    CALL_LIBVERIFY("call_libverify"),
    EMAIL("email"),
    PUSH("ecosystem_push");

    override fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_TYPE,
        "",
        "",
        value
    )
}
