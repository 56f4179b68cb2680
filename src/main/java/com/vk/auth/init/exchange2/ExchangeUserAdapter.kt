package com.vk.auth.init.exchange2

import com.vk.superapp.api.dto.auth.UserItem

/**
 * The exchange sign-in's saved users; each row ([ExchangeUserHolder]) hands a tap on its user, or
 * on its delete button, to the [AdapterCallback].
 */
class ExchangeUserAdapter {

    interface AdapterCallback {
        fun onClick(user: UserItem)
        fun onDelete(user: UserItem)
    }
}
