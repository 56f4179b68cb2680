/*
 * Immutable model carrying optional birthday, gender and name strings, all nullable.
 */
package ru.zallalin.androidmobile.models.api_models.change_data_user

data class DataUser(
    val birthday: String?,
    val gender: String?,
    val name: String?
)
