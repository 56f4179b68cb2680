/*
 * Holds a nullable profile_id that Gson serializes under the key profile_id.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

class PostProfileId(@field:SerializedName("profile_id")
                    internal var profile_id: String?)
