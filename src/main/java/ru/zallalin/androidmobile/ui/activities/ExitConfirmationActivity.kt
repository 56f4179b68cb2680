/*
 * Turns ConfirmationActivity into a yes/no exit prompt: it tags the main view as the "exit" popup
 * block and relabels the shared buttons. newIntent builds the Intent that launches it.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localization.view.element

class ExitConfirmationActivity : ConfirmationActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ExitConfirmationActivity::class.java)
        }
    }

    override fun initBlock() {
        binding.mainView.setBlock("popup", "exit",null)
    }

    override fun initViews() {
        binding.apply {
            titleView.setTextLocalized(R.string.confirmation_exit_title)
            // Clears any description text from the shared layout.
            descriptionView.text = null

            // Safe calls skip tagging when a button has no element.
            buttonOk.element?.updateParams(attribute = "yes")
            buttonOk.setText(R.string.button_yes)
            buttonCancel.element?.updateParams(attribute = "no")
            buttonCancel.setText(R.string.button_no)
        }
    }
}
