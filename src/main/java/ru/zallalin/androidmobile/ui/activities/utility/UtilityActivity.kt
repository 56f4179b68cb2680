package ru.zallalin.androidmobile.ui.activities.utility

import android.content.Context
import android.content.Intent
import ru.zallalin.androidmobile.ui.activities.ConfirmationActivity

/**
 * A yes/no question whose texts its caller gives (title, description, the two buttons' labels), on
 * the confirmation layout: yes answers RESULT_OK, the other RESULT_CANCELED. Its popup block is named
 * by the [Type] asked about.
 */
class UtilityActivity : ConfirmationActivity() {

    enum class Type { UNKNOWN, FAVOURITES, LIKE_DISLIKE }

    override fun initBlock() {
        binding.mainView.setBlock("popup", intent.getStringExtra(EXTRA_TYPE)?.lowercase(), null)
    }

    override fun initViews() {
        binding.titleView.text = intent.getStringExtra(EXTRA_TITLE)
        binding.descriptionView.text = intent.getStringExtra(EXTRA_DESCRIPTION)
        binding.buttonOk.text = intent.getStringExtra(EXTRA_YES)
        binding.buttonCancel.text = intent.getStringExtra(EXTRA_NO)
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        private const val EXTRA_YES = "EXTRA_YES"
        private const val EXTRA_NO = "EXTRA_NO"

        fun newIntentContent(
            context: Context, type: Type, title: String?, description: String?, yes: String?, no: String? = null
        ): Intent = Intent(context, UtilityActivity::class.java)
            .putExtra(EXTRA_TYPE, type.name)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, description)
            .putExtra(EXTRA_YES, yes)
            .putExtra(EXTRA_NO, no)
    }
}
