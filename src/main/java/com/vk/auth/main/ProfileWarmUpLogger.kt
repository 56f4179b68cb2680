/*
 * Success consumer for the background profile load in VkClientAuthLib; it ignores the loaded
 * profile and only writes an info log line.
 */
package com.vk.auth.main

import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.core.utils.WebLogger

internal class ProfileWarmUpLogger : (ProfileShortInfo) -> Unit {

    override fun invoke(profileShortInfoNew: ProfileShortInfo) {
        WebLogger.i("Profile Info was warmed up")
    }
}
