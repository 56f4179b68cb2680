/*
 * Shows an error screen for one catalog category with a refresh button that asks the parent
 * fragment's view model to reload that category's filters. The category arrives as a Parcelable in
 * the arguments set by newInstance and is read lazily on the first click. The view model belongs
 * to the parent, so the refresh changes state the parent observes.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentCatalogContentErrorBinding
import ru.zallalin.androidmobile.ui.activities.main.search.models.EnumCatalogCategory
import ru.zallalin.androidmobile.ui.activities.main.search.viewmodel.MainSearchViewModel

class CatalogErrorContentFragment : Fragment(R.layout.fragment_catalog_content_error) {

    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        /**
         * Use this factory to create the fragment, since a fragment built without these arguments
         * throws on its first refresh click.
         */
        fun newInstance(category: EnumCatalogCategory): CatalogErrorContentFragment {
            val fragment = CatalogErrorContentFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_CATEGORY, category)
            }
            return fragment
        }
    }

    private val viewBinding: FragmentCatalogContentErrorBinding by viewBinding(
        createMethod = CreateMethod.BIND,
    )

    // Shared with the parent fragment
    private val viewModel: MainSearchViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        },
    )

    /**
     * Only the first refresh click reads this, so a missing or wrong-typed argument fails then,
     * not at creation.
     */
    private val category by lazy {
        val arguments = arguments
        val category = if (arguments == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(EXTRA_CATEGORY, EnumCatalogCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(EXTRA_CATEGORY) as? EnumCatalogCategory
        }
        category ?: throw Exception("Category must be initialized")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Each click sends the same category again, and the parent's view model decides what a
        // repeated refresh does.
        viewBinding.refreshButton.setOnClickListener {
            viewModel.refreshFiltersByCategory(category)
        }
    }
}
