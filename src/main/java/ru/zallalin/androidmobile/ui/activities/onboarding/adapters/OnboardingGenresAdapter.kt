package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemOnboardingGenreBinding
import ru.zallalin.androidmobile.models.api_models.GenresModel

/**
 * The genres of the onboarding's genre page: each tap turns a genre's selection on or off and
 * reports it to the listener.
 */
class OnboardingGenresAdapter(
    private val items: List<GenresModel>,
    private val listener: IGenresBoardListener
) : RecyclerView.Adapter<OnboardingGenresAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        RvItemOnboardingGenreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: RvItemOnboardingGenreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(genre: GenresModel) = with(binding) {
            titleGenre.text = genre.title
            Glide.with(iconGenre).load(genre.getLogotype()).into(iconGenre)
            mainLayout.element.updateParams(
                type = ElementType.GENRE,
                index = bindingAdapterPosition,
                text = genre.title
            )
            mainLayout.isSelected = false
            mainLayout.setOnClickListener {
                mainLayout.isSelected = !mainLayout.isSelected
                listener.onSelectedGenre(genre, mainLayout.isSelected)
            }
        }
    }

    interface IGenresBoardListener {
        fun onSelectedGenre(genre: GenresModel, selected: Boolean)
    }
}
