package ru.zallalin.androidmobile.ui.activities.onboarding.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.network.model.onboarding.ItemContentBoard

/** The posters the TV onboarding's preference animation stacks: the chosen films, then the featured ones. */
@Parcelize
data class OnboardingPreferenceAnimationItem(
    val listContentBoards: List<ItemContentBoard>?,
    val listFeatured: List<ShowcaseItem>?
) : Parcelable
