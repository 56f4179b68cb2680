package com.vk.superapp.bridges

/**
 * How the kit opens the app's and its own screens.
 */
interface SuperappUiRouterBridge
