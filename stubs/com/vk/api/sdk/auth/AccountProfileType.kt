// Stand-in for VK's API SDK core (com.vk.api.sdk.auth): the kind of account a token belongs to.
package com.vk.api.sdk.auth

enum class AccountProfileType(val code: Int) {
    NORMAL(0),
    EDU(2);

    companion object {
        fun findByCode(code: Int?): AccountProfileType? = values().firstOrNull { it.code == code }
    }
}
