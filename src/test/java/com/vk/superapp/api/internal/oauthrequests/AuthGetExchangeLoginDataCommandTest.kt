package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.VkStandInKit
import com.vk.auth.waitFor
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A token the VK stand-in issued gives its account's login data: the exchange token the stand-in
 * issued for that account (auth.getExchangeToken), and the name users.get answers.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.superapp.api.internal.oauthrequests"])
class AuthGetExchangeLoginDataCommandTest {

    @Test
    fun tokenGivesItsAccountsExchangeTokenAndName() {
        val server = VkStandInKit.server
        val userId = server.addAccount("+70000000051", "pass-51", "Lena", "Sokolova")
        var data: VkAuthExchangeLoginData? = null
        var error: Throwable? = null

        AuthGetExchangeLoginDataCommand(server.issueToken(userId), null, 0, System.currentTimeMillis())
            .toUiObservable()
            .subscribe({ data = it }, { error = it })
        waitFor { data != null || error != null }

        error?.let { throw it }
        val loginData = data!!
        assertEquals(userId, server.exchangeTokenUser(loginData.exchangeToken))
        assertEquals("Lena", loginData.firstName)
        assertEquals("Lena Sokolova", loginData.fullName)
        assertNull(loginData.avatarUrl)
    }
}
