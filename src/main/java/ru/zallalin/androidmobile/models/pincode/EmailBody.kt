package ru.zallalin.androidmobile.models.pincode

import com.google.gson.annotations.SerializedName

/**
 * Request body that Gson serializes as a JSON object with an email key.
 */
class EmailBody(@SerializedName("email") internal var email: String?)
