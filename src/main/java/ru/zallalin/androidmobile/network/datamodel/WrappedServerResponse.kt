/*
 * Generic server reply envelope: a success flag, optional code, message and payload.
 */
package ru.zallalin.androidmobile.network.datamodel

data class WrappedServerResponse<T>(
  val success: Boolean,
  val code: String? = null,
  val message: String? = null,
  val data: T? = null
)
