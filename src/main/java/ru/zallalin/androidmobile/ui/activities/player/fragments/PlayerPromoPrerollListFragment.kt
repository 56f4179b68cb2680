/*
 * Plays a queue of prerolls before the main content, showing each one in a
 * PlayerPromoPrerollFragment placed in R.id.container. Items come from the activity-scoped
 * PlayerViewModel into listPreroll. The child calls playNextPreroll to move on, and when the queue
 * is empty the host activity is told through IPromoPrerollFragmentListener to start the content.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class PlayerPromoPrerollListFragment : Fragment(R.layout.fragment_promo_preroll),
    PlayerPromoPrerollFragment.IPlayerPromoPrerollFragmentListener {

    /**
     * Taken from the host context in onAttach; it is null if the host lacks the interface, and
     * then the callbacks do nothing.
     */
    private var listener: IPromoPrerollFragmentListener? = null
    private val viewModel: PlayerViewModel by activityViewModels()
    private var listPreroll = mutableListOf<PromoItem>()

    private fun getPlayerContentItem(): PlayerContentItem? =
        arguments?.getParcelable(EXTRA_PLAYER_CONTENT_ITEM)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? IPromoPrerollFragmentListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses observe, so each new emission replaces the queue and starts again from its first
        // item. A null list tells the host to play the content, while an empty list starts nothing
        // and does not notify the host.
        viewModel.getPrerolls().observe(viewLifecycleOwner) { items ->
            if (items != null) {
                listPreroll = items.toMutableList()
                if (items.isNotEmpty()) {
                    startWatch(listPreroll.removeFirstOrNull())
                }
            } else {
                listener?.onPlayContentAfterPreroll()
            }
        }
    }

    private fun startWatch(preroll: PromoItem?) {
        replaceFragment(
            this,
            PlayerPromoPrerollFragment.newInstance(getPlayerContentItem(), preroll),
            R.id.container
        )
    }

    /**
     * With [b] queued, b is shown and the queue empties; the call after that hands control to the
     * host.
     */
    override fun playNextPreroll() {
        if (listPreroll.size > 0) {
            startWatch(listPreroll.removeFirstOrNull())
        } else {
            listener?.onPlayContentAfterPreroll()
        }
    }

    /**
     * Forwards to the host no matter how many items are still queued in listPreroll.
     */
    override fun playContentAfterPreroll() {
        listener?.onPlayContentAfterPreroll()
    }

    interface IPromoPrerollFragmentListener {
        fun onPlayContentAfterPreroll()
    }

    companion object {
        private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"

        /**
         * The content item goes into the arguments, which the framework restores if it recreates
         * the fragment.
         */
        fun newInstance(playerContentItem: PlayerContentItem?): PlayerPromoPrerollListFragment {
            val fragment = PlayerPromoPrerollListFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_PLAYER_CONTENT_ITEM, playerContentItem)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
