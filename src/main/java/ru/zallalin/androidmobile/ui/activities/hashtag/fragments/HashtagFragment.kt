package ru.zallalin.androidmobile.ui.activities.hashtag.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentHashtagDetailBinding
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.CategoryListAdapter
import ru.zallalin.androidmobile.ui.activities.hashtag.adapters.HashtagAdapter
import ru.zallalin.androidmobile.ui.activities.hashtag.adapters.IHashtagListener
import ru.zallalin.androidmobile.ui.activities.hashtag.viewmodel.HashtagViewModel
import ru.zallalin.androidmobile.ui.activities.main.listeners.IMainHomeShowcaseListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.model.hashtag.HashtagContentItem

/**
 * The TV hashtag page: the profile's hashtags in a row, the one named by id or alias first in
 * focus, and the content of the focused hashtag below; a chosen item goes to the host.
 */
class HashtagFragment : Fragment(R.layout.fragment_hashtag_detail), IHashtagListener,
    CategoryListAdapter.ICategoryListener {

    private val binding by viewBinding<FragmentHashtagDetailBinding>(CreateMethod.BIND)
    private val vm by viewModels<HashtagViewModel>()
    private var listener: IMainHomeShowcaseListener? = null
    private var shownId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IMainHomeShowcaseListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hashtagId = arguments?.getString(EXTRA_HASHTAG_ID)
        val hashtagAlias = arguments?.getString(EXTRA_HASHTAG_ALIAS)
        binding.hashtagRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.contentRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.progressbar.visibility = View.VISIBLE
        vm.requestHashtagList().observe(viewLifecycleOwner) { data ->
            binding.progressbar.visibility = View.GONE
            val items = data?.items.orEmpty().map { it.toShowcaseItem() }
            val position = items.indexOfFirst { it.id == hashtagId || it.alias == hashtagAlias }.coerceAtLeast(0)
            binding.hashtagRecycler.adapter = HashtagAdapter(items, this, position)
            items.getOrNull(position)?.let { onHashtagFocused(it, position) }
        }
    }

    override fun onHashtagFocused(item: ShowcaseItem?, position: Int) {
        val id = item?.id ?: return
        if (id == shownId) return
        shownId = id
        binding.tvTitle.text = item.title
        binding.progressbar.visibility = View.VISIBLE
        vm.requestHashtag(id).observe(viewLifecycleOwner) { hashtag ->
            if (shownId != id) return@observe
            binding.progressbar.visibility = View.GONE
            binding.contentRecycler.adapter = CategoryListAdapter(hashtag?.items.orEmpty(), this)
        }
    }

    override fun onHashtagClick(item: ShowcaseItem?) {
        binding.contentRecycler.requestFocus()
    }

    override fun onBackPressedHashtag() = backPressed()

    override fun onItemClick(item: HashtagContentItem) {
        listener?.onShowcaseItemClick(item.toShowcaseItem())
    }

    override fun backPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun topFocused() {
        binding.hashtagRecycler.requestFocus()
    }

    companion object {
        private const val EXTRA_HASHTAG_ID = "EXTRA_HASHTAG_ID"
        private const val EXTRA_HASHTAG_ALIAS = "EXTRA_HASHTAG_ALIAS"

        fun newInstance(hashtagId: String?, hashtagAlias: String?) = HashtagFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_HASHTAG_ID, hashtagId)
                putString(EXTRA_HASHTAG_ALIAS, hashtagAlias)
            }
        }
    }
}
