package com.vk.auth.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.auth.common.R

/**
 * The rows of VkOAuthContainerPopup: each service's icon and login text.
 */
internal class ServiceInfoAdapter(
    private val context: Context,
    private val serviceInfos: List<VkOAuthServiceInfo>
) : BaseAdapter() {

    override fun getCount(): Int = serviceInfos.size

    override fun getItem(position: Int): VkOAuthServiceInfo = serviceInfos[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.vk_oauth_service_info_item, parent, false)) as TextView
        val info = getItem(position)
        view.text = info.getLoginText(context)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(info.getIcon28(context), null, null, null)
        return view
    }

    /**
     * The width of the widest row, so that no service's text is cut.
     */
    fun getContentWidth(): Int {
        val parent = FrameLayout(context)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        return (0 until count).maxOfOrNull { position ->
            getView(position, null, parent).apply { measure(spec, spec) }.measuredWidth
        } ?: 0
    }
}
