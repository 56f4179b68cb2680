/*
 * Shows the detail screen for a line. It reads alias, title, row id and an experiment flag from
 * the extras written by newIntent. It requests the line info from the shared view model and sets
 * the header title from the first result it observes. It places CommonLineDetailFragment, built
 * from the alias and row id, in the container. Item clicks start content detail directly, with no
 * result handling, so nothing is reloaded on return.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityLineDetailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.line_detail.fragments.CommonLineDetailFragment
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toShowcaseItem
import ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels.CommonLineDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class LineDetailActivity : ActivityRotatable(), CommonLineDetailFragment.Listener {

    private val viewModel: CommonLineDetailViewModel by viewModels()

    private val viewBinding: ActivityLineDetailBinding by viewBinding(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_detail)

        viewBinding.header.backButton.setOnClickListener { onBackPressed() }

        // A missing string extra yields null, and that null is passed on unchanged to the view
        // model and the fragment.
        val alias = intent.getStringExtra(ROW_ALIAS)
        val rowTitle = intent.getStringExtra(ROW_TITLE)
        val rowId = intent.getStringExtra(ROW_ID)
        // If the flag was never put, it defaults to false.
        val isExperiment = intent.getBooleanExtra(IS_EXPERIMENT, false)

        // Only the title is taken from this result; the fragment gets its own data from the alias
        // and rowId.
        viewModel.requestLineDetailInfo(alias, rowTitle, isExperiment).observeOnce(this) {
            // The loaded title wins, and the intent title is used only when it is null. For
            // example, a null title with the extra "News" shows "News".
            viewBinding.header.titleView.setText(it.title ?: rowTitle)
        }

        replaceFragment(this, CommonLineDetailFragment.newInstance(alias, rowId), R.id.container)
    }

    /**
     * Unlike the favorites screen, this uses a plain startActivity, so coming back does not repeat
     * the request.
     */
    override fun onItemClick(item: LineDetailItemModel) = startActivity(UtilWithoutContext.startContentDetail(this, item.toShowcaseItem(), false))

    companion object {

        private const val ROW_ALIAS = "ROW_ALIAS"
        private const val ROW_ID = "ROW_ID"
        private const val ROW_TITLE = "ROW_TITLE"
        private const val IS_EXPERIMENT = "IS_EXPERIMENT"

        // isExperiment defaults to false and rowId to null, so callers can pass only context,
        // alias and title.
        fun newIntent(
            context: Context,
            alias: String?,
            title: String?,
            isExperiment: Boolean = false,
            rowId: String? = null,
        ): Intent = Intent(context, LineDetailActivity::class.java).apply {
            putExtra(ROW_ALIAS, alias)
            putExtra(ROW_ID, rowId)
            putExtra(ROW_TITLE, title)
            putExtra(IS_EXPERIMENT, isExperiment)
        }
    }
}
