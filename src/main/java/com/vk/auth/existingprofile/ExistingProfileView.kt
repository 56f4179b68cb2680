package com.vk.auth.existingprofile

import com.vk.auth.base.LoginView

interface ExistingProfileView : LoginView {
    fun showIncorrectLoginError(error: String) = Unit

    fun hideIncorrectLoginError() = Unit
}
