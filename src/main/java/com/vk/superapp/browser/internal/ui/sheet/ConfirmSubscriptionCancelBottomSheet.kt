/*
 * Shows a full-width bottom sheet that asks the user to confirm cancelling a game or mini app
 * subscription. The show method inflates the layout and fills it: the next billing date, a title
 * that depends on whether the subscription is for a game, and the app icon when one exists. The
 * open sheet is stored so that either button can dismiss it before notifying the Callback. The
 * dismiss button and cancelling the sheet both call onDismiss, and only the cancel button calls
 * onConfirmCancel.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.browser.R
import com.vk.superapp.utils.WebTimeUtils

internal class ConfirmSubscriptionCancelBottomSheet(
    private val context: Context,
    private val callback: Callback
) {
    /**
     * Stays null until show runs, so the button handlers close nothing if they fire before that.
     */
    private var sheet: ModalBottomSheet? = null

    fun show(gameSubscription: GameSubscription) {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.vk_layout_cancel_subscription_bottom_sheet,
            null,
            false
        )
        fillContent(contentView, gameSubscription, gameSubscription.isGame)
        // Cancelling the sheet, as opposed to pressing a button, is also reported as onDismiss.
        sheet = ModalBottomSheet.Builder(context)
            .setView(contentView)
            .withFullWidthView()
            .setOnCancelListener {
                callback.onDismiss()
            }
            .show("")
    }

    private fun fillContent(view: View, subscription: GameSubscription, isGame: Boolean) {
        val dismissButton: Button = view.findViewById(R.id.dismiss_button)
        val cancelButton: Button = view.findViewById(R.id.confirm_cancel_button)
        val nextBill: TextView = view.findViewById(R.id.date)
        val largeTitle: TextView = view.findViewById(R.id.title)
        val imageContainer: FrameLayout = view.findViewById(R.id.image)

        // The expiry time is converted to Int and formatted as month, day and year with the full
        // month name, then placed into the "next bill" text.
        nextBill.text = context.getString(
            R.string.vk_next_bill_will,
            WebTimeUtils.monthAndDataForceWithYear(
                context = context,
                dt = subscription.expireTime.toInt(),
                forceShortMonth = false,
                isSystem = false
            )
        )
        // The same two arguments fill both string variants: the subscription title first, then the
        // application name.
        largeTitle.text = context.getString(
            if (isGame) {
                R.string.vk_cancel_subscription_in_game
            } else {
                R.string.vk_cancel_subscription_in_miniapp
            },
            subscription.title,
            subscription.applicationName
        )
        // A blank icon URL hides the image area completely. Otherwise a new image view is added to
        // the container and loaded with corners rounded to 14dp.
        if (subscription.iconUrl.isBlank()) {
            imageContainer.visibility = View.GONE
        } else {
            val imageController: VKImageController<View> =
                superappImage.factory.create(context)
            if (subscription.iconUrl.isNotBlank()) {
                imageContainer.addView(imageController.view)
                imageController.load(
                    subscription.iconUrl,
                    VKImageController.ImageParams(
                        radiusDp = 14f
                    )
                )
            }
        }

        dismissButton.setOnClickListener(::onDismissClicked)
        cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * The sheet is dismissed before the callback is notified, and the same order is used for the
     * confirm button.
     */
    private fun onDismissClicked(view: View) {
        sheet?.dismiss()
        callback.onDismiss()
    }

    private fun onCancelClicked(view: View) {
        sheet?.dismiss()
        callback.onConfirmCancel()
    }

    interface Callback {
        fun onDismiss()
        fun onConfirmCancel()
    }
}
