/*
 * Callback contract for user, delete and add actions in a multi-account list.
 */
package com.vk.auth.multiaccount

import com.vk.dto.common.id.UserId

interface AdapterCallback {

    fun onUserClick(user: MultiAccountUser)

    fun onDeleteUserClick(userId: UserId)

    fun onAddUserClick()
}
