/*
 * Fills the shared enter-dialog layout with a login prompt for My Downloads, using the same login
 * button label as the profiles-menu variant.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class MainMyDownloadsEnterBottomDialog: AbstractEnterBottomDialog() {


    companion object {

        fun newInstance(): MainMyDownloadsEnterBottomDialog {
            return MainMyDownloadsEnterBottomDialog()
        }
    }


    /**
     * Differs from MainActivityEnterBottomDialog only in the title and subtitle strings.
     */
    override fun setupContent() {
        with (viewBinding) {

            popEnterFirst.text = localizationHelper.getStringByResId(R.string.popup_title_login)
            popupEnterSubtitle.text = localizationHelper.getStringByResId(R.string.popup_subtitle_my_downloads)
            regOrEnterBtn.text = localizationHelper.getStringByResId(R.string.popup_btn_login)
        }
    }
}
