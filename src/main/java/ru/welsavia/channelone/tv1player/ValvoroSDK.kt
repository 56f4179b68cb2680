/*
 * Keeps the application globally reachable and sets up logging, switched off, and the MAC address
 * string; init must run once at startup, before anything reads instance.
 */
package ru.welsavia.channelone.tv1player

import android.app.Application
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

object ValvoroSDK {

    /**
     * Null until init runs, and only init can set it.
     */
    @JvmStatic var instance: Application? = null
        private set

    @JvmStatic fun init(applicationContext: Application) {
        instance = applicationContext
        initLoggi(applicationContext)
        setUpMacValue()
    }

    private fun initLoggi(applicationContext: Application) {
        Loggi.setTag(applicationContext.getString(R.string.app_name))
        Loggi.setIsEnabled(false)
    }

    private fun setUpMacValue() {
        MacAddressHelper.setupMacAddressString()
    }

}
