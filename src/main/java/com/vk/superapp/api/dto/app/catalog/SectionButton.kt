package com.vk.superapp.api.dto.app.catalog

import android.os.Parcelable
import com.vk.superapp.api.dto.widgets.actions.WebAction
import kotlinx.parcelize.Parcelize

/**
 * The button of a section's header and what it does.
 */
@Parcelize
data class SectionButton(val title: String, val action: WebAction?) : Parcelable
