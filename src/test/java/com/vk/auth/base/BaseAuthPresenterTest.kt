package com.vk.auth.base

import androidx.fragment.app.FragmentActivity
import com.vk.auth.VkStandInKit
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.waitFor
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.states.VkAuthState
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A password screen's presenter (on BasePasswordAuthPresenter) signing in on the VK stand-in's
 * OAuth host (with TLS; every request of the SDK's client goes to the stand-in): the right
 * password reaches the AuthLib callbacks, a wrong one the screen's incorrect-login error.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.base.test"])
class BaseAuthPresenterTest {

    private val signedIn = CopyOnWriteArrayList<AuthResult>()
    private val onAuth = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) {
            signedIn += authResult
        }
    }

    @Before
    fun listen() {
        VkStandInKit.allRequestsToServer
        VkStandInKit.openNoScreens()
        AuthLib.addAuthCallback(onAuth)
    }

    @After
    fun stopListening() {
        AuthLib.removeAuthCallback(onAuth)
    }

    @Test
    fun theRightPasswordSignsIn() {
        val userId = VkStandInKit.server.addAccount("+70000000041", "pass-41", "Lev", "Orlov")
        val presenter = PasswordPresenter()

        presenter.signIn("+70000000041", "pass-41")
        waitFor { signedIn.isNotEmpty() }

        assertEquals(UserId(userId), signedIn.single().userId)
        assertEquals(0, presenter.incorrectLoginErrors)
    }

    @Test
    fun aWrongPasswordShowsTheIncorrectLoginError() {
        VkStandInKit.server.addAccount("+70000000042", "pass-42", "Ada", "Lis")
        val presenter = PasswordPresenter()

        presenter.signIn("+70000000042", "wrong")
        waitFor { presenter.incorrectLoginErrors > 0 }

        assertTrue(signedIn.isEmpty())
    }

    /** A password screen's presenter: its sign-in, with the view an activity gives. */
    private class PasswordPresenter : BasePasswordAuthPresenter<AuthView>() {
        var incorrectLoginErrors = 0

        init {
            attachView(DefaultAuthView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()))
        }

        fun signIn(login: String, password: String) =
            doAuth(VkAuthState.byUsernamePassword(login, password), BasePasswordPresenterAuthObserver())

        override fun onForgetPasswordClick() = Unit

        override fun showIncorrectLoginError() {
            incorrectLoginErrors++
        }

        override fun getAuthScreen() = AuthStatSender.Screen.PASSWORD
    }
}
