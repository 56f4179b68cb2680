package ru.zallalin.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A genre as a showcase card shows it: its title. */
@Parcelize
data class ShowcaseGenre(val title: String?) : Parcelable
