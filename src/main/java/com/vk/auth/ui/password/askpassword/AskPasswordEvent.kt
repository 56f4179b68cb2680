package com.vk.auth.ui.password.askpassword

/**
 * How the password screen that extends a partial token ended, published on [askPasswordBus].
 */
sealed class AskPasswordEvent

/**
 * The screen was left without a new token.
 */
object ValidationCancelled : AskPasswordEvent()
