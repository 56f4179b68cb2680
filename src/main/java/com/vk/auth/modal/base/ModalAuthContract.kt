package com.vk.auth.modal.base

import com.vk.auth.commonerror.CommonApiErrorView
import com.vk.registration.funnels.RegistrationFunnelHost
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The modal sign-in confirmation (QR code, m.vk.com): the sheet shows the user, the service and
 * the device asking; its presenter allows the sign-in on the button.
 */
interface ModalAuthContract {

    interface View : CommonApiErrorView, RegistrationFunnelHost {
        override val eventScreen: SchemeStatSak.EventScreen

        fun renderState(state: State)

        fun closeModal()

        fun onLocationClick(ipAddress: String, locationName: String, mapUrl: String, authId: String, appId: String)

        fun onServiceDataClick()
    }

    interface Presenter<out V : View> {
        fun initData(info: ModalAuthInfo)

        fun onAllowAuth()

        fun onDestroy()
    }

    sealed class State {
        data class Normal(
            val userName: String?,
            val userAvatar: String?,
            val userPhone: String?,
            val infoScopeList: List<InfoCell>,
            val authCode: String,
            val authId: String,
            val authDomain: String?,
            val browserName: String?,
            val appId: Int?
        ) : State()

        object Loading : State()
    }

    /**
     * A row of the sheet: an icon, a title and a description; [onClick] makes it open more.
     */
    sealed class InfoCell(
        val title: String,
        val description: String,
        val iconId: Int,
        val onClick: (() -> Unit)?
    ) {
        class InfoDomainCell(title: String, subtitle: String, link: String?, titleIconId: Int) :
            InfoCell(title, subtitle, titleIconId, null) {
            val domain: String? = link
        }

        class InfoAuthCell(title: String, subtitle: String, titleIconId: Int, onActionClick: (() -> Unit)? = null) :
            InfoCell(title, subtitle, titleIconId, onActionClick)

        class InfoScopeCell(title: String, val subtitleList: List<String>, titleIconId: Int, onActionClick: (() -> Unit)?) :
            InfoCell(title, subtitleList.joinToString(), titleIconId, onActionClick)
    }
}
