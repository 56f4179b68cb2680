package com.vk.superapp.sessionmanagment.api.domain

/**
 * A session kept in the database (authorized and exchange sessions), as opposed to the anonymous
 * session kept in preferences and the silent one kept nowhere.
 */
interface LongLiveSession {
    val token: Token
    val userData: UserData
}
