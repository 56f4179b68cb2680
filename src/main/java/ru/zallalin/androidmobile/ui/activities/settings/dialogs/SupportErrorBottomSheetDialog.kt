/*
 * Shows a bottom sheet reporting an account deletion error and picks its texts from a boolean
 * argument set in newInstance. When the flag is true, the API-error title and description are
 * shown together with the connect and email views. Otherwise, including when arguments are
 * missing, the limit texts are shown and those two views are hidden. The close button only
 * dismisses the sheet.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetSupportErrorBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

/**
 * Модальное диалоговое окно, сообщающее об ошибке
 */
class SupportErrorBottomSheetDialog :
    BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_support_error) {

    private val viewBinding: FragmentModalBottomSheetSupportErrorBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Compared with true, so a null bundle or an absent key falls through to the limit
        // variant.
        if (arguments?.getBoolean(EXTRA_IS_API_ERROR) == true) {
            initViewsForApiError()
        } else {
            initViews()
        }

        viewBinding.buttonClose.setOnClickListener { dismiss() }
    }

    /**
     * Задает тексты ошибки
     */
    private fun initViews() {
        viewBinding.apply {
            textViewTitle.text =
                localizationHelper.getStringByResId(R.string.modal_bottomsheet_account_delete_title_limit)
            textViewSubtitle.text =
                localizationHelper.getStringByResId(R.string.modal_bottomsheet_account_delete_description_limit)
            // Visibility is set in both init methods, so the chosen variant decides what shows
            // instead of the layout's defaults.
            textViewConnect.visibility = View.GONE
            textViewEmail.visibility = View.GONE
        }
    }

    /**
     * Задает тексты ошибки
     */
    private fun initViewsForApiError() {
        viewBinding.apply {
            textViewTitle.text =
                localizationHelper.getStringByResId(R.string.modal_bottomsheet_account_delete_title)
            textViewSubtitle.text =
                localizationHelper.getStringByResId(R.string.modal_bottomsheet_account_delete_description)
            textViewConnect.visibility = View.VISIBLE
            textViewEmail.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TAG = "BottomSheetSupportError"
        /**
         * Key for the flag in arguments; arguments are restored when the fragment is recreated,
         * unlike a constructor parameter.
         */
        private const val EXTRA_IS_API_ERROR = "EXTRA_IS_API_ERROR"

        /**
         * Passing true selects the API-error texts with the contact views; passing false selects
         * the limit texts without them.
         */
        fun newInstance(isApiError: Boolean): SupportErrorBottomSheetDialog {
            return SupportErrorBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_API_ERROR, isApiError)
                }
            }
        }
    }
}
