package com.vk.auth.screendata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the enter-email step needs.
 */
@Parcelize
class VkEmailRequiredData : Parcelable
