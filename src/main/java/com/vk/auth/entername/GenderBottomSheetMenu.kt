/*
 * Shows a modal bottom sheet offering male and female, puts a check icon on the gender passed as
 * selected, and reports the tapped choice through the callback. The action list is built once in
 * the constructor. show() wraps the list in a binder and adapter, opens the sheet and keeps a
 * reference so the click handler can dismiss it after calling back.
 */
package com.vk.auth.entername

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.auth.common.R as vk_auth_R
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.ui.adapter.Binder
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.adapter.ViewReferrer
import com.vk.core.ui.bottomsheet.MenuBottomSheetAction
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.core.api.models.VkGender

class GenderBottomSheetMenu(private val context: Context, private val onGenderSelected: (VkGender) -> Unit, selected: VkGender) {

    /**
     * Built once, so every show() places the check mark on the gender passed to the constructor.
     */
    private val actions = listOf(createAction(VkGender.MALE, selected), createAction(VkGender.FEMALE, selected))

    /**
     * Null until show() runs, and null again after a click dismisses the sheet.
     */
    private var bottomSheet: ModalBottomSheet? = null

    fun show() {
        val binder = object : Binder<MenuBottomSheetAction>() {
            override fun onCreate(itemView: View): ViewReferrer {
                val actionText = itemView.findViewById<View>(vk_auth_R.id.action_text)
                // The leading icon is hidden, and the trailing check icon shows each action's
                // image instead.
                val actionIcon = itemView.findViewById<View>(vk_auth_R.id.action_icon).apply { setGone() }
                val checkIcon = itemView.findViewById<ImageView>(vk_auth_R.id.action_check_icon)

                checkIcon.setVisible()

                return ViewReferrer().apply { addViews(actionText, actionIcon, checkIcon) }
            }

            override fun onBind(referrer: ViewReferrer, item: MenuBottomSheetAction, position: Int) {
                val nameView = referrer.getView<TextView>(vk_auth_R.id.action_text)
                nameView.text = item.getName(context)
                val iconView = referrer.getView<ImageView>(vk_auth_R.id.action_check_icon)
                // Unselected actions carry resource 0, which leaves this view without an image, so
                // only the selected gender shows a check.
                iconView.setImageResource(item.iconResId)
                iconView.setColorFilter(iconView.context.resolveColor(vk_auth_R.attr.vk_action_sheet_action_foreground))
            }
        }

        val adapter = ModalAdapter.Builder<MenuBottomSheetAction>()
            .layout(vk_auth_R.layout.actions_popup_item, LayoutInflater.from(context))
            .binder(binder)
            .clickListener(object : ModalAdapter.ClickListener<MenuBottomSheetAction> {
                override fun onClick(view: View, item: MenuBottomSheetAction, position: Int) {
                    // createAction set the item id from the gender id, so this maps back to the
                    // tapped gender.
                    onGenderSelected(VkGender.fromId(item.id))
                    bottomSheet?.dismiss()
                    bottomSheet = null
                }
            })
            .build()
            .also { bottomSheetAdapter ->
                bottomSheetAdapter.setItems(actions)
            }

        bottomSheet = ModalBottomSheet.Builder(context)
            .setAdapter(adapter)
            .show("choose_gender")
    }

    private fun createAction(gender: VkGender, selectedGender: VkGender): MenuBottomSheetAction {
        return MenuBottomSheetAction(
            id = gender.id,
            iconResId = when (selectedGender) {
                // Matches when the selected gender equals this action's gender. With FEMALE
                // selected, the MALE action gets 0 and the FEMALE action gets the check drawable.
                gender -> vk_auth_R.drawable.vk_icon_check_circle_on_24
                else -> 0
            },
            textResId = when (gender) {
                // Any gender other than MALE gets the female label; only MALE and FEMALE are
                // passed in here.
                VkGender.MALE -> vk_auth_R.string.vk_auth_sign_up_gender_male
                else -> vk_auth_R.string.vk_auth_sign_up_gender_female
            },
            extra = gender.id
        )
    }

    companion object
}
