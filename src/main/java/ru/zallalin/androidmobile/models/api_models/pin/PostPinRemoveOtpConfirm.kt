/*
 * Gson request body confirming PIN removal with the phone and its one-time password.
 */
package ru.zallalin.androidmobile.models.api_models.pin

import com.google.gson.annotations.SerializedName

class PostPinRemoveOtpConfirm(@SerializedName("phone") val phone: String?,
                              @SerializedName("otp") val otp: String?)
