/*
 * Builds and shows a bottom sheet that lists actions supplied by a subclass, and keeps the shown
 * sheet and its adapter so the list can be refreshed or the sheet closed later. createMenu builds
 * an adapter through createAdapter, fills it through invalidate, then shows a ModalBottomSheet and
 * stores it. Tapping a row calls onAction and then closes the sheet after the platform's short
 * animation time. The sheet's dismiss listener clears the stored sheet and calls onDismiss, after
 * which isVisible reports false.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import com.vk.core.extensions.doOnEachLayout
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.ui.R
import com.vk.core.ui.adapter.Binder
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.adapter.ViewReferrer
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.ext.view
import android.widget.ImageView
import android.widget.TextView

/**
 * This class responsible for showing modal bottom sheet menus
 * Example of implementation:
 *  private val menu = object : ModalBottomSheetMenu() {
 *      override fun onAction(context: Context, item: MenuBottomSheetAction) {
 *
 *      }
 *      override fun createActionList(): List<MenuBottomSheetAction> {
 *          return items
 *      }
 *  }
 */
abstract class ModalBottomSheetMenu(open val tracker: BaseModalDialogFragment.TrackingEventDelegate? = null) {

    /**
     * Set by createMenu and cleared on dismissal. isVisible and dismissMenu read it, so they act
     * only on the most recently created sheet.
     */
    private var bottomSheet: ModalBottomSheet? = null
    /**
     * Kept so that invalidate can replace the items of the current menu. It stays null until
     * createMenu has run, and it is not cleared on dismissal.
     */
    private var adapter: ModalAdapter<MenuBottomSheetAction>? = null

    /**
     * Actions handler.
     * @param context
     * @param item action
     */
    abstract fun onAction(context: Context, item: MenuBottomSheetAction)

    /**
     * @return list of actions
     */
    abstract fun createActionList(): List<MenuBottomSheetAction>

    /**
     * Here you can find the view for onboarding.
     * @param view view
     */
    open fun performOnboarding(view: View) {}

    /**
     * Callback invoked when the bottomsheet is shown
     */
    open fun onShow() {}

    /**
     * Callback invoked when the bottomsheet is dismissed
     */
    protected open fun onDismiss() {}

