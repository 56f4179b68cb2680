/*
 * Like ValidationDone, but this AskPasswordEvent also carries the UserId the token belongs to.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.dto.common.id.UserId

class ValidationNewUser(
    val userId: UserId,
    val newToken: String,
    val expiresInSec: Int,
    val createdMs: Long
): AskPasswordEvent()
