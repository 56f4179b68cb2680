package com.vk.superapp.api.dto.app.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A section's header: its title, subtitle and button.
 */
@Parcelize
data class SectionHeader(
    val title: SectionTitle,
    val subtitle: SectionTitle?,
    val button: SectionButton?
) : Parcelable
