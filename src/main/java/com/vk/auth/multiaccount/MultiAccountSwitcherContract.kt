package com.vk.auth.multiaccount

/**
 * The account switcher: the view shows the state the presenter hands it.
 */
interface MultiAccountSwitcherContract {

    interface View {
        fun setState(state: State)
    }

    enum class Loading {
        LOADING, LOADED;

        fun isLoading(): Boolean = this == LOADING
    }

    data class State(val loading: Loading, val data: List<MultiAccountUser>)
}
