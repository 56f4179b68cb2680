package com.vk.superapp.api.dto.app

/**
 * When an app's suggested action was shown: as it started or as it closed.
 */
enum class AppLifecycleEvent { ON_START, ON_CLOSE }