    /**
     * Creates bottom sheet menu and shows it
     * @param context
     * @param tag
     * @param iconColor
     * @param textColor
     * @param themeId
     * @return @see ModalBottomSheet
     */
    fun createMenu(
        context: Context,
        tag: String,
        iconColor: Int = context.resolveColor(R.attr.vk_action_sheet_action_foreground),
        textColor: Int = context.resolveColor(R.attr.vk_text_primary),
        @StyleRes themeId: Int = 0
    ): ModalBottomSheet {
        // The row click runs onAction first. It then posts dismissMenu on the clicked view after
        // config_shortAnimTime milliseconds, so the sheet stays open for that interval after the
        // action runs.
        val adapter = createAdapter(
            context,
            onAction = { view, item ->
                onAction(view.context, item)
                view.postDelayed(
                    { dismissMenu() },
                    context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            },
            onOnboarding = ::performOnboarding,
            iconColor = iconColor,
            textColor = textColor
        ).also {
            // Stored before invalidate runs below, because invalidate reads this field to fill the
            // adapter.
            this.adapter = it
        }
        // Fills the new adapter from createActionList before the sheet is shown.
        invalidate()
        // A themeId of 0 keeps the builder's default theme, and only a nonzero value is passed to
        // setThemeId. The chain ends with show(tag), and its result is the sheet that is stored
        // and returned.
        val builder = ModalBottomSheet.Builder(context, tracker)
            .setOnDismissListener { onSheetDismissed(it) }
            .also { builder -> if (themeId != 0) builder.setThemeId(themeId) }
            .setAdapter(adapter)
            .setOnShowListener(object : ModalDialogInterface.OnShowListener {
                override fun onShow(bottomSheet: ModalBottomSheet) {
                    // Qualified so that the call goes to the menu's onShow hook rather than to
                    // this listener's own onShow.
                    this@ModalBottomSheetMenu.onShow()
                }
            })
            .show(tag)
        bottomSheet = builder
        return builder
    }

    /**
     * Reset pointer to bottom sheet
     */
    private fun onSheetDismissed(dialog: DialogInterface) {
        // Clearing the reference makes isVisible false and turns a later dismissMenu into a no-op.
        // onDismiss runs after the reference is gone.
        bottomSheet = null
        this.onDismiss()
    }

    /**
     * Dismiss bottom sheet
     */
    fun dismissMenu() {
        // Does nothing when no sheet is stored. The field is cleared here as well as in the
        // dismiss listener.
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    /**
     * Reloads menu items
     */
    protected fun invalidate() {
        // Calls createActionList again on every call, so a subclass can call this after its state
        // changes to rebuild the rows. Before createMenu there is no adapter, and nothing happens.
        adapter?.setItems(createActionList())
    }

    /**
     * False when no sheet is stored, and also when the stored sheet reports that it is not
     * visible.
     */
    val isVisible
        get() = bottomSheet?.isVisible == true

    companion object {
        /**
         * Helper function to create adapter for menu (bottomsheet)
         * @param context
         * @param onAction callback called when action is performed
         * @param onOnboarding called when onboarding is performed
         * @param iconColor
         * @param textColor
         * @return ModalAdapter of menu bottom sheet action
         */
        fun createAdapter(
            context: Context,
            onAction: (View, MenuBottomSheetAction) -> Unit,
            onOnboarding: ((View) -> Unit)? = null,
            iconColor: Int,
            textColor: Int
        ): ModalAdapter<MenuBottomSheetAction> {
            // Resolved once per adapter and captured by the binder for highlighted rows.
            val destructiveColor = context.resolveColor(R.attr.vk_destructive)
            return ModalAdapter.Builder<MenuBottomSheetAction>()
                .layout(R.layout.actions_popup_item, LayoutInflater.from(context))
                .binder(object : Binder<MenuBottomSheetAction>() {

                    // Runs when a row view is created. It sets the text color, shows the icon and
                    // hides the check icon, then registers the three views so that onBind can
                    // fetch them by id.
                    override fun onCreate(itemView: View): ViewReferrer {
                        return ViewReferrer().apply {
                            addViews(
                                itemView.view<TextView>(R.id.action_text).also {
                                    it.setTextColor(textColor)
                                },
                                itemView.view<ImageView>(R.id.action_icon).also {
                                    it.setVisible()
                                },
                                itemView.view<View>(R.id.action_check_icon).also {
                                    it.setGone()
                                }
                            )
                        }
                    }

                    override fun onBind(referrer: ViewReferrer, item: MenuBottomSheetAction, position: Int) {
                        referrer.getView<TextView>(R.id.action_text).apply {
                            text = item.getName(context)
                            // Highlighted text becomes destructive only for rows without an icon.
                            // For example, iconResId 0 with isHighlighted gives destructive text,
                            // while any nonzero icon id keeps textColor and tints only the icon.
                            if (item.iconResId == 0 && item.isHighlighted) {
                                setTextColor(destructiveColor)
                            } else {
                                setTextColor(textColor)
                            }
                        }
                        referrer.getView<ImageView>(R.id.action_icon).apply {
                            setImageResource(item.iconResId)
                            // The icon tint follows isHighlighted alone, whatever iconResId is.
                            if (item.isHighlighted) {
                                setColorFilter(destructiveColor)
                            } else {
                                setColorFilter(iconColor)
                            }
                            // Visibility is set on every bind in both branches, which overrides
                            // the visible state set in onCreate.
                            if (item.shouldHideActionIcon) {
                                setGone()
                            } else {
                                setVisible()
                            }
                            if (item.isShowOnboarding) {
                                // The onboarding callback runs after each layout of the icon, not
                                // just once. It is skipped when onOnboarding is null.
                                doOnEachLayout { onOnboarding?.invoke(this) }
                            }
                        }
                    }

                })
                .clickListener(
                    object : ModalAdapter.ClickListener<MenuBottomSheetAction> {
                        override fun onClick(view: View, item: MenuBottomSheetAction, position: Int) {
                            // Passes the clicked row view, whose context the handler from
                            // createMenu uses for onAction.
                            onAction(view, item)
                        }
                    }
                ).build()
        }
    }

}
