/*
 * Integer view types for lists of title rows and program rows; fromInt throws
 * NoSuchElementException when no entry matches the value.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

enum class ProgramViewType(val value: Int) {
    TITLE(1),
    PROGRAM_ITEM(2);

    companion object {
        fun fromInt(value: Int): ProgramViewType {
            return ProgramViewType.values().first { it.value == value }
        }
    }
}
