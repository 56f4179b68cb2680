package com.vk.location.common

import android.location.Location

object LocationCommon {

    /**
     * Stands for "no location known" where a location stream must give a value.
     */
    val NO_LOCATION = Location("")
}
