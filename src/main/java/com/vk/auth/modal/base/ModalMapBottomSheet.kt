package com.vk.auth.modal.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.auth.common.R
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.superappImage

/**
 * Where a modal sign-in comes from: the map of the place, its name and the IP address. Opening
 * and closing are reported to the funnel as the QR or the m.vk.com confirmation screen.
 */
internal class ModalMapBottomSheet : ModalBottomSheet() {

    private val eventScreen: SchemeStatSak.EventScreen
        get() = if (requireArguments().getBoolean(KEY_IS_QR)) SchemeStatSak.EventScreen.QR_CODE_ASK_CONFIRM
        else SchemeStatSak.EventScreen.ENTRY_ASK_CONFIRM

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = LayoutInflater.from(ContextThemeWrapper(requireContext(), theme))
            .inflate(R.layout.vk_modal_map_bottom_sheet, null, false)
        setCustomView(view, true)
        view.findViewById<TextView>(R.id.vk_modal_map_location).text = args.getString(KEY_LOCATION)
        view.findViewById<TextView>(R.id.vk_modal_map_ip).text = args.getString(KEY_IP)
        val controller = superappImage.factory.create(requireContext())
        view.findViewById<VKPlaceholderView>(R.id.vk_modal_map_image).replaceWith(controller.view)
        controller.load(args.getString(KEY_MAP_URL), VKImageController.ImageParams(roundingParams = VKImageController.RoundingParams(12f, 12f, 12f, 12f)))
        RegistrationFunnel.onModalMapOpened(eventScreen, args.getString(KEY_AUTH_ID).orEmpty(), args.getString(KEY_APP_ID).orEmpty())
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        RegistrationFunnel.onModalMapClosed(eventScreen, requireArguments().getString(KEY_AUTH_ID).orEmpty(), requireArguments().getString(KEY_APP_ID))
        super.onDismiss(dialog)
    }

    companion object {
        private const val KEY_IP = "ip"
        private const val KEY_LOCATION = "location"
        private const val KEY_MAP_URL = "map_url"
        private const val KEY_IS_QR = "is_qr"
        private const val KEY_AUTH_ID = "auth_id"
        private const val KEY_APP_ID = "app_id"

        fun getInstance(
            ipAddress: String,
            locationName: String,
            mapUrl: String,
            isQrFlow: Boolean,
            authId: String,
            appId: String
        ) = ModalMapBottomSheet().apply {
            arguments = Bundle(6).apply {
                putString(KEY_IP, ipAddress)
                putString(KEY_LOCATION, locationName)
                putString(KEY_MAP_URL, mapUrl)
                putBoolean(KEY_IS_QR, isQrFlow)
                putString(KEY_AUTH_ID, authId)
                putString(KEY_APP_ID, appId)
            }
        }
    }
}
