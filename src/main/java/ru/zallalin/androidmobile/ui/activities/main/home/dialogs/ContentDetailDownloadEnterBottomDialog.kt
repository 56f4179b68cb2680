/*
 * Login variant of the enter bottom sheet. It only sets the title, subtitle and main button to
 * localized login strings, and leaves button handling and listener callbacks to the base class.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class ContentDetailDownloadEnterBottomDialog : AbstractEnterBottomDialog() {

    override fun setupContent() {

        viewBinding.popEnterFirst.text = localizationHelper.getStringByResId(R.string.popup_title_login)
        viewBinding.popupEnterSubtitle.text = localizationHelper.getStringByResId(R.string.popup_subtitle_login)
        viewBinding.regOrEnterBtn.text = localizationHelper.getStringByResId(R.string.popup_btn_login)

    }

    companion object {
        fun newInstance(): ContentDetailDownloadEnterBottomDialog {
            return ContentDetailDownloadEnterBottomDialog()
        }
    }

}
