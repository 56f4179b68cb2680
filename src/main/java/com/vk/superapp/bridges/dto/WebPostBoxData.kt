package com.vk.superapp.bridges.dto

/**
 * The wall post a mini app asks to write or edit; the app opens no post editor.
 */
class WebPostBoxData
