/*
 * Fills the shared enter-style bottom dialog with subscription texts and sets the action button
 * label from the free trial days that the view model reports. The label can change while the
 * dialog's view exists.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import androidx.fragment.app.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentPopupEnterBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel

class ContentDetailDownloadPurchaseBottomDialog : AbstractEnterBottomDialog() {

    companion object {

        fun newInstance(): ContentDetailDownloadPurchaseBottomDialog = ContentDetailDownloadPurchaseBottomDialog()
    }

    /**
     * viewModels() scopes this ContentDetailViewModel to the dialog fragment itself, so it is a
     * separate instance from any view model the hosting screen holds.
     */
    private val viewModel by viewModels<ContentDetailViewModel>()

    override fun setupContent() {
        viewBinding.apply {
            popEnterFirst.text = localizationHelper.getStringByResId(R.string.popup_title_subscribe)
            popupEnterSubtitle.text =
                localizationHelper.getStringByResId(R.string.popup_subtitle_subscribe)
            // Observing with viewLifecycleOwner ties updates to the dialog's view. With freeDays =
            // 7 the button shows the trial-watch string formatted with 7. With 0 or a negative
            // value it falls back to the fixed trial button text.
            viewModel.getFreeDaysFromTariffs().observe(viewLifecycleOwner) { freeDays ->
                if (freeDays > 0) {
                    regOrEnterBtn.text = localizationHelper.getStringByResId(R.string.android_trial_watch_button, freeDays)
                } else {
                    regOrEnterBtn.setText(R.string.content_detail_fragment_trial_button_text)
                }
            }
        }
    }
}
