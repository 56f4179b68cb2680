/*
 * Gives each kind of UI element a string resource and resolves it to text through nameString, in
 * the same way as ElementAttribute.
 */
package ru.zallalin.androidmobile.analytics

import androidx.annotation.StringRes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * UNKNOWN is a constant like any other, with its own resource. Nothing here falls back to it
 * automatically, so a caller has to choose it explicitly.
 */
enum class ElementType(@StringRes private val resId: Int) {
    BUTTON(R.string.custom_element_type_button),
    COLLAPSE(R.string.custom_element_type_collapse),
    EXPAND(R.string.custom_element_type_expand),
    LINK(R.string.custom_element_type_link),
    PRODUCT(R.string.custom_element_type_product),
    RADIO_BUTTON(R.string.custom_element_type_radio_button),
    COLLECTION(R.string.custom_element_type_collection),
    CHILD_PROFILE(R.string.custom_element_type_child_profile),
    ACTION(R.string.custom_element_type_action),
    MENU_ITEM(R.string.custom_element_type_menu_item),
    TAB(R.string.custom_element_type_tab),
    BANNER(R.string.custom_element_type_banner),
    PROFILE(R.string.custom_element_type_profile),
    GENRE(R.string.custom_element_type_genre),
    CHANNEL(R.string.custom_element_type_channel),
    TV_CHANNEL(R.string.custom_element_type_tv_channel),
    TRAILER(R.string.custom_element_type_trailer),
    PRODUCT_AUTOPLAY(R.string.custom_element_type_product_autoplay),
    TVCHANNEL_AUTOPLAY(R.string.custom_element_type_tvchannel_autoplay),
    PERSON(R.string.custom_element_type_person),
    TV_PROGRAM(R.string.custom_element_type_tv_program),
    CHARACTER(R.string.custom_element_type_character),
    CATCHUP(R.string.custom_element_type_catchup),
    HASHTAG(R.string.custom_element_type_hashtag),
    ITEM(R.string.custom_element_type_item),
    SLIDER_HANDLE(R.string.custom_element_type_slider_handle),
    CATCHUPS(R.string.custom_element_type_catchups),
    STORY(R.string.custom_element_type_story),
    LANGUAGE(R.string.custom_element_type_language),
    /**
     * LOGO takes its text from custom_block_attribute_logo rather than from a custom_element_type_
     * resource, so edits to the element type strings leave it unchanged.
     */
    LOGO(R.string.custom_block_attribute_logo),
    MAINSELECTION(R.string.custom_element_type_mainselection),
    TVSELECTION(R.string.custom_element_type_tvselection),
    INPUT(R.string.custom_element_type_input),
    SEASON(R.string.custom_element_type_season),
    UNKNOWN(R.string.custom_element_type_unknown),
    IMAGE(R.string.custom_element_type_image);

    /**
     * The text is looked up anew on each read from the appContext resources, so it follows the
     * current locale and nothing is cached.
     */
    val nameString: String
        get() = appContext.resources.getString(resId)
}
