/*
 * Bottom sheet that, when confirmed, hands an optional showcase item from its arguments to a host
 * listener for a login flow, and otherwise just closes. The host is looked up in onAttach, first
 * the activity and then the parent fragment, and is cleared again in onDetach. newInstance stores
 * the item under EXTRA_ITEM, and the OK click reads it back with the getter that fits the running
 * API level. The subtitle is chosen by combining the account's virtual flag with the current
 * locale, both read from the activity-scoped ContentDetailViewModel.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetVirtualUserFavouriteContentBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class DialogVirtualUserFavouriteContentConfirm : BottomSheetDialogExpandedFragment(ru.zallalin.androidmobile.R.layout.fragment_modal_bottom_sheet_virtual_user_favourite_content) {

    private val viewBinding: FragmentModalBottomSheetVirtualUserFavouriteContentBinding by viewBinding<FragmentModalBottomSheetVirtualUserFavouriteContentBinding>()

    /**
     * Scoped to the host activity, so account info and locale come from the same view model
     * instance the content screen uses.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels<ContentDetailViewModel>()

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins when both it and the parent fragment implement Listener; if neither
        // does, listener stays null and the OK button only dismisses.
        if (context is Listener) {
            this.listener = context
        } else if (parentFragment is Listener) {
            this.listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the dialog from calling into a host it is no longer
        // attached to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        setSubtitle()

        viewBinding.bottomsheetButtonOk.setOnClickListener {
                // With no listener the safe call skips the whole block, so the arguments are not
                // even read.
                listener
                    ?.onVirtualUserFavouriteLogin(
                        arguments?.let { args ->
                            // The typed getter only exists from API 33 on
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                args.getParcelable(EXTRA_ITEM, ShowcaseItem::class.java)
                            } else {
                                // On older versions the untyped getter is cast; a missing key, a
                                // stored null or an object of another type all give null here.
                                @Suppress("DEPRECATION")
                                args.getParcelable<Parcelable>(EXTRA_ITEM) as? ShowcaseItem
                            }
                        }
                    )
            // Dismisses only after the callback, so the host gets the item while the dialog is
            // still attached.
            dismiss()
        }

        viewBinding.bottomsheetButtonCancel.setOnClickListener { dismiss() }
    }

    private fun setSubtitle() {
        // The locale lookup is nested, so it starts only after account info arrives and the text
        // is set from both values at once.
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
            val virtual = accountInfo.virtual
            viewModel.getLocale().observeOnce(viewLifecycleOwner) { locale ->
                val ruLang = (locale == LocalizationHelper.LocalizationLanguage.RU)
                // Only a virtual account with a non-RU locale gets the first subtitle; a virtual
                // user on RU, or any non-virtual user, gets the _correct variant.
                if (virtual && !ruLang) {
                    viewBinding.subtextFavourite.text =
                        localizationHelper.getStringByResId(ru.zallalin.androidmobile.R.string.virtual_user_favourite_content_subtitle)
                } else {
                    viewBinding.subtextFavourite.text =
                        localizationHelper.getStringByResId(ru.zallalin.androidmobile.R.string.virtual_user_favourite_content_subtitle_correct)
                }
            }
        }
    }

    interface Listener {
        fun onVirtualUserFavouriteLogin(item: ShowcaseItem? = null)
    }

    companion object {
        const val TAG = "DialogVirtualUserFavouriteContentConfirm"
        const val EXTRA_ITEM = "EXTRA_ITEM"

        fun newInstance(item: PromoBannerShowcaseItem? = null): DialogVirtualUserFavouriteContentConfirm {
            val bottomSheet = DialogVirtualUserFavouriteContentConfirm()
            // A null item is still stored under EXTRA_ITEM, and the OK handler then passes null to
            // the listener.
            bottomSheet.arguments = bundleOf(
                EXTRA_ITEM to item,
            )
            return bottomSheet
        }
    }
}
