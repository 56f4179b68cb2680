/*
 * Holds one row's id, type, title and alias. isHero is true only when type exactly equals
 * "Heroes".
 */
package ru.zallalin.androidmobile.models

data class MainRowData(
        val id: String?,
        val type: String,
        val title: String?,
        val alias: String?
) {
    fun isHero(): Boolean {
        return type == "Heroes"
    }
}
