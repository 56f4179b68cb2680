package com.vk.permission

/**
 * Marks the dialogs that explain a permission request before the system asks for it.
 */
interface GdprDialog
