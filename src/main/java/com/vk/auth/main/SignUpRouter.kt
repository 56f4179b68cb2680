package com.vk.auth.main

/**
 * The sign-up flow's screens; the config orders its data screens.
 */
interface SignUpRouter {

    enum class DataScreen {
        PHONE, NAME, PASSWORD
    }
}
