package com.vk.superapp.browser.internal.commands.controller

/**
 * The commands a mini app's page can run through the presenter's commands controller.
 */
enum class VkUiCommand {
    OPEN_CODE_READER,
    OPEN_CONTACTS,
    OPEN_VMOJI_CAPTURE,
    EMAIL,
    PHONE,
    GEO,
    JOIN_GROUP,
    SHOW_COMMUNITY_WIDGET,
    ALLOW_MESSAGES_FROM_GROUP
}
