/*
 * Integer view types for ChannelProgramKidsAdapter rows; getItemViewType returns these values, and
 * both onCreateViewHolder and onBindViewHolder branch on them.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

enum class ProgramChildViewType(val value: Int) {
    TITLE(1),
    CHILD_PROGRAM_ITEM(2);

    companion object {
        fun fromInt(value: Int): ProgramViewType {
            return ProgramViewType.values().first { it.value == value }
        }
    }
}
