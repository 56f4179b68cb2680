/*
 * Holds one menu row's id plus its optional icon, text and attribute.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

class MenuItem (
    val id: Int,
    val iconId: Int?,
    val textId: Int?,
    val attribute: String?,
)
