/*
 * Maps the two row kinds to the integers used as RecyclerView view types; fromInt throws for an
 * unknown value.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

enum class ProgramChildViewType(val value: Int) {
    TITLE(1),
    CHILD_PROGRAM_ITEM(2);

    companion object {
        fun fromInt(value: Int) = ProgramChildViewType.values().first { it.value == value }
    }
}
