/*
 * Holds a reply whose success comes from code, compared without regard to case, not from the
 * success field.
 */
package ru.zallalin.androidmobile.models.stories

import java.util.Locale

data class StoriesPostWatch (
        val success: Boolean?,
        val code: String?,
        val message: String?
) {
        val isSuccess: Boolean get() {
                return this.code?.lowercase(Locale.ROOT) == "success";
        }
}
