package com.vk.location.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

object LocationCommon {

    /**
     * Stands for "no location known" where a location stream must give a value.
     */
    val NO_LOCATION = Location("")

    fun hasLocationPermission(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
