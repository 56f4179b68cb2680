package com.vk.auth.ui.fastlogin

/** Told of the fast-login screen's state changes (set through its presenter; no file calls it yet). */
interface VkFastLoginStateChangeListener
