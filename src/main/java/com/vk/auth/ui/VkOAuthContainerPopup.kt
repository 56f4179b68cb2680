package com.vk.auth.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import com.vk.auth.common.R

/**
 * Shows a dropdown list of OAuth services below an anchor view and reports the chosen one to a
 * listener. The listener field is read only at click time, so it can be set before or after show.
 */
class VkOAuthContainerPopup(
    private val context: Context,
    private val anchor: View,
    private val serviceInfos: List<VkOAuthServiceInfo>,
) {
    private var serviceInfoClickListener: ((VkOAuthServiceInfo) -> Unit)? = null

    fun setOnServiceInfoClickListener(listener: (VkOAuthServiceInfo) -> Unit) {
        this.serviceInfoClickListener = listener
    }

    fun show() {
        // Each call builds a new popup, sized to the width the adapter reports and aligned to the
        // anchor's right side.
        val popup = ListPopupWindow(
            context,
            null,
            0,
            R.style.VkOAuthContainerPopupStyle
        ).apply {
            val serviceInfoAdapter = ServiceInfoAdapter(context, serviceInfos)
            setAdapter(serviceInfoAdapter)
            setDropDownGravity(Gravity.RIGHT)
            anchorView = anchor
            setContentWidth(serviceInfoAdapter.getContentWidth())
            setOnItemClickListener { _, _, position, _ ->
                val serviceInfo = serviceInfoAdapter.getItem(position)
                serviceInfoClickListener?.invoke(serviceInfo)
                // The popup closes after any pick, even when no listener is set.
                dismiss()
            }
        }
        popup.show()
    }
}
