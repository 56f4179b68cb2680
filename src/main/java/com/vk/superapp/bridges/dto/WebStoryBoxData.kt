package com.vk.superapp.bridges.dto

import com.vk.superapp.api.dto.story.WebStoryBox

/**
 * A story a mini app asks to post (VkUiView.tryHandleStoryBox): the story, the chat the app runs
 * in (if any), the app and the page's request id.
 */
data class WebStoryBoxData(
    val storyBox: WebStoryBox,
    val dialogId: Long?,
    val appId: Long,
    val requestId: String
)
