/*
 * Shows a vertical list of showcase rows, each with a title and its own horizontal list fed by
 * that row's paging flow. Binding a holder builds a new row adapter and starts a coroutine that
 * submits each PagingData from the row's flow. The job is kept in the holder, so a rebind or a
 * recycle cancels it before a new one starts, which leaves at most one collection per holder.
 */
package ru.zallalin.androidmobile.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.page.ShowcasePagedViewModel.PagedRowData
import ru.zallalin.androidmobile.ui.adapters.ShowcasePagedNewRowAdapter
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class ShowcasePagedAdapter(private val rows: List<PagedRowData>) :
    RecyclerView.Adapter<ShowcasePagedAdapter.ShowcaseRowViewHolder>() {

    inner class ShowcaseRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextViewCustomLocalized = itemView.findViewById(R.id.row_title_view)
        /**
         * Nullable lookup; the safe calls below mean a layout without the inner list still gets
         * its title.
         */
        private val recycler: RecyclerView? = itemView.findViewById(R.id.row_recycler_view)

        private var _observer: MyObserver? = null

        /**
         * Public so the outer adapter can cancel it in onViewRecycled.
         */
        var collectJob: Job? = null

        fun bind(item: PagedRowData) {
            // A new adapter on every bind, so items from the holder's previous row are not reused.
            val adapter = ShowcasePagedNewRowAdapter(item.type, StartSnapHelper(), null)

            title.text = item.title

            recycler?.layoutManager =
                LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            recycler?.adapter = adapter

            val startLoading = object : MyObserver(){
                override fun onChanged(value: PagedList<ShowcaseItem>) {
                    emptyList<ShowcaseItem>()
                }
            }

            _observer = startLoading

            // Clear the row first, then keep submitting the latest paging data; the previous
            // bind's collection is cancelled first.
            collectJob?.cancel()
            // This scope is referenced only through collectJob, so cancelling that job is the one
            // way the shown code stops the collection.
            collectJob = CoroutineScope(Dispatchers.IO).launch {
                adapter.submitData(PagingData.empty())
                // collectLatest cancels a submitData still running for an older PagingData when a
                // newer one arrives.
                item.items.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    abstract class MyObserver() : LifecycleObserver, Observer<PagedList<ShowcaseItem>>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseRowViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the view itself.
         */
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_row, parent, false)
        return ShowcaseRowViewHolder(v)
    }

    /**
     * One outer item per entry in rows.
     */
    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: ShowcaseRowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    override fun onViewRecycled(holder: ShowcaseRowViewHolder) {
        // A recycled row stops collecting; its next bind starts a new collection.
        holder.collectJob?.cancel()
        holder.collectJob = null
        super.onViewRecycled(holder)
    }


}
