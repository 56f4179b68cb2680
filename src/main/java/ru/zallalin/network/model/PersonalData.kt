package ru.zallalin.network.model

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The account's person as the TV library's API answers it (`/account/person`): name, gender ("male",
 * "female" or empty) and birthday (yyyy-MM-dd, as the account screen sends it).
 */
data class PersonalData(
    val name: String?,
    val gender: String?,
    val birthday: String?,
) {
    /** The birthday as a date of the given language; a value in another form is shown as given. */
    fun getBirthday(localeCode: String): String? = birthday?.let {
        runCatching {
            SimpleDateFormat("dd.MM.yyyy", Locale(localeCode)).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)!!)
        }.getOrDefault(it)
    }
}
