/*
 * Builds the first screen of an identity request: a header row bound to an app, followed by rows
 * that either show a card already present in the context (selector rows) or offer to add one of a
 * given type (add-card rows). The rows come once from WebIdentityHelper.buildContextList, using
 * the default Preference and the context. Tapping either kind of row calls clickIdentity with the
 * context and that row's card type; the header row has no click handler. getHeight suggests a
 * container height that grows with the number of entries in the context and is capped at the
 * screen height.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.preference.Preference
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.WebIdentityHelper
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterApp
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItem
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemAddCard
import com.vk.superapp.browser.internal.ui.identity.items.IdentityAdapterItemSelectCard
import com.vk.superapp.browser.internal.ui.identity.views.IdentityHeaderView

internal class IdentityContextAdapter(
    private val identityContext: WebIdentityContext,
    private val clickIdentity: (context: WebIdentityContext, type: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed once when the adapter is created; view types, binding and the click handlers all
     * index into this list.
     */
    private val items = WebIdentityHelper.buildContextList(Preference.getDefault(), identityContext)

    /**
     * Suggested height is a fixed Screen.dp(238) plus Screen.dp(96) per context entry, capped at
     * the screen height. For example, with 2 entries it is 2 × Screen.dp(96) + Screen.dp(238),
     * unless the screen is shorter than that, in which case the screen height is returned.
     */
    fun getHeight(): Int {
        val screenHeight = Screen.height()
        val countCards = identityContext.size() * Screen.dp(96)
        val averageHeight = countCards + Screen.dp(238)
        return if (screenHeight < averageHeight) {
            screenHeight
        } else {
            averageHeight
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderHolder -> {
                // Each holder kind casts its item to the matching class, so the list's types and
                // item classes must agree or the cast throws.
                holder.bind(item as IdentityAdapterApp)
            }
            is AddCardHolder -> {
                holder.bind((item as IdentityAdapterItemAddCard).cardType)
            }
            is SelectorHolder -> {
                holder.bind((item as IdentityAdapterItemSelectCard).card)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // header view type
            3 -> {
                // Unlike the other branches, the header is built in code rather than inflated, and
                // it is given full width and content height.
                val view = IdentityHeaderView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                HeaderHolder(view)
            }
            IdentityAdapterItem.TYPE_SELECTOR -> {
                // As in the add-card branch, the view type value is passed to inflate as the
                // layout resource.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                SelectorHolder(view)
            }
            IdentityAdapterItem.TYPE_CARD_ADD -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                AddCardHolder(view)
            }
            else -> {
                // An unknown view type throws IllegalStateException.
                error("unsupported this viewType")
            }
        }
    }

    private inner class HeaderHolder(view: IdentityHeaderView) : RecyclerView.ViewHolder(view) {

        fun bind(item: IdentityAdapterApp) {
            (itemView as IdentityHeaderView).run {
                bindApp(item.app)
                // The header message depends on whether the context holds any entries: one string
                // when it is empty, another otherwise.
                if (identityContext.isEmpty()) {
                    setMessage(R.string.vk_identity_desc)
                } else {
                    setMessage(R.string.vk_apps_request_data_card_subtitle)
                }
            }
        }
    }

    private inner class AddCardHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title = view.findViewById<TextView>(R.id.title)
        private val add = view.findViewById<TextView>(R.id.add_item).apply {
            // The icon is placed on the start side and tinted with the accent attribute once, when
            // the holder is created.
            setCompoundDrawablesWithIntrinsicBounds(VkThemeHelperBase.getDrawable(title.context, R.drawable.vk_icon_cancel_16, R.attr.vk_accent), null, null, null)
        }

        init {
            view.setOnClickListenerWithLock {
                // The item is looked up by the holder's position at click time, and its cardType
                // is passed on.
                val item = items[adapterPosition] as IdentityAdapterItemAddCard
                clickIdentity(identityContext, item.cardType)
            }
        }

        fun bind(type: String) {
            title.text = WebIdentityHelper.getTitleByType(title.context, type)
            add.text = WebIdentityHelper.getEmptyTextByType(add.context, type)
        }
    }

    private inner class SelectorHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val selected = view.findViewById<TextView>(R.id.selected_item).apply {
            // The dropdown icon is placed on the end side of the selected value.
            setCompoundDrawablesWithIntrinsicBounds(null, null, VkThemeHelperBase.getDrawable(context, R.drawable.vk_icon_dropdown_24, R.attr.vk_icon_outline_secondary), null)
        }

        init {
            view.setOnClickListenerWithLock {
                val item = items[adapterPosition] as IdentityAdapterItemSelectCard
                // Selector rows also pass only the card's type, not its id, so both row kinds open
                // by type.
                clickIdentity(identityContext, item.card.type)
            }
        }

        fun bind(item: WebIdentityCard) {
            title.text = WebIdentityHelper.getTitleByType(title.context, item.type)
            // The card's title and subtitle are combined into one spannable value shown under the
            // type title.
            selected.text = WebIdentityHelper.buildSpannableValue(selected.context, item.title, item.subTitle)
        }
    }
}
