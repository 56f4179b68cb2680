/*
 * Request body carrying a single nullable phone under the JSON key phone.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPassPhoneReset(
        @field:SerializedName("phone") var phone: String?
)
