/*
 * Response holding code, message, success flag and a DataUser payload, each nullable.
 */
package ru.zallalin.androidmobile.models.api_models.change_data_user

data class ResponseDataUser(
    val code: String?,
    val data: DataUser?,
    val message: String?,
    val success: Boolean?
)
