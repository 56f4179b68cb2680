/*
 * Shows the detail screen for a favorites row. It reads the row alias and title from the launching
 * intent, puts the title in the header, asks the shared view model for the favorites info and
 * places FavoritesLineDetailFragment in the container. Item clicks open content detail through an
 * activity-result launcher. Whatever result comes back repeats the same favorites request, so the
 * list is fetched again after returning.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityLineDetailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.line_detail.fragments.FavoritesLineDetailFragment
import ru.zallalin.androidmobile.ui.activities.line_detail.models.LineDetailItemModel
import ru.zallalin.androidmobile.ui.activities.line_detail.models.toShowcaseItem
import ru.zallalin.androidmobile.ui.activities.line_detail.viewmodels.CommonLineDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class FavoritesLineDetailActivity : ActivityRotatable(), FavoritesLineDetailFragment.Listener {

    private val viewModel: CommonLineDetailViewModel by viewModels()

    private val viewBinding: ActivityLineDetailBinding by viewBinding(CreateMethod.BIND)

    // Reloads the favorites row when returning from the content detail screen
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.requestLineDetailFavoritesInfo(alias, rowTitle)
    }

    /**
     * Both extras are read from the intent on every access rather than cached. The launcher
     * callback therefore uses the same alias and title as onCreate. Either is null when the extra
     * is absent, and that null is passed on as is.
     */
    private val alias: String?
        get() = intent.getStringExtra(ROW_ALIAS)

    private val rowTitle: String?
        get() = intent.getStringExtra(ROW_TITLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before viewBinding is first read, because the BIND method
        // binds to the view that already exists.
        setContentView(R.layout.activity_line_detail)

        viewBinding.header.backButton.setOnClickListener { onBackPressed() }

        viewBinding.header.titleView.setText(rowTitle)
        // The view model request starts here, before the fragment is attached, and is repeated
        // only by the launcher callback.
        viewModel.requestLineDetailFavoritesInfo(alias, rowTitle)

        replaceFragment(this, FavoritesLineDetailFragment.newInstance(alias), R.id.container)
    }

    override fun onItemClick(item: LineDetailItemModel) = launcher.launch(UtilWithoutContext.startContentDetail(this, item.toShowcaseItem(), false))

    companion object {

        // These keys are private, so newIntent is the way to build a valid launch intent.
        private const val ROW_ALIAS = "ROW_ALIAS"
        private const val ROW_TITLE = "ROW_TITLE"

        fun newIntent(
            context: Context,
            alias: String?,
            title: String?,
        ): Intent = Intent(context, FavoritesLineDetailActivity::class.java).apply {
            putExtra(ROW_ALIAS, alias)
            putExtra(ROW_TITLE, title)
        }
    }
}
