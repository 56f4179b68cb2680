/*
 * Integer view types that tell date header rows from program rows.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

enum class ProgramViewType(val value: Int) {
    TITLE(1),
    PROGRAM_ITEM(2);

    companion object {
        /**
         * first throws NoSuchElementException for a value that no constant has.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
