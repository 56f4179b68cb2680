package com.vk.api.generated.newsfeed.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class NewsfeedItemAppsCarouselDto : Parcelable
