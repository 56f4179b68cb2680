/*
 * Describes one questionary item and builds its image address from the private vertical path.
 */
package ru.zallalin.androidmobile.models.questionary

import ru.zallalin.androidmobile.buildConfigHelper

data class ItemContentQuestionary(
    val alias: String?,
    val cls: String?,
    val id: String?,
    private val vertical: String?,
    val title: String?
){
    /**
     * A null or empty vertical gives null. Otherwise URL_MAIN is prefixed, so "a.png" becomes
     * URL_MAIN + "a.png".
     */
    fun getImage(): String? =
        if (vertical.isNullOrEmpty()) null else buildConfigHelper.URL_MAIN + vertical
}
