package com.vk.superapp.bridges

class DefaultSuperappShortcutBridge : SuperappShortcutBridge
