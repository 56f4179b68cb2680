/*
 * Gives each block type a string resource and resolves it through appContext on every read of
 * nameString, in the same way as BlockAttribute; reading it before App sets mContext throws
 * IllegalStateException.
 */
package ru.zallalin.androidmobile.analytics

import androidx.annotation.StringRes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

enum class BlockType(@StringRes private val resId: Int) {
    POPUP(R.string.custom_block_type_popup),
    HEADER(R.string.custom_block_type_header),
    TAB(R.string.custom_block_type_tab),
    COLLECTION(R.string.custom_block_type_collection),
    BANNER(R.string.custom_block_type_banner),
    LINK(R.string.custom_block_type_link),
    PRODUCT(R.string.custom_block_type_product),
    ACTION(R.string.custom_block_type_action),
    SLIDER(R.string.custom_block_type_slider),
    DROPDOWN(R.string.custom_block_type_dropdown),
    SEASON(R.string.custom_block_type_season),
    SEARCH(R.string.custom_block_type_search),
    BLOCK(R.string.custom_block_type_block),
    MENU(R.string.custom_block_type_menu),
    /**
     * TVCOLLECTION and TVSCHEDULE use resources named with tv_collection and tv_schedule, and
     * PRIME_BANNERS below uses prime_banner; find resources by these names.
     */
    TVCOLLECTION(R.string.custom_block_type_tv_collection),
    TVSCHEDULE(R.string.custom_block_type_tv_schedule),
    STORY(R.string.custom_block_type_story),
    SHORTS(R.string.custom_block_type_shorts),
    PRIME_BANNERS(R.string.custom_block_type_prime_banner),
    CATCHUP(R.string.custom_block_type_catchup);

    val nameString: String
        get() = appContext.resources.getString(resId)
}
