/*
 * Fills the shared enter-dialog layout with a My Downloads prompt for users without a
 * subscription. The subtitle is hidden, and the button label depends on the free trial days the
 * view model reports.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.view.View
import androidx.fragment.app.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel

class MainMyDownloadsPurchaseBottomDialog: AbstractEnterBottomDialog() {


    /**
     * viewModels() ties this instance to this dialog, so it is not shared with any other screen.
     */
    private val viewModel: ContentDetailViewModel by viewModels()


    companion object {

        fun newInstance(): MainMyDownloadsPurchaseBottomDialog {
            return MainMyDownloadsPurchaseBottomDialog()
        }
    }


    override fun setupContent() {
        with (viewBinding) {

            popEnterFirst.text = localizationHelper.getStringByResId(R.string.popup_subtitle_my_downloads_reg_no_subscription)
            popupEnterSubtitle.visibility = View.GONE
            // The label is rewritten on every emission while the view lifecycle is active. For
            // example, 7 days formats the trial string with 7, while 0 or a negative value falls
            // back to the fixed trial button text.
            viewModel.getFreeDaysFromTariffs().observe(viewLifecycleOwner) {
                if (it > 0) {
                    regOrEnterBtn.text = localizationHelper.getStringByResId(R.string.android_trial_watch_button, it)
                } else {
                        regOrEnterBtn.setText(R.string.content_detail_fragment_trial_button_text)

                }
            }
        }
    }
}
