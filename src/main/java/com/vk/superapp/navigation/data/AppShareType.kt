package com.vk.superapp.navigation.data

/**
 * Where the user shared a mini app ([value] is the VKWebAppShare result's "type", and the name of
 * the share screen's result extra).
 */
enum class AppShareType(val value: String) {
    MESSAGE("message"),
    QR("qr"),
    OTHER("other"),
    COPY_LINK("copy_link"),
    STORY("story"),
    POST("post"),
    CREATE_CHAT("create_chat"),
    WALL("wall")
}
