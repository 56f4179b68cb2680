/*
 * Plays a queue of postroll promos one at a time, then hands control back to the host activity.
 * The list is read from the activity-scoped PlayerViewModel and copied into listPostroll. Each
 * item is shown in a PlayerPromoPostrollFragment inside R.id.container. That child calls back into
 * the listener methods here, which either pop the next item or forward to
 * IPromoPostrollFragmentListener.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class PlayerPromoPostrollListFragment : Fragment(R.layout.fragment_promo_postroll),
    PlayerPromoPostrollFragment.IPlayerPromoPostrollFragmentListener {

    /**
     * Set in onAttach from the host context; it stays null when the host does not implement the
     * interface, and then every forwarded call does nothing.
     */
    private var listener: IPromoPostrollFragmentListener? = null
    private val viewModel: PlayerViewModel by activityViewModels()
    /**
     * Holds only the postrolls not yet shown, because the head is removed before each one is
     * shown.
     */
    private var listPostroll = mutableListOf<PromoItem>()

    /**
     * The same content item from the arguments is given to every child, so each postroll gets the
     * content it follows.
     */
    private fun getPlayerContentItem(): PlayerContentItem? =
        arguments?.getParcelable(EXTRA_PLAYER_CONTENT_ITEM)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IPromoPostrollFragmentListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty list skips postrolls and tells the host to play the content. For [a, b,
        // c], a is shown and [b, c] stay queued.
        viewModel.getPostrolls().observeOnce(viewLifecycleOwner) { postrolls ->
            if (!postrolls.isNullOrEmpty()) {
                listPostroll = postrolls.toMutableList()
                if (listPostroll.size > 0) {
                    startWatch(listPostroll.removeFirstOrNull())
                }
            } else {
                listener?.onPlayContentAfterPostroll()
            }
        }
    }

    private fun startWatch(promo: PromoItem?) {
        replaceFragment(
            this,
            PlayerPromoPostrollFragment.newInstance(getPlayerContentItem(), promo),
            R.id.container
        )
    }

    /**
     * Called by the child when its postroll ends. With only [c] left, c is shown and the list
     * becomes empty, so the next call tells the host to play the content.
     */
    override fun playNextPostroll() {
        if (listPostroll.isNotEmpty()) {
            startWatch(listPostroll.removeFirstOrNull())
        } else {
            listener?.onPlayContentAfterPostroll()
        }
    }

    override fun playPromoContent(content: PromoContent?) {
        listener?.onPlayPromoContent(content)
    }

    /**
     * Forwards to the same host callback as playPromoContent.
     */
    override fun playPromoContentAfterPostroll(promoContent: PromoContent?) {
        listener?.onPlayPromoContent(promoContent)
    }

    override fun playContentAfterPostroll() {
        listener?.onPlayContentAfterPostroll()
    }

    interface IPromoPostrollFragmentListener {
        fun onPlayPromoContent(content: PromoContent?)
        fun onPlayContentAfterPostroll()
    }

    companion object {
        private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"

        /**
         * Keeps the item in the fragment arguments, which the framework restores if it recreates
         * the fragment.
         */
        fun newInstance(playerContentItem: PlayerContentItem?): PlayerPromoPostrollListFragment {
            val fragment = PlayerPromoPostrollListFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_PLAYER_CONTENT_ITEM, playerContentItem)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
