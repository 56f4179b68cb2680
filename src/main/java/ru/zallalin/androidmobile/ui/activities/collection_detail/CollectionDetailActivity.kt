/*
 * Shows one collection's detail screen. The alias from the intent extra goes both to a view model
 * request, whose title fills the header, and to a fragment placed in the container. Product clicks
 * from that fragment come back through the listener method and open a content detail screen.
 */
package ru.zallalin.androidmobile.ui.activities.collection_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.ActivityContentDetailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.collection_detail.fragments.CollectionDetailFragment
import ru.zallalin.androidmobile.ui.activities.collection_detail.fragments.ICollectionDetailListener
import ru.zallalin.androidmobile.ui.activities.collection_detail.viewmodels.CollectionDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class CollectionDetailActivity : ActivityRotatable(), ICollectionDetailListener {
    /**
     *__heh constants__
     */
    companion object {
        private const val EXTRA_COLLECTION_ALIAS = "EXTRA_COLLECTION_ALIAS"

        /**
         * A null alias is stored as is, and onCreate then reads it back as null.
         */
        fun newIntent(context: Context, alias: String?): Intent {
            val intent = Intent(context, CollectionDetailActivity::class.java)
            intent.apply {
                putExtra(EXTRA_COLLECTION_ALIAS, alias)
            }
            return intent
        }

        /**
         * Produces the same extras as the alias overload, taking the alias from the item, so both
         * entry points lead to identical screens.
         */
        fun newIntent(context: Context, item: ShowcaseItem): Intent {
            val intent = Intent(context, CollectionDetailActivity::class.java)
            intent.apply {
                putExtra(EXTRA_COLLECTION_ALIAS, item.alias)
            }
            return intent
        }
    }

    /**
     *__view model__
     */
    private val viewModel: CollectionDetailViewModel by viewModels()

    /**
     *__view binding__
     */
    private val viewBinding: ActivityContentDetailBinding by
            viewBinding(CreateMethod.BIND)

    /**
     *__lifecycle__
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come first, because the BIND delegate binds the already inflated content view
        // and the binding is used just below.
        setContentView(R.layout.activity_content_detail)

        // The alias may be null when the extra is absent; it is passed unchanged to the view model
        // and the fragment.
        val collectionName = intent.getStringExtra(EXTRA_COLLECTION_ALIAS)

        with (viewBinding) {
            header.backButton.setOnClickListener {
                onBackPressed()
            }
        }

        viewModel.requestCollection(collectionName)
        val collection = viewModel.collection
        // Tied to this activity's lifecycle; a null collection clears the title.
        collection.observe(this) {
            viewBinding.header.titleView.text = it?.title
        }

        replaceFragment(this, CollectionDetailFragment.newInstance(collectionName), R.id.container)
    }

    /**
     *__listener__
     */
    override fun onProductClick(item: ContentItem) {
        // The content item is converted to a showcase item before building the intent.
        val intent = UtilWithoutContext.startContentDetail(
            this, item.toShowcaseItem(), false
        )
        startActivity(intent)
    }
}
