package com.vk.search

/**
 * Asks the search screen to hide the keyboard (published on the app-wide RxBus).
 */
class VkEventHideKeyboard
