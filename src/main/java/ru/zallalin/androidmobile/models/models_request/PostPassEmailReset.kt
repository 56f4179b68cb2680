/*
 * Request body carrying a single nullable email under the JSON key email.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostPassEmailReset(
        @field:SerializedName("email") var email: String?
)
