package com.vk.auth.main

/**
 * The configuration of one auth flow, which the client may modify through
 * VkConnectCommonConfig.authConfigModifier.
 */
class AuthConfig
