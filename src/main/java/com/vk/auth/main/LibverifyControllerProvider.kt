package com.vk.auth.main

import android.content.Context

/**
 * Makes the phone verification controllers of a verification service.
 */
interface LibverifyControllerProvider {

    fun createLibverifyController(context: Context, service: String): LibverifyController

    fun clearLibverifyData(context: Context)
}
