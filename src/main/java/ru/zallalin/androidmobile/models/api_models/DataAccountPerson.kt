/*
 * Parcelable holder for an account person's name, birthday and raw gender string, which stays
 * private.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

@Parcelize
data class DataAccountPerson(val name: String?,
                             val birthday: String?,
                             private val gender: String?
) : Parcelable {

    /**
     * Returns the first Gender whose key equals the raw string, and Gender.UNKNOWN when none
     * matches.
     */
    fun getGender(): Gender =
        Gender.values().firstOrNull { it.key == this.gender } ?: Gender.UNKNOWN
}
