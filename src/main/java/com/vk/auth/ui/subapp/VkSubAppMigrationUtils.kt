package com.vk.auth.ui.subapp

import androidx.annotation.DrawableRes
import com.vk.auth.client.R
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfoItem

/** The icon of a sub app's migration row: the service's generic icon for each item. */
internal object VkSubAppMigrationUtils {

    @DrawableRes
    fun iconForMigration(item: VkAuthSubAppInfoItem): Int = R.drawable.vk_icon_services_outline_28
}
