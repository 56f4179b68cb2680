/*
 * Chooses a banner image path for the current device type and prefixes it with the base URL from
 * debugConfigHandler.
 */
package ru.zallalin.androidmobile.models.api_models.banner_main

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.debugConfigHandler

data class ImagesBannerMain(
    private val mobile: String?,
    private val tablet: String?
){
    fun getImage(): String?{
        // is_tablet is read on every call. A phone whose mobile path is null or empty gets null
        // even when a tablet path exists, and a tablet gets null in the same way.
        return if((!appContext.resources.getBoolean(R.bool.is_tablet) && mobile?.isNotEmpty() == true)){
            debugConfigHandler.URL_MAIN + mobile

        }else if((appContext.resources.getBoolean(R.bool.is_tablet) && tablet?.isNotEmpty() == true)) {
            debugConfigHandler.URL_MAIN + tablet
        } else{ null }
    }
}
