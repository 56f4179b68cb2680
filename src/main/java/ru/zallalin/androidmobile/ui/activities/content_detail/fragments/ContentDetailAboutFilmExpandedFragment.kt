/*
 * Shows the expanded "about film" block: a header with a back button and a vertical list of
 * additional materials. Each emission of the activity-scoped view model's content stores the value
 * and rebuilds the header and list. The list items come from promo_content of the ContentItem
 * passed through arguments, as do the analytics screen info values. Tapping an item records it and
 * reads payment info once. With an active subscription the item starts through the host's
 * IContentDetail; otherwise the purchase screen opens, and RESULT_OK from it starts the recorded
 * item.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentContentDetailAboutFilmExpandedBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAboutFilmAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailAboutFilmExpandedAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator

/**
 * Экран раскрытого информационного блока со списком доп. материалов
 */
class ContentDetailAboutFilmExpandedFragment :
    FragmentLoggerable(R.layout.fragment_content_detail_about_film_expanded),
    ContentDetailAboutFilmAdapter.IAboutFilmAdapterListener {
    companion object {
        /**
         * Argument key holding the ContentItem that getContent reads back.
         */
        private const val EXTRA_CONTENT: String = "EXTRA_CONTENT"

        @JvmStatic
        fun newInstance(content: ContentItem?): ContentDetailAboutFilmExpandedFragment {
            return ContentDetailAboutFilmExpandedFragment().also {
                val args = Bundle()
                args.putParcelable(EXTRA_CONTENT, content)
                it.arguments = args
            }
        }
    }

    /**
     * BIND attaches to the view already inflated from the layout given to the constructor instead
     * of inflating a new one.
     */
    private val viewBinding: FragmentContentDetailAboutFilmExpandedBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so it shares content and payment data with the other
     * content-detail screens.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()

    private var content: ContentItem? = null

    /**
     * Assigned only when the host activity implements IContentDetail; a null value makes item
     * starts silently do nothing.
     */
    private var listener: IContentDetail? = null

    override fun initScreenInfo() {
        // Screen name comes from a localized template filled with the item's alias; product and
        // content id both take the item uid.
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.PRODUCT,
            localizationHelper.getStringByResId(
                R.string.enum_screen_attribute_fof,
                getContent()?.alias,
            )
        )
        screenInfo?.productId = getContent()?.uid
        screenInfo?.contentId = getContent()?.uid
        screenInfo?.contentType = getContent()?._cls
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so that updates stop when the view is destroyed, even if the
        // fragment instance survives.
        viewModel.content.observe(viewLifecycleOwner) {
            content = it

            updateViews()
        }
    }

    /**
     * Re-reads arguments on every call and returns null when either the arguments or the
     * parcelable are absent.
     */
    private fun getContent() = arguments?.getParcelable<ContentItem>(EXTRA_CONTENT)


    private fun updateViews() {
        updateHeader()
        fillItems()
    }

    private fun updateHeader() {
        viewBinding.headerLayout.run {
            backButton
                .setOnClickListener { activity?.onBackPressed() }
            titleTextview
                .text = localizationHelper.getStringByResId(R.string.content_detail_about_film_block_title)
        }
    }

    private fun fillItems() {
        // When there are no promo materials the method returns before touching the view, so its
        // visibility stays as the layout set it.
        val data = getContent()?.promo_content ?: return
        view?.visibility = View.VISIBLE
        val rv = viewBinding.aboutFilmRecyclerview

        rv.layoutManager =
            LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        // Passes this fragment as the click listener, so taps arrive in onAboutFilmItemClick.
        rv.adapter = ContentDetailAboutFilmExpandedAdapter(data, this@ContentDetailAboutFilmExpandedFragment)
        rv.addItemDecoration(
            TopBotInnerDividerDecorator(
                rv.context,
                R.drawable.rv_divider_content_detail_seria_expanded,
            )
        )
    }

    /**
     * Holds the last tapped item so the purchase result callback knows what to start.
     */
    private var additionalContent: AdditionalContent? = null


    // region::ACTIVITY RESULTS
    private val resultLauncherLoginRegister: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Nothing is tapped yet, so there is nothing to resume after login or purchase.
                val ac = additionalContent ?: return@registerForActivityResult
                listener?.startWatchAdditional(ac, AdditionalDataType.FOF)
            }
        }

    // endregion

    // region::HELPING FUNs
    private fun onNeedPurchase() {
        val context = requireContext()
        // requireContext throws if the fragment is detached; the intent comes from
        // ActivityPurchase.newIntentStartAfter.
        resultLauncherLoginRegister.launch(ActivityPurchase.newIntentStartAfter(context))
    }

    //endregion

    override fun onAboutFilmItemClick(content: AdditionalContent) {
        // Stored before the asynchronous payment check because the purchase path reads it later
        // from the result callback.
        this.additionalContent = content

        // observeOnce takes a single payment-info value, so later changes do not re-trigger
        // playback for this tap.
        viewModel.paymentInfo.observeOnce(this) {
            // просматривать может только при активной подписке
            if (!it.hasActiveSubscription()) {
                // No active subscription means the purchase flow runs; playback then depends on a
                // RESULT_OK result.
                onNeedPurchase()
                return@observeOnce
            }
            // FOF marks the item as coming from this block for the host's playback handling.
            listener?.startWatchAdditional(content, AdditionalDataType.FOF)
        }
    }
}
