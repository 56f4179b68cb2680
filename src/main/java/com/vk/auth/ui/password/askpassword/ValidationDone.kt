/*
 * An AskPasswordEvent carrying a new token, its expiry in seconds and its creation time.
 */
package com.vk.auth.ui.password.askpassword

class ValidationDone(
    val newToken: String,
    val expiresInSec: Int,
    val createdMs: Long
): AskPasswordEvent()
