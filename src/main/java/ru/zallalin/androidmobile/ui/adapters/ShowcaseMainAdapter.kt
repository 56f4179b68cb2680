/*
 * Builds the showcase screen as a vertical list of rows, each row drawn by a view holder chosen
 * from its RowType id. getItemViewType returns that id, and onCreateViewHolder maps it back to a
 * layout and holder class. onBindViewHolder hands the row to the holder's onBind. Product, hero
 * and collection holders each give their row a fresh horizontal child adapter, sharing the one
 * listener. The banner holder wires clicks and analytics parameters directly. setItems and addItem
 * are synchronized on the adapter and change the list that the RecyclerView callbacks read.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.BannerShowcaseRowItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.models.api_models.PromoBanner
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.listeners.IShowcaseMainClickListener

class ShowcaseMainAdapter(listener: IShowcaseMainClickListener?) : RecyclerView.Adapter<ShowcaseMainAdapter.ViewHolder>() {
    /**
     * setItems replaces this with the caller's list itself, so later changes the caller makes to
     * that list show up here without any notify call.
     */
    private var showcase = ArrayList<ShowcaseRowItem>()
    private val listener: IShowcaseMainClickListener?

    init {
        this.listener = listener
    }

    @Synchronized
    fun setItems(items: ArrayList<ShowcaseRowItem>?) {
        // A null list is ignored and leaves the current rows on screen. A non-null list triggers a
        // full refresh.
        if (items == null) {
            return
        }
        showcase = items
        notifyDataSetChanged()
    }

    @Synchronized
    fun addItem(item: ShowcaseRowItem?, addToPosition: Int) {
        if (item == null) {
            return
        }
        // addToPosition counts PRODUCT rows, not list slots. The walk stops right after the
        // addToPosition-th PRODUCT row. For rows [BANNER, PRODUCT, HERO, PRODUCT] and
        // addToPosition 1: pos 0 is BANNER, so the count stays 1; pos 1 is PRODUCT, so the count
        // drops to 0 and pos becomes 2. The item then goes in before HERO. A value of 0 or less
        // inserts at 0. A value larger than the number of PRODUCT rows appends at the end.
        var pos = 0
        var posInType = addToPosition
        while ((pos < showcase.size) && posInType > 0) {
            if (showcase.get(pos).type === ShowcaseRowItem.RowType.PRODUCT) {
                posInType--
            }
            pos++
        }
        showcase.add(pos, item)
        notifyItemInserted(pos)
    }

    override fun getItemCount(): Int {
        return showcase.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the row's RowType id, which onCreateViewHolder turns back into a holder
        // class.
        return showcase.get(position).type.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseMainAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val result: ShowcaseMainAdapter.ViewHolder
        // Any id other than BANNER, COLLECTION or HERO falls through to the product layout and
        // holder.
        if (viewType == ShowcaseRowItem.RowType.BANNER.id) {
            val view = inflater.inflate(R.layout.rv_showcase_banner_item_section, parent, false)
            result = BannerViewHolder(view)
        } else if (viewType == ShowcaseRowItem.RowType.COLLECTION.id) {
            val view = inflater.inflate(R.layout.rv_showcase_collection_item_section, parent, false)
            result = CollectionViewHolder(view)
        } else if (viewType == ShowcaseRowItem.RowType.HERO.id) {
            val view = inflater.inflate(R.layout.rv_showcase_heroes_item_section, parent, false)
            result = HeroViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.rv_showcase_product_item_section, parent, false)
            result = ProductViewHolder(view)
        }
        return result
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ShowcaseRowItem = showcase.get(position)
        holder.onBind(item)
    }

    /**
     * This common base lets onBindViewHolder bind every row the same way, whatever its concrete
     * holder.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onBind(item: ShowcaseRowItem)
    }

    inner class ProductViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val mainView: LinearLayoutBlock
        private val itemTitle: TextView
        private val recyclerView: RecyclerView

        /**
         * Each holder owns its own snap helper and reattaches it on every bind to the same inner
         * RecyclerView.
         */
        private val snapHelper: StartSnapHelper = StartSnapHelper()

        init {
            mainView = itemView.findViewById(R.id.main_view)
            itemTitle = itemView.findViewById<TextView>(R.id.itemTitle)
            recyclerView = itemView.findViewById(R.id.recycler_view)
        }

        override fun onBind(item: ShowcaseRowItem) {
            val collectionTitle = item.getTitle()
            // The block is logged with adapterPosition + 1, so the row at position 0 is reported
            // as 1.
            mainView.setBlock(BlockType.COLLECTION.nameString, collectionTitle, adapterPosition + 1)
            itemTitle.text = collectionTitle
            val context = itemView.context
            // A new child adapter is built on every bind, so a recycled holder always shows the
            // row it was last bound to.
            val productRowAdapter =
                ShowcaseProductRowAdapter(item, listener)
            recyclerView.setNestedScrollingEnabled(false)
            recyclerView.setHasFixedSize(false)
            recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            snapHelper.attachToRecyclerView(recyclerView)
            // A holder is reused across many binds. Adding the three spacing decorations only when
            // none exist stops each rebind from stacking further copies of them.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(MiddleItemDecoration(context))
                recyclerView.addItemDecoration(FirstLeftItemDecoration(context))
                recyclerView.addItemDecoration(LastRightItemDecoration(context))
            }
            recyclerView.setAdapter(productRowAdapter)
        }
    }

    inner class HeroViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val mainView: LinearLayoutBlock
        private val recyclerView: RecyclerView

        private val snapHelper: StartSnapHelper = StartSnapHelper()

        init {
            mainView = itemView.findViewById(R.id.main_view)
            recyclerView = itemView.findViewById(R.id.recycler_view)
        }

        /**
         * This layout has no title view, so the row title is used only for the analytics block.
         */
        override fun onBind(item: ShowcaseRowItem) {
            val collectionTitle = item.getTitle()
            mainView.setBlock(BlockType.COLLECTION.nameString, collectionTitle, adapterPosition + 1)
            val context = itemView.context
            val collectionRowAdapter =
                ShowcaseHeroRowAdapter(item, listener)
            recyclerView.setNestedScrollingEnabled(false)
            recyclerView.setHasFixedSize(false)
            recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            snapHelper.attachToRecyclerView(recyclerView)
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(MiddleItemDecoration(context))
                recyclerView.addItemDecoration(FirstLeftItemDecoration(context))
                recyclerView.addItemDecoration(LastRightItemDecoration(context))
            }
            recyclerView.setAdapter(collectionRowAdapter)
        }
    }

    inner class CollectionViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val mainView: LinearLayoutBlock
        private val itemTitle: TextView
        private val recyclerView: RecyclerView

        private val snapHelper: StartSnapHelper = StartSnapHelper()

        init {
            mainView = itemView.findViewById(R.id.main_view)
            itemTitle = itemView.findViewById<TextView>(R.id.itemTitle)
            recyclerView = itemView.findViewById(R.id.recycler_view)
        }

        override fun onBind(item: ShowcaseRowItem) {
            val collectionTitle = item.getTitle()
            mainView.setBlock(BlockType.COLLECTION.nameString, collectionTitle, adapterPosition + 1)
            itemTitle.text = collectionTitle
            val context = itemView.context
            val collectionRowAdapter =
                ShowcaseCollectionRowAdapter(item, listener)
            recyclerView.setNestedScrollingEnabled(false)
            recyclerView.setHasFixedSize(false)
            recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            snapHelper.attachToRecyclerView(recyclerView)
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(MiddleItemDecoration(context))
                recyclerView.addItemDecoration(FirstLeftItemDecoration(context))
                recyclerView.addItemDecoration(LastRightItemDecoration(context))
            }
            recyclerView.setAdapter(collectionRowAdapter)
        }
    }

    inner class BannerViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val bannerView: FrameLayoutLoggerable
        private val imageView: AppCompatImageView
        private val buttonView: ButtonCustomLoggerable

        init {
            bannerView = itemView.findViewById(R.id.banner)
            imageView = itemView.findViewById(R.id.image)
            buttonView = itemView.findViewById(R.id.button)
        }

        override fun onBind(item: ShowcaseRowItem) {
            // Only BANNER rows get this holder, so the row is expected to be a
            // BannerShowcaseRowItem. Any other class would throw here.
            val bannerItem = item as BannerShowcaseRowItem
            Glide
                .with(imageView)
                .load(bannerItem.background)
                .into(imageView)
            // A non-null title shows the button with bannerItem.text and routes clicks through the
            // button only. The banner's own listener is cleared because a recycled holder may
            // still carry one from a no-title bind. Without a title, the button is hidden and the
            // whole banner is clickable.
            if (bannerItem.getTitle() != null) {
                buttonView.setVisibility(View.VISIBLE)
                buttonView.text = bannerItem.text
                bannerView.setOnClickListener(null)
                buttonView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener?.onBannerClick(bannerItem)
                    }
                })
            } else {
                buttonView.setVisibility(View.GONE)
                bannerView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener?.onBannerClick(bannerItem)
                    }
                })
            }
            // The analytics parameters depend on the action type. PRODUCT and COLLECTION pass the
            // alias under their own block type. LINK passes the alias and ACTION passes the action
            // id, both under BANNER. For a null or other type, the params set by this holder's
            // previous bind are left as they were.
            if (bannerItem.actionType != null) {
                when (bannerItem.actionType) {
                    PromoBanner.PromoBannerActionType.PRODUCT -> bannerView.getElement()
                        .setParams(BlockType.PRODUCT.nameString, bannerItem.alias, null, null)

                    PromoBanner.PromoBannerActionType.COLLECTION -> bannerView.getElement()
                        .setParams(BlockType.COLLECTION.nameString, bannerItem.alias, null, null)

                    PromoBanner.PromoBannerActionType.LINK -> bannerView.getElement()
                        .setParams(BlockType.BANNER.nameString, bannerItem.alias, null, null)

                    PromoBanner.PromoBannerActionType.ACTION -> bannerView.getElement()
                        .setParams(BlockType.BANNER.nameString, bannerItem.action?.id, null, null)

                    else -> {}
                }
            }
        }
    }
}
