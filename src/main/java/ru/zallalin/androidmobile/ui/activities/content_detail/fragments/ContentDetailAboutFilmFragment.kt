package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailAboutFilmBinding
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAboutFilmAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * The "about the film" row of the content card: the promo materials of the content in the shared
 * view model; the expand button opens the full list, a material plays for subscribers.
 */
class ContentDetailAboutFilmFragment :
    Fragment(R.layout.fragment_content_detail_about_film),
    ContentDetailAboutFilmAdapter.IAboutFilmAdapterListener {

    companion object {
        fun newInstance() = ContentDetailAboutFilmFragment()
    }

    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentContentDetailAboutFilmBinding::bind)

    private var listener: IContentDetail? = null
    private var content: ContentItem? = null
    private var additionalContent: AdditionalContent? = null

    private val resultLauncherLoginRegister: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val ac = additionalContent ?: return@registerForActivityResult
                listener?.startWatchAdditional(ac, AdditionalDataType.FOF)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.content.observe(viewLifecycleOwner) {
            content = it
            fillItems()
        }
    }

    private fun fillItems() {
        val data = content?.promo_content
        if (data.isNullOrEmpty()) {
            (view?.parent as? View)?.visibility = View.GONE
            return
        }
        (view?.parent as? View)?.visibility = View.VISIBLE
        with(viewBinding) {
            expandButton.root.visibility = View.VISIBLE
            expandButton.root.setOnClickListener { listener?.expandAboutFilm(content) }
            expandTitle.setOnClickListener { listener?.expandAboutFilm(content) }

            val rv = aboutFilmRecyclerview
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = ContentDetailAboutFilmAdapter(data, this@ContentDetailAboutFilmFragment, content?.alias)
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
                    )
                )
                rv.addItemDecoration(
                    LeftRightInnerSpacingDecorator(
                        rv.resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
                    )
                )
                StartSnapHelper().attachToRecyclerView(rv)
            }
        }
    }

    override fun onAboutFilmItemClick(content: AdditionalContent) {
        this.additionalContent = content
        viewModel.paymentInfo.observeOnce(viewLifecycleOwner) {
            if (!it.hasActiveSubscription()) {
                resultLauncherLoginRegister.launch(ActivityPurchase.newIntentStartAfter(requireContext()))
                return@observeOnce
            }
            listener?.startWatchAdditional(content, AdditionalDataType.FOF)
        }
    }
}
