/*
 * Opens a detail screen for one prime-products row. A caller builds the launch intent with
 * newIntent. onCreate reads the alias, title and id back from the extras, shows the title in the
 * header, asks the view model to load the row's data and places a list fragment, created with the
 * alias, into the container. Taps in that fragment come back through onItemClick, which opens the
 * content detail screen for the tapped item.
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
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class PrimeProductsDetailActivity : ActivityRotatable(), CommonLineDetailFragment.Listener {

    companion object {

        /**
         * The keys are private, so newIntent is the only way to set these extras, and onCreate
         * must read them with the same keys.
         */
        private const val ROW_ALIAS = "ROW_ALIAS"

        private const val ROW_TITLE = "ROW_TITLE"

        private const val ROW_ID = "ROW_ID"

        fun newIntent(context: Context, rowAlias: String?, rowTitle: String?, rowId: String?) =
            Intent(context, PrimeProductsDetailActivity::class.java)
                .apply {
                    // Null arguments are stored as null extras and come back as null from
                    // getStringExtra.
                    putExtra(ROW_ID, rowId)
                    putExtra(ROW_ALIAS, rowAlias)
                    putExtra(ROW_TITLE, rowTitle)
                }
    }

    /**
     * The view model is scoped to this activity, so it is kept across configuration changes while
     * onCreate runs again.
     */
    private val viewModel by viewModels<CommonLineDetailViewModel>()

    /**
     * BIND binds to the view already set as content, so this property must not be read before
     * setContentView.
     */
    private val viewBinding by viewBinding<ActivityLineDetailBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_line_detail)

        viewBinding.header.backButton.setOnClickListener { onBackPressed() }

        val rowAlias: String? = intent.getStringExtra(ROW_ALIAS)

        val rowTitle: String? = intent.getStringExtra(ROW_TITLE)

        val rowId: String? = intent.getStringExtra(ROW_ID)

        viewBinding.header.titleView.text = rowTitle

        // The id, alias and title are passed on even when null, and the request is repeated on
        // every onCreate.
        viewModel.requestLineDetailPrimeProductInfo(rowId, rowAlias, rowTitle)

        replaceFragment(
            fragment = CommonLineDetailFragment.newInstance(alias = rowAlias),
            frameId = R.id.container
        )
    }

    override fun onItemClick(item: LineDetailItemModel) {
        startActivity(
            UtilWithoutContext.startContentDetail(
                context = this@PrimeProductsDetailActivity,
                item = item.toShowcaseItem(),
                false
            )
        )
    }
}
