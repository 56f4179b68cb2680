/*
 * Builds and shows a modal bottom sheet that asks the user to confirm an order. The order can come
 * from a vote-priced purchase (OrderInfo plus auto-buy settings) or from a goods-orders item. Both
 * show overloads turn their input into one OrderParams. showSheet then inflates the layout, binds
 * it with bindContent and keeps the built sheet in the sheet field so the button handlers can
 * close it. The outcome goes to Callback: onConfirm carries the auto-buy choice or null, and
 * onDismiss fires on the close button or when the sheet is cancelled.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.core.extensions.ellipsize
import com.vk.core.extensions.getQuantityString
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.WebPhoto
import com.vk.superapp.bridges.getSuperappImage
import com.vk.superapp.browser.R

internal class VkOrderConfirmSheetDialog(
    private val context: Context,
    private val callback: Callback
) {
    /**
     * Set only after the builder shows the sheet; the close and confirm handlers dismiss through
     * it, so a later show call replaces the sheet they close.
     */
    private var sheet: ModalBottomSheet? = null

    /**
     * Vote-priced purchase: the headline joins the shortened name with the price as a plural of
     * vk_votes_plural, and the second line shows the current balance the same way; a price of 5
     * selects the quantity form for 5.
     */
    fun show(info: OrderInfo, autoBuy: AutoBuyInfo) {
        val votes = context.getQuantityString(R.plurals.vk_votes_plural, info.price)
        // Names longer than 48 characters are cut and ellipsized
        val title = info.name.let { if (it.length > 48) it.take(48).ellipsize() else it }
        val description = context.getString(R.string.vk_confirm_payment_order_description, title, votes)
        val yourBalance = context.getString(
            R.string.vk_confirm_payment_your_balance,
            context.getQuantityString(R.plurals.vk_votes_plural, info.balance)
        )
        // A missing icon, or no image for width 72, leaves imageUrl null, so bindContent hides the
        // icon frame.
        val imageUrl = info.icon?.getImageByWidth(72)?.url
        showSheet(
            OrderParams(
                title = description,
                description = yourBalance,
                imageUrl = imageUrl,
                autoBuy = autoBuy
            )
        )
    }

    /**
     * Goods item texts are used as they are, and a null description becomes empty; autoBuy is
     * null, so the checkbox row is hidden and confirm reports null.
     */
    fun show(info: GoodsOrdersGoodItemDto) {
        showSheet(
            OrderParams(
                title = info.title,
                description = info.description.orEmpty(),
                imageUrl = info.imageUrl,
                autoBuy = null
            )
        )
    }

    /**
     * The layout is inflated with no parent; the sheet's cancel listener reports onDismiss, just
     * as the close button does.
     */
    private fun showSheet(params: OrderParams) {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_order_box_confirm_dialog, null, false)
        view.bindContent(params)

        sheet = ModalBottomSheet.Builder(context)
            .setView(view)
            .withFullWidthView()
            .setOnCancelListener { callback.onDismiss() }
            .show("")
    }

    private fun View.bindContent(params: OrderParams) {
        val miniAppIcon = findViewById<FrameLayout>(R.id.mini_app_icon)
        val orderDescription = findViewById<TextView>(R.id.order_description)
        val yourBalance = findViewById<TextView>(R.id.your_balance)
        val dismissButton = findViewById<Button>(R.id.dismiss_button)
        val buyButton = findViewById<Button>(R.id.buy_button)
        val checkBox = findViewById<AppCompatCheckBox>(R.id.auto_buy_checkbox)
        val descriptionContainer = findViewById<View>(R.id.description_container)
        val checkBoxContainer = findViewById<View>(R.id.auto_buy_check_container)

        val imageUrl = params.imageUrl
        val autoBuy = params.autoBuy

        // The checkbox row shows only when autoBuy asks for it, starting from its isChecked value;
        // clicking anywhere in the row toggles the box.
        if (autoBuy?.isCheckBoxVisible == true) {
            checkBox.isChecked = autoBuy.isChecked
            checkBoxContainer.setOnClickListener { checkBox.toggleCheckBox(it) }
        } else {
            // When there is no checkbox row, the description block takes the modal card background
            // color as both fill and tint, and the row is hidden.
            val backgroundColor = this@VkOrderConfirmSheetDialog.context.resolveColor(R.attr.vk_modal_card_background)
            descriptionContainer.setBackgroundColor(backgroundColor)
            descriptionContainer.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            checkBoxContainer.setGone()
        }

        // A controller is created on every bind, but its view is attached and loaded only for a
        // non-blank URL.
        val imageViewController = getSuperappImage().factory.create(this@VkOrderConfirmSheetDialog.context)

        if (!imageUrl.isNullOrBlank()) {
            miniAppIcon.addView(imageViewController.view)

            imageViewController.load(
                imageUrl,
                VKImageController.ImageParams(14f)
            )
        }

        orderDescription.text = params.title
        yourBalance.text = params.description
        dismissButton.setOnClickListener { onCloseClick(it) }
        // The handler captures autoBuy and the checkbox, so the checked state is read at click
        // time and not at bind time.
        buyButton.setOnClickListener { onConfirmClick(autoBuy, checkBox, it) }
        miniAppIcon.visibility = if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun AppCompatCheckBox.toggleCheckBox(view: View) {
        isChecked = !isChecked
    }

    /**
     * The callback runs before the sheet closes.
     */
    private fun onCloseClick(view: View) {
        callback.onDismiss()
        sheet?.dismiss()
    }

    /**
     * Sends the checkbox state only when the row was shown and null otherwise, so callers can tell
     * "no choice offered" apart from "unchecked".
     */
    private fun onConfirmClick(autoBuyInfo: AutoBuyInfo?, checkBox: AppCompatCheckBox, view: View) {
        if (autoBuyInfo?.isCheckBoxVisible == true) {
            callback.onConfirm(checkBox.isChecked)
        } else {
            callback.onConfirm(null)
        }
        sheet?.dismiss()
    }

    interface Callback {
        fun onConfirm(isAutoBuyChecked: Boolean?)
        fun onDismiss()
    }

    /**
     * isChecked is the starting state and is used only when isCheckBoxVisible is true.
     */
    data class AutoBuyInfo(
        val isCheckBoxVisible: Boolean,
        val isChecked: Boolean
    )

    /**
     * balance and price are vote counts, each rendered with the vk_votes_plural quantity string.
     */
    data class OrderInfo(
        val name: String,
        val balance: Int,
        val price: Int,
        val icon: WebPhoto?,
    )

    /**
     * title fills order_description and description fills your_balance, whatever the source.
     */
    private data class OrderParams(
        val title: String,
        val description: String,
        val imageUrl: String?,
        val autoBuy: AutoBuyInfo?,
    )
}
