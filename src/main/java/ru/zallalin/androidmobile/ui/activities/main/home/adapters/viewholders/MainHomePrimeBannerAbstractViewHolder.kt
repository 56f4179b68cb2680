/*
 * Shares title and description binding among the prime banner holders. Subclasses supply the three
 * views, and bind delegates to the overridable commonBind, which ignores rows that are not prime
 * banner rows.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

abstract class MainHomePrimeBannerAbstractViewHolder(
    itemView: View,
) : MainHomeAbstractViewHolder(itemView) {

    abstract val descriptionView: TextView

    abstract val titleView: TextView

    abstract val titleLayoutView: LinearLayout

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?,
    ) {
        commonBind(item)
    }

    protected open fun commonBind(item: MainHomePagedViewModel.ShowcaseHomeRowData) {
        val row = item as? MainHomePagedViewModel.PrimeBannerRowData ?: return
        // The header stays visible when either text is non-null, even a blank one. For example, a
        // blank title with a null description shows the header with both text views hidden.
        titleLayoutView.isVisible = row.title != null || row.description != null
        titleView.isVisible = !row.title.isNullOrBlank()
        titleView.text = row.title
        descriptionView.isVisible = !row.description.isNullOrBlank()
        descriptionView.text = row.description
    }
}
