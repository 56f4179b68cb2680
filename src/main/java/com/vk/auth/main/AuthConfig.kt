package com.vk.auth.main

import android.content.Context

/**
 * The configuration of one auth flow, which the client may modify through
 * VkConnectCommonConfig.authConfigModifier: the flow's router, the data its screens gather and the
 * sign-up strategy that walks those screens.
 */
class AuthConfig(
    val appContext: Context,
    val router: SignUpRouter,
    val dataHolder: SignUpDataHolder = SignUpDataHolder(),
    val strategy: SignUpStrategy = SignUpStrategy(appContext, dataHolder, router, VkSignUpStrategyInfo.DEFAULT)
)
