package com.vk.superapp.bridges

/**
 * Shortcuts to mini apps on the home screen.
 */
interface SuperappShortcutBridge
