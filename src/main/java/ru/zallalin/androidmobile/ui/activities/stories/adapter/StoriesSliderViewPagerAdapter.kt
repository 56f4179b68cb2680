/*
 * Supplies a ViewPager2 with one StoriesSliderPageFragment per ShowcaseItem and shares a single
 * ExoPlayer among all of them. The player is built with the adapter and handed to every page
 * fragment as it is created. The owner can mute it, rebuild it with its volume kept, or release
 * it; pages created after releasePlayer and before restartPlayer receive null.
 */
package ru.zallalin.androidmobile.ui.activities.stories.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.ui.activities.stories.fragments.StoriesSliderPageFragment

class StoriesSliderViewPagerAdapter(fragment: Fragment, val listStories: List<ShowcaseItem>?) :
    FragmentStateAdapter(fragment) {

    private var player: ExoPlayer? = null

    init {
        player = ExoPlayer.Builder(fragment.requireContext()).build()
    }

    /**
     * A null list counts as zero pages, so the pager shows nothing.
     */
    override fun getItemCount(): Int {
        listStories?.let {
            return it.size
        } ?: run {
            return 0
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = StoriesSliderPageFragment.newInstance(listStories?.get(position), position)
        // Audio attributes are reapplied on every page creation, and the true flag asks the player
        // to handle audio focus itself.
        player?.setAudioAttributes(buildAudioAttributes(), true)
        fragment.attachPlayer(player)
        return fragment
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

    }

    fun soundOff() {
        player?.volume = 0f
    }

    fun restartPlayer(fragment: Fragment): ExoPlayer? {
        // The volume is read before release so the new player keeps it; if there was no player,
        // the new one starts at 0.
        val currentVolume = player?.volume
        releasePlayer()
        player = ExoPlayer.Builder(fragment.requireContext()).build()
        player?.setAudioAttributes(buildAudioAttributes(), true)
        player?.volume = currentVolume ?: 0f
        return player
    }

    fun releasePlayer() {
        player?.stop()
        player?.clearMediaItems()
        player?.release()
        player = null
    }

    private fun buildAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
    }

}
