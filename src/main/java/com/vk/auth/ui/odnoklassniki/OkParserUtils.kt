package com.vk.auth.ui.odnoklassniki

import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone

/**
 * The migration sheet's rows from the accounts found: the VK users signed in on the device, and
 * the VK profile on the OK user's phone.
 */
object OkParserUtils {
    fun silentToUsers(users: List<SilentAuthInfo>): List<UserInfo> = users.map {
        UserInfo(it.fullName, it.phone.orEmpty(), it.photo200 ?: it.photo100 ?: it.photo50.orEmpty(), silentUser = it)
    }

    fun mainInfoToUser(info: GetUserInfoByPhone): UserInfo? = info.profile?.let {
        UserInfo(it.fullName, it.phone ?: info.maskedPhone.orEmpty(), it.avatar.orEmpty())
    }
}
