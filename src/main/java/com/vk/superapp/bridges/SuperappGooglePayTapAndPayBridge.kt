package com.vk.superapp.bridges

/**
 * Contactless payments through Google Pay.
 */
interface SuperappGooglePayTapAndPayBridge
