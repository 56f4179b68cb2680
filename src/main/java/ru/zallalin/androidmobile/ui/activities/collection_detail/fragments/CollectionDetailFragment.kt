package ru.zallalin.androidmobile.ui.activities.collection_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentCollectionDetailBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.collection_detail.adapters.CollectionListAdapter
import ru.zallalin.androidmobile.ui.activities.collection_detail.viewmodels.CollectionDetailViewModel

class CollectionDetailFragment :
    Fragment(R.layout.fragment_collection_detail),
    CollectionListAdapter.ICollectionListAdapterListener {

    companion object {
        private const val EXTRA_COLLECTION_ALIAS = "EXTRA_COLLECTION_ALIAS"

        fun newInstance(alias: String?): CollectionDetailFragment = CollectionDetailFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_COLLECTION_ALIAS, alias) }
        }
    }

    private var listener: ICollectionDetailListener? = null
    private val viewModel by activityViewModels<CollectionDetailViewModel>()
    private val viewBinding by viewBinding(FragmentCollectionDetailBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICollectionDetailListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.collection.observe(viewLifecycleOwner) { collection ->
            collection?.let {
                viewBinding.recyclerView.adapter = CollectionListAdapter(it, this, viewLifecycleOwner.lifecycleScope)
            }
        }
    }

    override fun onProductClick(item: ContentItem) {
        listener?.onProductClick(item)
    }
}
