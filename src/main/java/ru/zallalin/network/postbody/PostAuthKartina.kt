/*
 * Holds one nullable string that Gson maps to the JSON key kartina_id.
 */
package ru.zallalin.network.postbody

import com.google.gson.annotations.SerializedName

class PostAuthKartina(@SerializedName("kartina_id")
                      internal var kartina_id: String?)
