/*
 * Result of phone validation. Internal adds a sid and a hash, Public carries only the phone, and
 * Skip carries no phone.
 */
package com.vk.auth.validation

sealed class VkPhoneValidationCompleteResult private constructor(val phone: String?) {

    class Internal(phone: String?, val sid: String, val hash: String) : VkPhoneValidationCompleteResult(phone)

    class Public(phone: String?) : VkPhoneValidationCompleteResult(phone)

    object Skip : VkPhoneValidationCompleteResult(null)

}
