package com.vk.superapp.api.internal

import com.vk.superapp.api.internal.extensions.addBaseAuthParams

/**
 * An auth.* method: it goes out before sign-in, without the user's token, with the registration
 * analytics params.
 */
open class BaseAuthRequest<T>(method: String) : WebApiRequest<T>(method) {
    init {
        addBaseAuthParams()
    }
}
