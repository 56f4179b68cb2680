/*
 * Represents an outcome: Success with non-null data, or Error with its exception.
 */
package ru.zallalin.androidmobile.network

sealed class Result<out T: Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
