/*
 * Shows similar content items for the player in a vertical list and passes the user's actions on
 * to a host listener. The listener comes from newInstance, or, when none was given, from the
 * parent fragment or activity on attach, and it is cleared on detach. Two LiveData streams from
 * the activity-scoped PlayerViewModel drive the screen. The product sets the title, the back
 * button's visibility and a popup-view analytics event. The similars list rebuilds the adapter.
 * Item clicks come back from the adapter through onSeriaItemClick and are forwarded to the
 * listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentDialogPlayerSimilarsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSimilarDialogAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastBottomItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightItemDecoration

class PlayerSimilarInnerFragment() : Fragment(), PlayerSimilarDialogAdapter.IPlayerSimilarsItemsListener {
    /**
     * activityViewModels shares one PlayerViewModel with the host activity and its other
     * fragments, so product and similars reflect the player's current state.
     */
    private val viewModel: PlayerViewModel by activityViewModels()
    private var listener : IDialogPlayerSimilars? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed through newInstance takes priority. Only when none is set does the
        // fragment try the parent fragment first, then the context. If neither implements the
        // interface, listener stays null and every click handler does nothing.
        if (listener == null) {
            listener = parentFragment as? IDialogPlayerSimilars ?: context as? IDialogPlayerSimilars
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_player_similars, container, false)
    }

    private val viewBinding: FragmentDialogPlayerSimilarsBinding by viewBinding()

    private var block: BlockElement? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A MOVIE product hides the back button and uses the movie title. Any other type, and a
        // null product, shows the back button with the serial title. Analytics is sent on every
        // emission, including null.
        viewModel.getProduct().observe(viewLifecycleOwner, Observer { product ->
            if (product?.productType == ProductType.MOVIE) {
                viewBinding.backButton.visibility = View.GONE
                viewBinding.titleSimilar.text = localizationHelper.getStringByResId(R.string.player_dialog_similar_movie)
            }
            else {
                viewBinding.backButton.visibility = View.VISIBLE
                viewBinding.titleSimilar.text = localizationHelper.getStringByResId(R.string.player_dialog_similar_serial)
            }
            setAnalytics(product)
        })

        viewModel.similars.observe(viewLifecycleOwner, Observer { similars ->
            if (!similars.isNullOrEmpty()) {
                updateRecommendations(similars)
            }
        })

        viewBinding.closeButton.setOnClickListener {
            listener?.onBottomDialogClose()
        }
        viewBinding.backButton.setOnClickListener {
            listener?.onBackPress()
        }
    }

    private fun setAnalytics(element: ContentItem?) {
        // The block is resolved from the fragment's root view. The item's uid is passed as both
        // the first and third argument.
        block = LoggerableUtils.getElementBlock(view)
        block?.setContent(element?.uid, element?._cls, element?.uid)
        analytics.sendPopupView(block)
    }

    private fun updateRecommendations(recommendations: List<ContentItem>?) {
        with(viewBinding.itemsRecyclerView) {
            // Each non-empty emission creates a fresh layout manager and adapter, replacing the
            // earlier ones.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = PlayerSimilarDialogAdapter(recommendations ?: emptyList(), this@PlayerSimilarInnerFragment)

            // Decorations stay on the RecyclerView across updates, so this guard stops repeated
            // emissions from adding the four decorations again and stacking their spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(FirstStartItemDecoration(resources.getDimensionPixelSize(R.dimen.player_bottomsheet_seasons_first_item_spacing)))
                addItemDecoration(
                    LeftRightItemDecoration(resources.getDimensionPixelSize(R.dimen.player_bottomsheet_seasons_items_spacing))
                )
                addItemDecoration(LastRightItemDecoration(context))
                addItemDecoration(LastBottomItemDecoration(context))
            }
        }

    }

    /**
     * The adapter calls this for a tapped item, and the item is passed on to the listener
     * unchanged.
     */
    override fun onSeriaItemClick(content: ContentItem) {
        listener?.onSimilarClick(content)
    }


    override fun onDetach() {
        super.onDetach()
        // After detach, a listener given through newInstance is lost. A later attach can only
        // recover one from the parent fragment or the context.
        listener = null
    }

    companion object {
        const val TAG = "BottomSheetPlayerSimilars"
        /**
         * The listener is set here; a fragment recreated by the system through the no-arg
         * constructor takes it on attach from its parent fragment or activity when they implement it.
         */
        fun newInstance(listener: IDialogPlayerSimilars) = PlayerSimilarInnerFragment().apply {
            this.listener = listener
        }
    }

    interface IDialogPlayerSimilars {
        fun onBottomDialogClose()
        fun onSimilarClick(item: ContentItem)
        fun onSeasonsClick()
        fun onBackPress()
    }
}
