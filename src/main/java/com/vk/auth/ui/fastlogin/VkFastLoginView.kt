package com.vk.auth.ui.fastlogin

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.client.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import com.vk.superapp.bridges.getSuperappImage

/**
 * The fast-login view, with what its hosts use: a header, the given user (avatar, name, phone) with
 * a continue button that goes on with that user's data, and the terms' "more" link.
 */
class VkFastLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told of the view's clicks that leave it: continue with the given user's data. */
    interface FastLoginViewCallback {
        fun onContinueWithNoDataClick()
    }

    private var callback: FastLoginViewCallback? = null

    val infoHeader: TextView = TextView(context).apply {
        setText(R.string.vk_connect_external_service_login_vkid)
        gravity = Gravity.CENTER
    }

    private val avatarController = getSuperappImage().factory.create(context)
    private val nameView = TextView(context).apply { gravity = Gravity.CENTER }
    private val phoneView = TextView(context).apply { gravity = Gravity.CENTER }

    private val continueButton = Button(context).apply {
        setText(R.string.vk_auth_account_continue)
        setOnClickListener { callback?.onContinueWithNoDataClick() }
    }

    val termsMore: TextView = TextView(context).apply {
        setText(R.string.vk_menu_more)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        val padding = Screen.dp(16)
        setPadding(padding, padding, padding, padding)
        addView(infoHeader)
        addView(avatarController.view, LayoutParams(Screen.dp(72), Screen.dp(72)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = padding
        })
        addView(nameView)
        addView(phoneView)
        addView(continueButton)
        addView(termsMore)
        showUser(null)
    }

    fun setCallback(callback: FastLoginViewCallback?) {
        this.callback = callback
    }

    /** Shows the given user, whose data the host already has: only continue is offered. */
    fun setNoNeedData(userInfo: VkFastLoginNoNeedDataUserInfo) {
        showUser(userInfo)
    }

    /** A rounded card in the content colour behind the view, or no background. */
    fun setNiceBackgroundEnabled(enabled: Boolean) {
        background = if (enabled) {
            GradientDrawable().apply {
                setColor(context.resolveColor(R.attr.vk_background_content))
                cornerRadius = Screen.dp(16).toFloat()
            }
        } else {
            null
        }
    }

    private fun showUser(userInfo: VkFastLoginNoNeedDataUserInfo?) {
        avatarController.view.setVisibleOrGone(userInfo != null)
        avatarController.load(userInfo?.avatarUrl, VkAuthViewUtils.createAvatarImageParams(context))
        nameView.text = userInfo?.fullName
        nameView.setVisibleOrGone(!userInfo?.fullName.isNullOrBlank())
        phoneView.text = userInfo?.phone
        phoneView.setVisibleOrGone(!userInfo?.phone.isNullOrBlank())
        continueButton.setVisibleOrGone(userInfo != null)
    }
}
