package com.vk.superapp.browser.internal.ui.friends

import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * A row of the friends picker's list: a friend, or the letter heading the friends whose names start with it.
 */
sealed class Item

class UserItem(val user: WebUserShortInfo) : Item()

class LetterItem(val letter: Char) : Item()
