/*
 * Opens a detail screen for one recommendations row, keyed only by alias and title. newIntent
 * packs both values into the launch intent. onCreate reads them back, puts the title in the
 * header, asks the view model for segmentation detail data and shows a list fragment created with
 * the alias. Item taps reach onItemClick, which converts the item and starts the content detail
 * screen.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityRecommendationsDetailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.line_detail.fragments.CommonLineDetailFragment
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toShowcaseItem
import ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels.CommonLineDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class RecommendationsDetailActivity : ActivityRotatable(), CommonLineDetailFragment.Listener {

    companion object {

        /**
         * These keys must match between newIntent and the reads in onCreate; unlike the
         * prime-products screen, no id key is defined.
         */
        private const val ROW_ALIAS = "ROW_ALIAS"

        private const val ROW_TITLE = "ROW_TITLE"

        fun newIntent(context: Context, rowAlias: String?, rowTitle: String?) =
            Intent(context, RecommendationsDetailActivity::class.java)
                .apply {
                    putExtra(ROW_ALIAS, rowAlias)
                    putExtra(ROW_TITLE, rowTitle)
                }
    }

    private val viewModel by viewModels<CommonLineDetailViewModel>()

    /**
     * This binding uses the recommendations layout, so it only binds after the matching
     * setContentView below.
     */
    private val viewBinding by viewBinding<ActivityRecommendationsDetailBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recommendations_detail)

        viewBinding.header.backButton.setOnClickListener { onBackPressed() }

        val rowAlias = intent.getStringExtra(ROW_ALIAS)
        val rowTitle = intent.getStringExtra(ROW_TITLE)

        viewBinding.header.titleView.text = rowTitle

        // Missing extras reach this call as null values, and the request runs again whenever
        // onCreate runs.
        viewModel.requestSegmentationDetailInfo(rowAlias, rowTitle)

        replaceFragment(
            fragment = CommonLineDetailFragment.newInstance(alias = rowAlias),
            frameId = R.id.container
        )
    }

    /**
     * The item is converted to a showcase item before the content detail intent is built.
     */
    override fun onItemClick(item: LineDetailItemModel) {
        startActivity(
            UtilWithoutContext.startContentDetail(
                context = this@RecommendationsDetailActivity,
                item = item.toShowcaseItem(),
                false
            )
        )
    }
}
