package com.vk.auth.multiaccount

/**
 * A switcher row that may be swiped away (to log its user out).
 */
interface SwipableViewHolder
