/*
 * Base for ask-password inputs identified by a login, with optional sid and user.
 */
package com.vk.auth.ui.password.askpassword

abstract class VkAskPasswordForLoginData(
    val login: String,
    val sid: String? = null,
    val isPhoneSid: Boolean = true,
    val user: VkAskPasswordData.User? = null
) : VkAskPasswordData()
