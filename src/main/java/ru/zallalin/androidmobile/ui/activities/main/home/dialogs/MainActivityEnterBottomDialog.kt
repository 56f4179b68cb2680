/*
 * Fills the shared enter-dialog layout from AbstractEnterBottomDialog with a login prompt for the
 * profiles menu: its title, subtitle and login button label.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class MainActivityEnterBottomDialog: AbstractEnterBottomDialog() {


    companion object {

        fun newInstance(): MainActivityEnterBottomDialog {
            return MainActivityEnterBottomDialog()
        }
    }


    /**
     * Only the texts are set here; the layout and viewBinding come from AbstractEnterBottomDialog.
     */
    override fun setupContent() {
        with (viewBinding) {
            popEnterFirst.text = localizationHelper.getStringByResId(R.string.profiles_mеnu_title)
            popupEnterSubtitle.text = localizationHelper.getStringByResId(R.string.profiles_mеnu_subtitle)
            regOrEnterBtn.text = localizationHelper.getStringByResId(R.string.popup_btn_login)
        }
    }
}
