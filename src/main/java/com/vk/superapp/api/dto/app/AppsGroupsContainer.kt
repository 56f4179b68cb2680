package com.vk.superapp.api.dto.app

import android.os.Parcelable
import com.vk.superapp.api.dto.group.WebGroup
import kotlinx.parcelize.Parcelize

/**
 * A community a mini app can be added to.
 */
@Parcelize
data class AppsGroupsContainer(val group: WebGroup) : Parcelable
