/*
 * Defines the common base for home-screen row holders: each subclass gets a row's data and an
 * optional click listener through bind and fills its views from them.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

abstract class MainHomeAbstractViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?)
}
