package com.vk.superapp.bridges

/**
 * The animations the kit plays.
 */
interface SuperappLottieBridge
