package com.vk.superapp.bridges.dto

/**
 * A story a mini app asks to post (VkUiView.tryHandleStoryBox).
 */
class WebStoryBoxData
