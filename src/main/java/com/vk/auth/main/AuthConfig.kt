package com.vk.auth.main

import android.content.Context

/**
 * The configuration of one auth flow, which the client may modify through
 * VkConnectCommonConfig.authConfigModifier: the flow's router and the data its screens gather.
 */
class AuthConfig(
    val appContext: Context,
    val router: SignUpRouter,
    val dataHolder: SignUpDataHolder = SignUpDataHolder()
)
