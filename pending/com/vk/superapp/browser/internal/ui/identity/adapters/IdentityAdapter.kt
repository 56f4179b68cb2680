/*
 * Shows the identity cards of one type so the user can pick one. The list is built once from
 * WebIdentityHelper.buildCardsList for the given context and type. Each row is either a button row
 * or a card row, and the item's type value serves both as the view type and as the layout to
 * inflate. Card rows show a check mark only on the card whose id equals selectedId. Tapping a card
 * passes its cardId to selectCard, while tapping the button passes null, both with the same type
 * and context.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.WebIdentityHelper
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItem
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemCard
import com.vk.superapp.utils.DrawableHelper

internal class IdentityAdapter(
    private val identityContext: WebIdentityContext,
    private val type: String,
    private val selectedId: Int,
    private val selectCard: (String, id: Int?, context: WebIdentityContext) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed once when the adapter is created; item count, view types, binding and both click
     * handlers all index into this same list.
     */
    private val cards = WebIdentityHelper.buildCardsList(identityContext, type)

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        return cards[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ButtonHolder -> {
                holder.initText()
            }
            is Holder -> {
                // Rows with the card type must hold IdentityAdapterItemCard, otherwise this cast
                // throws ClassCastException.
                holder.bind(cards[position] as IdentityAdapterItemCard)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            IdentityAdapterItem.TYPE_BLUE_BUTTON -> {
                // The view type itself is passed to inflate as the layout resource, so the item
                // type constants must be layout ids.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                ButtonHolder(view)
            }
            IdentityAdapterItem.TYPE_CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                Holder(view)
            }
            else -> {
                // Any other type throws IllegalStateException, so buildCardsList must yield only
                // button and card items for this adapter.
                error("unsupported this viewType")
            }
        }
    }

    inner class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListenerWithLock {
                // The button row has no card behind it, so null is passed as the id.
                selectCard(type, null, identityContext)
            }
        }

        fun initText() {
            (itemView as TextView).text = WebIdentityHelper.getEmptyTextByType(itemView.context, type)
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val title = view.findViewById<TextView>(R.id.title)
        private val subtitle = view.findViewById<TextView>(R.id.subtitle)
        private val check = view.findViewById<ImageView>(R.id.check).apply {
            // The check icon is tinted once when the holder is created; bind only toggles its
            // visibility.
            setImageDrawable(DrawableHelper.tint(itemView.context, R.drawable.vk_icon_done_24, R.color.vk_header_blue))
        }

        init {
            view.setOnClickListenerWithLock {
                // The item is looked up by the holder's position at click time rather than kept
                // from bind.
                val item = cards[adapterPosition] as IdentityAdapterItemCard
                selectCard(type, item.identityCard.cardId, identityContext)
            }
        }

        fun bind(item: IdentityAdapterItemCard) {
            title.text = item.identityCard.title
            subtitle.text = item.identityCard.subTitle
            // With selectedId 5, only the card whose cardId is 5 shows the check; every other row
            // uses GONE, so the icon takes no space there.
            if (selectedId == item.identityCard.cardId) {
                check.visibility = View.VISIBLE
            } else {
                check.visibility = View.GONE
            }
        }
    }
}
