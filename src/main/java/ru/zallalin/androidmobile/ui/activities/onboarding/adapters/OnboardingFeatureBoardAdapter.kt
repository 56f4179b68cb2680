package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemVerticalCardBoard1Binding

/**
 * Адаптер сетки постеров на приветственном экране онбординга (rv_item_vertical_card_board1).
 *
 * @property items Элементы витрины, по одному на ячейку.
 */
class OnboardingFeatureBoardAdapter(private val items: List<ShowcaseItem>) :
    RecyclerView.Adapter<OnboardingFeatureBoardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RvItemVerticalCardBoard1Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.binding.itemImage).load(items[position].image_vertical).into(holder.binding.itemImage)
    }

    override fun getItemCount() = items.size

    class ViewHolder(val binding: RvItemVerticalCardBoard1Binding) : RecyclerView.ViewHolder(binding.root)
}
