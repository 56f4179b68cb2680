package com.vk.auth.init.exchange2

import android.os.Bundle
import android.view.View
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.dto.common.id.UserId

/**
 * The quick sign-in screen opened to add an account: the saved profiles without [hiddenUsers]
 * (those already signed in), with a back button when asked for.
 */
class ExchangeLoginFragment2 : ExchangeLoginFragment() {

    override fun createPresenter(savedInstanceState: Bundle?): ExchangeLoginPresenter =
        ExchangeLoginPresenter(savedInstanceState, requireArguments().getParcelableArrayList<UserId>(KEY_HIDDEN_USERS).orEmpty())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.isNavigationIconVisible = requireArguments().getBoolean(KEY_WITH_BACK_BUTTON)
    }

    companion object {
        private const val KEY_HIDDEN_USERS = "hiddenUsers"
        private const val KEY_WITH_BACK_BUTTON = "withBackButton"

        fun createArgs(hiddenUsers: List<UserId>, withBackButton: Boolean): Bundle = Bundle(2).apply {
            putParcelableArrayList(KEY_HIDDEN_USERS, ArrayList(hiddenUsers))
            putBoolean(KEY_WITH_BACK_BUTTON, withBackButton)
        }
    }
}
