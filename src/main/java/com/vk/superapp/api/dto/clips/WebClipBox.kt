package com.vk.superapp.api.dto.clips

/**
 * The clip a mini app asks to publish (VKWebAppShowClipBox); the app opens no clip editor.
 */
class WebClipBox
