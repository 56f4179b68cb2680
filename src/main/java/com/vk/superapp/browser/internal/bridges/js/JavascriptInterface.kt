package com.vk.superapp.browser.internal.bridges.js

/**
 * An object the page reaches as `window.<name>`.
 */
class JavascriptInterface(val name: String, val obj: Any)
