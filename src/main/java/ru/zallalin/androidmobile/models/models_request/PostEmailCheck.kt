/*
 * Request body carrying one nullable email under the JSON key email.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostEmailCheck(
        @field:SerializedName("email") var email: String?
)
