package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.google.android.exoplayer2.ExoPlayer
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.ui.activities.onboarding.fragments.OnboardingShortsSliderPageFragment

/**
 * Адаптер для 'ViewPager2', который управляет показом шортсов.
 * Каждый шортс представляется в отдельном фрагменте.
 *
 * @property shortsGroup Группа шортсов для отображения.
 * @param fragment Фрагмент-родитель, который содержит 'ViewPager2'.
 */
class OnboardingSliderViewPagerAdapter(
    fragment: Fragment,
    private val shortsGroup: StoriesGroupItem?,
) : FragmentStateAdapter(fragment) {

    /**
     * A single player is shared by every page fragment, so only one short plays at a time.
     */
    private var player: ExoPlayer? = ExoPlayer.Builder(fragment.requireContext()).build()

    override fun getItemCount(): Int {
        // Returns 0 when the group or its item list is null, leaving the pager empty.
        return shortsGroup?.items?.size ?: 0
    }

    /**
     * Метод для создания фрагмента по заданной позиции.
     *
     * @param position Позиция фрагмента в списке.
     * @return Новый экземпляр фрагмента 'OnboardingShortsSliderPageFragment'.
     */
    override fun createFragment(position: Int): Fragment {
        val pageFragment =
            OnboardingShortsSliderPageFragment.newInstance(shortsGroup, position)
        pageFragment.attachPlayer(player)
        return pageFragment
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Метод для установки громкости музыки в плеере.
     *
     * @param value Значение громкости, где 1.0f - максимальная громкость, а 0.0f - выключение звука.
     */
    fun setSound(value: Float) {
        player?.volume = value
    }

    /**
     * Метод для освобождения ресурсов плеера.
     */
    fun releasePlayer() {
        // After release the reference is nulled, so later setSound calls do nothing. Pages created
        // afterwards receive a null player.
        player?.stop()
        player?.clearMediaItems()
        player?.release()
        player = null
    }
}
