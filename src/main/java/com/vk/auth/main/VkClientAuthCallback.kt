package com.vk.auth.main

/** The app's callback for the sign-in flows (see [AuthCallback]). */
interface VkClientAuthCallback : AuthCallback
