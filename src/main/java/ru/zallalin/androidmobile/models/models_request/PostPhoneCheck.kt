/*
 * Request body carrying one nullable phone number under the JSON key phone.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPhoneCheck(
        @field:SerializedName("phone") var phone: String?
)
