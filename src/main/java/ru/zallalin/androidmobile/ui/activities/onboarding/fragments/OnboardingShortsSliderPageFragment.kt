/*
 * Shows one page of an onboarding shorts slider. It reads a story group and an item index from its
 * arguments and plays that item's HLS video through an ExoPlayer handed in from outside. Progress,
 * sound, favourite and finish events go to the container fragment found in the hosting
 * OnboardingActivity. This fragment drives the attached player through its lifecycle, saving the
 * content position on pause and seeking back to it on resume. Buffering pauses the container's
 * progress animation and any other state starts it; when the animation ends, the same video is
 * reloaded from the start.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentShortsSliderPageViewBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.stories.StoriesActionType
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesItem
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity

class OnboardingShortsSliderPageFragment : FragmentLoggerable(R.layout.fragment_shorts_slider_page_view), Player.Listener {
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_START)
    }

    private val viewBinding by viewBinding<FragmentShortsSliderPageViewBinding>(CreateMethod.BIND)
    private val viewModel: OnboardingViewModel by activityViewModels()
    /**
     * Stays null unless the host is an OnboardingActivity whose onboarding container fragment
     * implements the interface; every listener?. call below is then a no-op.
     */
    private var listener: IShortsSliderContainerFragment? = null

    private var stories: List<StoriesItem>? = null
    private var storiesGroupItem: StoriesGroupItem? = null

    private var player: ExoPlayer? = null
    /**
     * Index into stories of the item this page shows; it is set once from the EXTRA_STORIES_POS
     * argument.
     */
    private var currentPagePosition: Int = FIRST_ITEM_IN_PAGE

    private var currentGroupPosition: Int? = 0
    private var videoStoryUrl: String? = null
    /**
     * Set to true on the first onPause and passed to onResume's playMediaItem call as its isPlay
     * argument.
     */
    private var isLocked: Boolean = false
    /**
     * Playback position in milliseconds saved on pause and stop. It is used as the seek target on
     * resume and as the start offset for the progress animation.
     */
    private var contentPosition: Long? = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingActivity) {
            val mainFragment: IShortsSliderContainerFragment? =
                context.supportFragmentManager.findFragmentById(R.id.onboarding_container) as? IShortsSliderContainerFragment
            if (mainFragment !=null) {
                this.listener = mainFragment
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The player is owned by the caller; it is stopped before being adopted so that no earlier
     * media keeps playing for this page.
     */
    fun attachPlayer(playerInit: ExoPlayer?) {
        playerInit?.stop()
        player = playerInit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds whatever player is attached at this point; onResume binds it again in case it was
        // attached later.
        viewBinding.playerView.player = player

        arguments?.run {
            storiesGroupItem = getParcelable<Parcelable>(EXTRA_STORIES_ITEM) as? StoriesGroupItem
            // getInt yields 0 when the key is absent, so a missing position falls back to the
            // first item.
            currentGroupPosition = getInt(EXTRA_STORIES_POS)
        }

        when {
            storiesGroupItem != null -> {
                stories = storiesGroupItem?.items
                // For example, newInstance(group, 2) makes this page show group.items[2]. The same
                // index is used for analytics, favourites and the animation duration.
                setCurrentItemViewPagerPosition(currentGroupPosition ?: FIRST_ITEM_IN_PAGE)
                initShort(stories?.get(getCurrentItemViewPagerPosition()))
                setStoryInfo(stories?.get(getCurrentItemViewPagerPosition()))
                setAnalyticsData(storiesGroupItem)
            }

            else -> {
                // A missing or non-StoriesGroupItem argument shows a toast and asks the container
                // to close.
                showError()
                finish()
            }
        }
    }

    private fun setAnalyticsData(item: StoriesGroupItem?) {
        with (viewBinding) {
            // Tags the block and both sound buttons with the current item's position and story id
            // so that analytics events can be attributed to them.
            storiesBlockView.setBlock(
                BlockType.SHORTS,
                item?.alias,
                getCurrentItemViewPagerPosition()
            )

            soundButtonVolumeOff.element.updateParams(
                ElementType.BUTTON,
                context?.getString(R.string.custom_element_attribute_about),
                getCurrentItemViewPagerPosition(),
                null
            )

            soundButtonVolumeOff.element.setContent(
                stories?.get(getCurrentItemViewPagerPosition())?.id,
                context?.getString(R.string.enum_screen_attribute_content_language)
            )

            soundButtonVolumeOn.element.updateParams(
                ElementType.BUTTON,
                context?.getString(R.string.custom_element_attribute_about),
                getCurrentItemViewPagerPosition(),
                null
            )

            soundButtonVolumeOn.element.setContent(
                stories?.get(getCurrentItemViewPagerPosition())?.id,
                context?.getString(R.string.enum_screen_attribute_content_language)
            )
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Any state other than buffering (ready, ended or idle) hides the spinner and restarts the
        // animation from contentPosition.
        if (playbackState == Player.STATE_BUFFERING) {
            viewBinding.storiesLoading.visibility = View.VISIBLE
            onAnimationStoriesPause()
        } else {
            viewBinding.storiesLoading.visibility = View.GONE
            onAnimationStoriesStart()
        }
    }

    private fun initShort(item: StoriesItem?) {
        with(viewBinding) {
            // Tells the container whether the first action button of this item is of the MOVIE
            // type.
            listener?.onShortsTitleChange(
                item?.buttons?.firstOrNull()?.getType() == StoriesActionType.MOVIE
            )

            // The off-state button turns sound on at full volume, and the on-state button mutes
            // it. The value also goes to the shared view model, so other pages can read the
            // choice.
            soundButtonVolumeOff.setOnClickListener {
                setSoundVolume(SOUND_VOLUME)

                soundButtonVolumeOn.isVisible = true
                soundButtonVolumeOff.isVisible = false
            }

            soundButtonVolumeOn.setOnClickListener {
                setSoundVolume(0F)

                soundButtonVolumeOn.isVisible = false
                soundButtonVolumeOff.isVisible = true
            }

            closeButton.setOnClickListener { finish() }
        }
    }

    /**
     * Called by the slider when the progress animation finishes, which loops the same video.
     */
    fun onPageAnimationEnd() {
        onAnimationStoriesEnd()
    }

    fun startDragging() {

    }

    fun onFavouriteProduct() {
        // Forwards only the first action button of the current item; nothing happens if the item
        // has no buttons.
        stories?.get(getCurrentItemViewPagerPosition())?.buttons?.firstOrNull()?.let {
            listener?.onFavouriteAddedItem(it)
        }
    }

    private fun setStoryInfo(storyInfo: StoriesItem?) {
        // Items without a videoStory leave the view unchanged and start no playback.
        if (storyInfo?.videoStory != null) {
            setVideoContent(storyInfo.videoStory)
        }
    }

    private fun setVideoContent(videoStory: String?) {
            with(viewBinding) {
                storyImageview.isVisible = false
                playerView.isVisible = true

                playerView.isVisible = true
                videoStoryUrl = videoStory
                playMediaItem(getMediaItem(videoStory), true)
            }
    }

    private fun getMediaItem(videoUrl: String?) =
        MediaItem.Builder()
            .setUri(videoUrl)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .build()

    private fun playMediaItem(mediaItem: MediaItem, isPlay: Boolean, contentPosition: Long? = 0L) {
        player?.playWhenReady = isPlay
        // The media item is set only when a URL has been stored; otherwise prepare and play work
        // on whatever the player already holds.
        if (videoStoryUrl != null) {
            player?.setMediaItem(
                mediaItem
            )
        }
        player?.prepare()
        // A null or zero position starts from the beginning. Any other value, for example 4200,
        // seeks to 4.2 seconds.
        if (contentPosition != null && contentPosition != 0L) {
            player?.seekTo(contentPosition)
        }
        // play() is requested at the end in every case, whatever isPlay set playWhenReady to.
        player?.play()
        // The buttons follow the player's actual volume: any value above 0 shows the on-state
        // button.
        setSoundIcon(player?.volume)
    }

    fun playAfterSucceedSwipe() {
        player?.play()
    }

    private fun setSoundVolume(soundVolume: Float) {
        viewModel.setSoundValue(soundVolume)
        player?.volume = soundVolume
    }

    private fun setSoundIcon(volume: Float?) {
        if (volume != null && volume > 0F) {
            viewBinding.soundButtonVolumeOn.isVisible = true
            viewBinding.soundButtonVolumeOff.isVisible = false
        } else {
            viewBinding.soundButtonVolumeOn.isVisible = false
            viewBinding.soundButtonVolumeOff.isVisible = true
        }
    }

    private fun setCurrentItemViewPagerPosition(pos: Int) {
        currentPagePosition = pos
    }

    private fun getCurrentItemViewPagerPosition() = currentPagePosition

    override fun onResume() {
        super.onResume()
        // The listener is added on resume and removed on pause and stop, so buffering callbacks
        // reach this page only while it is in the foreground.
        player?.addListener(this)
        viewBinding.playerView.onResume()
        if (videoStoryUrl != null) {
            viewBinding.playerView.player = player
            playMediaItem(getMediaItem(videoStoryUrl), isLocked, contentPosition)
        }
    }

    override fun onStart() {
        super.onStart()
        viewBinding.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.playerView.onPause()
        // The position is captured before stop(), because stopping resets the player's playback
        // state.
        contentPosition = player?.contentPosition
        isLocked = true
        player?.playWhenReady = false
        player?.stop()
        player?.removeListener(this)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        contentPosition = player?.contentPosition
        player?.playWhenReady = false
        player?.stop()
        player?.removeListener(this)
    }

    private fun finish() {
        // The black stub covers the video while the container handles onFinish.
        viewBinding.stubBlackView.isVisible = true
        listener?.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only drops this page's reference to the shared player. The player itself is stopped in
        // onStop and is not released here.
        player = null
    }

    private fun onAnimationStoriesStart() {
        val story = stories?.get(getCurrentItemViewPagerPosition())
        listener?.onAnimationResume()
        // The duration falls back to 1000 when the item has none. The animation starts from the
        // saved position truncated to Int, or from 0 when it is null.
        listener?.onAnimationStart((story?.duration ?: (1000)), contentPosition?.toInt() ?: 0)
    }

    private fun onAnimationStoriesPause() {
        listener?.onAnimationPause()
    }

    private fun onAnimationStoriesEnd() {
        listener?.onAnimationReset()
        // The position is reset before the reload so that the replay starts from 0 and the next
        // animation also starts from 0.
        contentPosition = 0L
        setVideoContent(videoStoryUrl)
    }

    private fun showError() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.error_auth_yandex_error)
        )
    }

    companion object {
        private const val FIRST_ITEM_IN_PAGE = 0

        private const val EXTRA_STORIES_ITEM = "EXTRA_STORIES_ITEM"
        private const val EXTRA_STORIES_POS = "EXTRA_STORIES_POS"
        /**
         * Written into the arguments by newInstance.
         */
        private const val EXTRA_IS_PLACEHOLDER = "EXTRA_IS_PLACEHOLDER"

        /**
         * Full volume used when the user turns sound on.
         */
        const val SOUND_VOLUME = 1.0F

        /**
         * Fragment arguments survive recreation, so the group and index are passed through the
         * bundle rather than through constructor parameters.
         */
        fun newInstance(
            storiesGroupItem: StoriesGroupItem?,
            pos: Int,
            isPlaceholder: Boolean = false
        ) = OnboardingShortsSliderPageFragment().apply {
            arguments = bundleOf(
                EXTRA_STORIES_ITEM to storiesGroupItem,
                EXTRA_STORIES_POS to pos,
                EXTRA_IS_PLACEHOLDER to isPlaceholder
            )
        }
    }
}
