/*
 * Shows one group of stories as a slider page. It loads the group by the showcase alias in its
 * arguments, opens the first unwatched story, and shows each story either as a Glide image or as
 * an HLS video on an ExoPlayer handed in by the container. A staged progress indicator times each
 * story. When its animation ends, or the user taps the right or left half, the page moves to the
 * next or previous story; past either end it hands control to the container listener for the next
 * or previous group. Playback position and animation progress are saved in onPause and onStop and
 * restored in onResume. Analytics events for start, pause and stop carry the per-story time spent.
 */
package ru.zallalin.androidmobile.ui.activities.stories.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.MimeTypes
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentSliderPageViewBinding
import ru.zallalin.androidmobile.helpers.ProfileHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.models.stories.StoriesActionType
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.stories.StoriesActivity
import ru.zallalin.androidmobile.ui.activities.stories.viewmodel.StoriesViewModel
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator

/**
 * The fragment is its own Player.Listener. It registers on the shared player in onResume and
 * playAfterCanceledSwipe and unregisters in onPause and onStop, so a paused or stopped page no
 * longer reacts to buffering or ready states.
 */
class StoriesSliderPageFragment : FragmentLoggerable(R.layout.fragment_slider_page_view), Player.Listener {

    companion object {
        private const val EXTRA_STORIES_ITEM = "EXTRA_STORIES_ITEM"
        private const val EXTRA_STORIES_POS = "EXTRA_STORIES_POS"

        /**
         * The showcase item and group position go into the arguments bundle, which onViewCreated
         * reads back. A null item is stored as null, and the later group lookup then receives a
         * null alias.
         */
        fun newInstance(
            storiesGroupItem: ShowcaseItem?,
            pos: Int
        ): StoriesSliderPageFragment {
            return StoriesSliderPageFragment().apply {
                arguments = bundleOf(
                    EXTRA_STORIES_ITEM to storiesGroupItem,
                    EXTRA_STORIES_POS to pos
                )
            }
        }
    }

    /**
     * Selects which analytics call sendStoryAnalytics makes. Only STOP clears the collected
     * time-spent map.
     */
    enum class StoriesActionAnalytics {
        START, PAUSE, STOP
    }

    private val viewBinding: FragmentSliderPageViewBinding by viewBinding(CreateMethod.BIND)

    /**
     * Video position saved in onPause and onStop. A value of 0 means start from the beginning, and
     * onAnimationStoriesStart also uses a non-zero value as the progress start offset. It becomes
     * null if the player was null when saved.
     */
    private var contentPosition: Long? = 0
    /**
     * Progress-indicator position saved in onStop. It is used as the start offset only when
     * contentPosition is 0 or null.
     */
    private var animationPosition: Int? = 0
    private var currentVolume: Float = 1f
    /**
     * Container found in onAttach. When it is null, button clicks, finish and group switches only
     * change this page.
     */
    private var listener: IStoriesSliderContainerFragment? = null
    /**
     * Set by the long-click listener so that the next ACTION_UP resumes playback instead of
     * counting as a tap that changes slides.
     */
    private var isLongClick: Boolean = false
    private var currentGroupPosition: Int? = 0
    /**
     * Index of the story on screen. The slide methods change it only after setStoryInfo, so it
     * holds the old index during that call. The duration lookup in onAnimationStoriesStart runs
     * later, from the load callbacks.
     */
    private var currentItemViewPagerPosition: Int = 0
    private var player: ExoPlayer? = null
    /**
     * Becomes true in onPause and is passed as playWhenReady by onResume, so a video brought back
     * after a pause starts playing. Before the first pause it is false.
     */
    private var isLocked: Boolean = false
    /**
     * URL of the current video story, or null while an image story is shown. onResume,
     * playAfterCanceledSwipe and playMediaItem branch on it.
     */
    private var videoStory: String? = null
    private val viewModel: StoriesViewModel by viewModels()
    private var stories: List<StoriesItem>? = null
    private var groupIdInfo: String? = null
    /**
     * Maps a story id to the indicator time recorded when the user taps away from it. A key is
     * null when no story exists at the current index.
     */
    private val timeSpent: HashMap<String?, Int?> = hashMapOf()
    private var showcaseItem: ShowcaseItem? = null

    /**
     * The container is taken only when the host is StoriesActivity and the fragment in
     * container_stories implements the listener interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StoriesActivity) {
            when (val containerFragment = context.supportFragmentManager
                .findFragmentById(R.id.container_stories)) {
                is IStoriesSliderContainerFragment -> listener = containerFragment
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Stops whatever the shared player was playing before this page takes it over. Passing null
     * clears the reference.
     */
    fun attachPlayer(playerInit: ExoPlayer?) {
        playerInit?.stop()
        player = playerInit
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.MAIN, ScreenInfo.ScreenAttribute.MAIN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The player may still be null here. onResume and playAfterCanceledSwipe bind it again for
        // video stories.
        viewBinding.playerView.player = player
        // 9:16 story frame
        viewBinding.storiesBackgroundContent.setAspectRatio(0.5625f)
        arguments?.let {
            // The item is read as a Parcelable and cast safely, so a missing or different value
            // leaves showcaseItem null.
            showcaseItem = it.getParcelable<Parcelable>(EXTRA_STORIES_ITEM) as? ShowcaseItem
            currentGroupPosition = it.getInt(EXTRA_STORIES_POS)
        }
        // A null group shows a toast and asks the container to finish. Otherwise the header, the
        // starting story and the analytics are set in that order.
        viewModel.getStoryGroupInfo(showcaseItem?.alias).observe(viewLifecycleOwner) {
            if (it == null) {
                showError()
                finish()
            } else {
                stories = it.items
                initHeaderStories(it)
                // If every story is watched, the current position is kept, which is 0 on first
                // load.
                currentItemViewPagerPosition = getNotWatchedIndex(stories)
                groupIdInfo = it.id
                setStoryInfo(stories?.getOrNull(currentItemViewPagerPosition), currentItemViewPagerPosition, it.id)
                // Runs after stories and the index are set, because setAnalyticsData reads both.
                setAnalyticsData(showcaseItem)
            }
        }
        setStoryListeners()
    }

    /**
     * Tags the block and the sound and close buttons with the current story id, then sends the
     * START event.
     */
    private fun setAnalyticsData(item: ShowcaseItem?) {
        viewBinding.storiesBlockView.setBlock(BlockType.STORY, item?.alias, currentItemViewPagerPosition)
        viewBinding.soundButtonVolumeOff.element.setContent(
            stories?.getOrNull(currentItemViewPagerPosition)?.id,
            context?.getString(R.string.enum_content_type_story)
        )
        viewBinding.soundButtonVolumeOn.element.setContent(
            stories?.getOrNull(currentItemViewPagerPosition)?.id,
            context?.getString(R.string.enum_content_type_story)
        )
        viewBinding.closeButton.element.setContent(
            stories?.getOrNull(currentItemViewPagerPosition)?.id,
            context?.getString(R.string.enum_content_type_story)
        )
        sendStoryAnalytics(StoriesActionAnalytics.START, true)
    }

    /**
     * STATE_READY shows the video and restarts the progress animation. STATE_ENDED and
     * STATE_IDLE leave the animation as it is, and STATE_IDLE is reached after stop() in onPause.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Buffering pauses the progress animation so it does not run ahead of the video. READY
        // fades in the player view, which setVideoContent left at alpha 0.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                viewBinding.storiesLoading.visibility = View.VISIBLE
                onAnimationStoriesPause()
            }
            Player.STATE_READY -> {
                animateFadeIn(viewBinding.playerView)
                setConstraintHeaderToStoriesTop()
                viewBinding.storiesLoading.visibility = View.GONE
                onAnimationStoriesStart()
            }
        }
    }

    // Index of the first unwatched story, otherwise the current position
    private fun getNotWatchedIndex(list: List<StoriesItem>?): Int {
        // The test is == false, so items whose watched flag is null are skipped like watched ones.
        // For example, flags [true, null, false] give index 2.
        list?.forEachIndexed { index, storiesItem -> if (storiesItem.watched == false) return index }
        return currentItemViewPagerPosition
    }

    private fun initHeaderStories(item: StoriesGroupItem?) {
        // Stage count equals the story count. onNextSlide compares against this maximum to decide
        // when to move to the next group.
        viewBinding.progressStepsView.setMaxStage(item?.items?.size ?: 0)
        // The image loads only when the helper returns a context.
        val context: Context? = UtilWithoutContext.isValidContextForGlide(this.context)
        if (context != null) {
            Glide
                .with(context)
                .load(item?.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(viewBinding.circleImageStories)
        }
        viewBinding.storiesTitleContent.text = item?.title
        // Sends a manual STOP, asks the container to finish, then runs this fragment's onStop,
        // which stops the player and cancels the progress animation.
        viewBinding.closeButton.setOnClickListener {
            sendStoryAnalytics(StoriesActionAnalytics.STOP, false)
            finish()
            onStop()
        }
        // The volume-off button is visible while muted. Tapping it restores full volume and swaps
        // the icons. setSoundIcon sets the same pair from the player's volume.
        viewBinding.soundButtonVolumeOff.setOnClickListener {
            setSoundVolume(1f)
            viewBinding.soundButtonVolumeOn.visibility = View.VISIBLE
            viewBinding.soundButtonVolumeOff.visibility = View.GONE
        }
        viewBinding.soundButtonVolumeOn.setOnClickListener {
            setSoundVolume(0f)
            viewBinding.soundButtonVolumeOn.visibility = View.GONE
            viewBinding.soundButtonVolumeOff.visibility = View.VISIBLE
        }
    }

    /**
     * Marks the story as watched, shows its poster or video, and sets up the buttons. Exactly two
     * or exactly one button is shown; any other count, or a null list, hides both.
     */
    private fun setStoryInfo(storyInfo: StoriesItem?, pos: Int, groupId: String?) {
        // Every story shown sends a watch request, including one the user returns to.
        postWatchStory(storyInfo?.id, groupId)
        // A non-null poster makes the story an image. Otherwise its videoStory URL is played.
        if (storyInfo?.getPoster() != null) {
            setImageContent(storyInfo.getPoster())
        } else {
            setVideoContent(storyInfo?.videoStory)
        }
        if (storyInfo != null && storyInfo.buttons?.size == 2) {
            storyInfo.buttons?.let {
                setDataToButton(
                    viewBinding.firstButton,
                    it[0],
                    storyInfo.id,
                    0
                )
                setDataToButton(
                    viewBinding.secondButton,
                    it[1],
                    storyInfo.id,
                    1,
                )
            }
            viewBinding.firstButton.visibility = View.VISIBLE
            viewBinding.secondButton.visibility = View.VISIBLE
        } else if (storyInfo != null && storyInfo.buttons?.size == 1) {
            storyInfo.buttons?.let {
                setDataToButton(viewBinding.firstButton, it[0], storyInfo.id, 0)
            }
            viewBinding.firstButton.visibility = View.VISIBLE
            viewBinding.secondButton.visibility = View.GONE
        } else {
            viewBinding.firstButton.visibility = View.GONE
            viewBinding.secondButton.visibility = View.GONE
        }
        // Indicator stages start at 1, so story index 0 is stage 1.
        changeProgress(pos + 1)
    }

    /**
     * Clearing videoStory makes onResume and playAfterCanceledSwipe leave the player alone for
     * this story. The sound buttons are hidden because an image has no audio.
     */
    private fun setImageContent(poster: String?) {
        videoStory = null
        viewBinding.storyImageview.visibility = View.VISIBLE
        viewBinding.soundButtonVolumeOff.visibility = View.GONE
        viewBinding.soundButtonVolumeOn.visibility = View.GONE
        viewBinding.playerView.visibility = View.GONE
        val context: Context? = UtilWithoutContext.isValidContextForGlide(this.context)
        if (context != null) {
            Glide
                .with(context)
                .load(poster)
                .transform(RoundedCorners(24))
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .listener(loadingListener)
                .into(viewBinding.storyImageview)
        }
    }

    /**
     * The URL is stored before playMediaItem because that method sets the media item only when
     * videoStory is non-null.
     */
    private fun setVideoContent(videoStory: String?) {
        viewBinding.storyImageview.visibility = View.GONE
        viewBinding.playerView.visibility = View.VISIBLE
        viewBinding.playerView.alpha = 0f
        this.videoStory = videoStory
        val imageUri: MediaItem = getMediaItem(videoStory)
        playMediaItem(imageUri, true)
    }

    /**
     * The HLS (M3U8) MIME type is always set, so the player treats the URL as an HLS stream
     * whatever its extension.
     */
    private fun getMediaItem(videoUrl: String?): MediaItem {
        return MediaItem
            .Builder()
            .setUri(videoUrl)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .build()
    }

    /**
     * playWhenReady is set first, so prepare starts playback when isPlay is true. Seeking happens
     * only for a non-null, non-zero position; for example, 4500 seeks 4.5 s in. The sound icon
     * then follows the player's volume.
     */
    private fun playMediaItem(mediaItem: MediaItem, isPlay: Boolean, contentPosition: Long? = 0) {
        player?.playWhenReady = isPlay
        if (videoStory != null) {
            player?.setMediaItem(mediaItem)
        }
        player?.prepare()
        if (contentPosition != null) {
            if (contentPosition != 0L) {
                player?.seekTo(contentPosition)
            }
        }
        setSoundIcon(player?.volume)
    }

    /**
     * Used when a swipe to another group is canceled and this page stays. It binds the player
     * again, registers the listener again, resets the progress and replays the current video from
     * its start. Image stories are left as they are.
     */
    fun playAfterCanceledSwipe() {
        if (videoStory != null) {
            viewBinding.playerView.player = player
            player?.addListener(this)
            viewBinding.progressStepsView.resetToDefaultAnimation()
            setVideoContent(videoStory)
            player?.play()
        }
    }

    /**
     * play is posted to the player's application looper, so it runs on the thread the player is
     * bound to, after messages already queued there.
     */
    fun playAfterSucceedSwipe() {
        player?.applicationLooper?.let {
            Handler(it).post {
                player?.play()
            }
        }
    }

    /**
     * Halts playback while the user drags between groups.
     */
    fun startDragging() {
        player?.pause()
        player?.playWhenReady = false
    }

    private fun setStoryListeners() {
        viewBinding.storiesBackgroundContent.setOnTouchListener(touchListener)
        viewBinding.storiesBackgroundContent.setOnLongClickListener(longClickListener)
    }

    /**
     * Returns false so the view still handles the event and can detect the long press. An
     * ACTION_UP after a long press resumes playback. Any other ACTION_UP records the time spent
     * and fades the content before choosing a slide.
     */
    private val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (isLongClick) {
                        isLongClick = false
                        onAnimationStoriesResume()
                        player?.play()
                    } else {
                        val id = stories?.getOrNull(currentItemViewPagerPosition)?.id
                        timeSpent[id] = viewBinding.progressStepsView.getCurrentTime()
                        animateFadeOut(view, motionEvent)
                    }
                }
            }
            return false
        }
    }

    /**
     * Returning true consumes the long click. It sends PAUSE analytics and freezes both the
     * progress and the video until the finger lifts.
     */
    private val longClickListener = View.OnLongClickListener {
        sendStoryAnalytics(StoriesActionAnalytics.PAUSE, false)
        onAnimationStoriesPause()
        player?.pause()
        isLongClick = true
        true
    }

    /**
     * Alpha is set to 1 first because setVideoContent left the view at 0. Without it, the view
     * would be invisible again once the animation ends.
     */
    private fun animateFadeIn(view: View) {
        view.alpha = 1f
        val fadeIn: Animation = AlphaAnimation(0f, 1f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
        }
        view.startAnimation(fadeIn)
    }

    /**
     * Fades the visible content to half opacity over 300 ms, and the slide is chosen when the fade
     * ends. If neither content view is visible, no animation starts and the tap changes nothing.
     */
    private fun animateFadeOut(view: View, motionEvent: MotionEvent) {
        val fadeOut: Animation = AlphaAnimation(1f, 0.5f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationRepeat(animation: Animation) = Unit
                override fun onAnimationEnd(finishedAnimation: Animation) {
                    chooseNextSlide(view, motionEvent)
                }
            })
        }
        if (viewBinding.storyImageview.visibility == View.VISIBLE) {
            viewBinding.storyImageview.startAnimation(fadeOut)
        }
        if (viewBinding.playerView.visibility == View.VISIBLE) {
            viewBinding.playerView.startAnimation(fadeOut)
        }
    }

    /**
     * The touch x and the width both come from the touched background view, so they share the same
     * coordinates.
     */
    private fun chooseNextSlide(view: View, motionEvent: MotionEvent) {
        val touchCoordinateX = motionEvent.x
        val viewMeasure = view.width
        // On phones and tablets alike, a tap on the left half goes back and one on the right half
        // goes forward. For example, on a view 1080 px wide, a tap at x=400 goes back and a tap at
        // x=700 goes forward.
        if (touchCoordinateX < viewMeasure * 0.5) {
            onPreviousSlide()
        } else {
            onNextSlide(false)
        }
    }

    /**
     * The background is tinted with the action's colour using SRC_ATOP, and the text colour is set
     * from text_color. A click forwards the action to the container and sends a manual STOP.
     */
    private fun setDataToButton(
        button: ButtonCustomLocalizedLoggerable,
        item: StoriesAction?,
        itemStoriesId: String?,
        numberElement: Int
    ) {
        button.text = item?.text
        setButtonAnalytics(button, item, itemStoriesId, numberElement)
        button.background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                UtilWithoutContext.getCorrectColor(item?.color),
                BlendModeCompat.SRC_ATOP
            )
        )
        button.setTextColor(UtilWithoutContext.getCorrectColor(item?.text_color))
        button.setOnClickListener {
            listener?.onClickButton(item, item?.content)
            sendStoryAnalytics(StoriesActionAnalytics.STOP, false)
        }
    }

    /**
     * Maps the action type to a localized attribute; unknown types keep their raw action name. An
     * add-to-favourites button also records the add action with the content id.
     */
    private fun setButtonAnalytics(
        button: ButtonCustomLocalizedLoggerable,
        item: StoriesAction?,
        itemStoriesId: String?,
        numberElement: Int
    ) {
        button.element.updateParams(
            ElementType.BUTTON,
            when (item?.getType()?.actionName) {
                StoriesActionType.NOTIFICATIONS.actionName ->
                    view?.context?.getString(R.string.custom_element_attribute_subscribe)

                StoriesActionType.ADD_FAVOURITE.actionName -> {
                    button.element.setAction(
                        context?.getString(R.string.enum_action_result_add),
                        attributeStr = item?.content_id
                    )
                    view?.context?.getString(R.string.custom_element_attribute_add_favorites)
                }

                StoriesActionType.PROMOCODE.actionName ->
                    view?.context?.getString(R.string.custom_element_attribute_copy_promocode)

                else -> item?.getType()?.actionName
            },
            numberElement,
            item?.text
        )
        button.element.setContent(itemStoriesId, context?.getString(R.string.enum_content_type_story))
    }

    /**
     * 1 is full volume and 0 is mute.
     */
    private fun setSoundVolume(soundVolume: Float) {
        currentVolume = soundVolume
        player?.volume = currentVolume
    }

    /**
     * A null volume, which happens with no player, shows the muted icon.
     */
    private fun setSoundIcon(volume: Float?) {
        if ((volume) != null && volume > 0) {
            viewBinding.soundButtonVolumeOn.visibility = View.VISIBLE
            viewBinding.soundButtonVolumeOff.visibility = View.GONE
        } else {
            viewBinding.soundButtonVolumeOn.visibility = View.GONE
            viewBinding.soundButtonVolumeOff.visibility = View.VISIBLE
        }
    }

    private fun changeProgress(progressStage: Int) {
        viewBinding.progressStepsView.setCurrentStage(progressStage)
    }

    /**
     * Registers the listener again, since onPause removed it.
     */
    override fun onResume() {
        super.onResume()
        player?.addListener(this)
        viewBinding.playerView.onResume()
        // On resume the video is rebuilt from the saved position. Image stories only restart the
        // progress animation, once the group is in (the first story's picture starts it then).
        if (videoStory != null) {
            viewBinding.playerView.player = player
            // After a pause, isLocked is true, so the video is rebuilt at contentPosition and
            // plays.
            playMediaItem(getMediaItem(videoStory), isLocked, contentPosition)
        } else if (stories != null) {
            onAnimationStoriesStart()
        }
    }

    /**
     * Attaches the indicator listener again, since onStop removed it.
     */
    override fun onStart() {
        super.onStart()
        viewBinding.playerView.onResume()
        viewBinding.progressStepsView.setAnimationListener(animationListener)
    }

    /**
     * The position is read before stop, and the listener is removed so state changes during stop
     * are ignored.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.playerView.onPause()
        contentPosition = player?.contentPosition
        isLocked = true
        player?.playWhenReady = false
        player?.stop()
        player?.removeListener(this)
    }

    /**
     * Also saves the indicator progress. It then cancels the animator and removes its listener, so
     * a finishing animation cannot advance slides while the page is stopped.
     */
    override fun onStop() {
        super.onStop()
        viewBinding.playerView.onPause()
        contentPosition = player?.contentPosition
        animationPosition = viewBinding.progressStepsView.getCurrentAnimationProgress()
        player?.playWhenReady = false
        player?.stop()
        player?.removeListener(this)
        viewBinding.progressStepsView.cancelAnimator()
        viewBinding.progressStepsView.setAnimationListener(null)
    }

    /**
     * The black stub covers the content while the container closes the stories.
     */
    private fun finish() {
        viewBinding.stubBlackView.visibility = View.VISIBLE
        listener?.onFinish()
    }

    /**
     * Only drops the reference. The player is not released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        player = null
    }

    /**
     * Fires when a story's progress finishes, which leads to the automatic advance in
     * onAnimationStoriesEnd.
     */
    val animationListener: StagedPageIndicator.StagePageAnimationListener =
        object : StagedPageIndicator.StagePageAnimationListener {
            override fun onPageAnimationEnd() {
                onAnimationStoriesEnd()
            }
        }

    /**
     * Both callbacks return false, so Glide still handles the result itself. The try blocks cover
     * a callback that arrives when the binding is no longer available.
     */
    private val loadingListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            try {
                viewBinding.storiesLoading.visibility = View.GONE
            } catch (e: Exception) {
                Log.e("TAG", "onLoadFailed: viewBinding error")
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            try {
                viewBinding.storiesLoading.visibility = View.GONE
                // An image story's progress starts only once the picture loads. On failure only
                // the spinner is hidden.
                onAnimationStoriesStart()
                setConstraintHeaderToStoriesTop()
            } catch (e: Exception) {
                Log.e("TAG", "onResourceReady: viewBinding error")
            }
            return false
        }
    }

    /**
     * The start offset prefers a non-zero saved video position, then the saved animation progress,
     * then 0. For example, contentPosition 0 and animationPosition 3000 give 3000, while
     * contentPosition 4500 gives 4500.
     */
    fun onAnimationStoriesStart() {
        val contentDuration = stories?.getOrNull(currentItemViewPagerPosition)?.duration
        val currentTimePosition =
            contentPosition?.takeIf { it != 0L }?.toInt()
                ?: animationPosition
        viewBinding.progressStepsView.animatePageIndicator(contentDuration, currentTimePosition ?: 0)
    }

    fun onAnimationStoriesResume() {
        viewBinding.progressStepsView.resumePageIndicator()
    }

    fun onAnimationStoriesPause() {
        viewBinding.progressStepsView.pausePageIndicator()
    }

    /**
     * Both saved positions are reset so the next story starts from zero, then the page advances
     * automatically.
     */
    fun onAnimationStoriesEnd() {
        viewBinding.progressStepsView.resetToDefaultAnimation()
        contentPosition = 0
        animationPosition = 0
        onNextSlide(true)
    }

    /**
     * Shows the spinner and hides the header until the next content is ready. With 3 stories at
     * index 2, stage 3 is not below 3, so the container moves to the next group. Otherwise the
     * index is advanced after setStoryInfo.
     */
    private fun onNextSlide(isAuto: Boolean) {
        viewBinding.storiesLoading.visibility = View.VISIBLE
        setConstraintHeaderToParentTop()
        val stage = currentItemViewPagerPosition + 1
        if (stage < viewBinding.progressStepsView.getMaxStage()) {
            contentPosition = 0
            animationPosition = 0
            setStoryInfo(stories?.get(stage), stage, groupIdInfo)
            viewBinding.progressStepsView.resetToDefaultAnimation()
            currentItemViewPagerPosition += 1
        } else {
            listener?.onNextGroup(isAuto)
        }
    }

    /**
     * From index 0, stage -1 hands control to the container for the previous group. Unlike
     * onNextSlide, the header stays in place.
     */
    private fun onPreviousSlide() {
        viewBinding.storiesLoading.visibility = View.VISIBLE
        val stage = currentItemViewPagerPosition - 1
        if (stage >= 0) {
            contentPosition = 0
            animationPosition = 0
            setStoryInfo(stories?.get(stage), stage, groupIdInfo)
            viewBinding.progressStepsView.resetToDefaultAnimation()
            currentItemViewPagerPosition -= 1
        } else {
            listener?.onPreviousGroup()
        }
    }

    /**
     * Each call adds an observer tied to the view lifecycle. Only a successful response marks the
     * story watched in ProfileHelper.
     */
    private fun postWatchStory(storyId: String?, groupId: String?) {
        viewModel
            .postWatchStory(storyId, groupId)
            .observe(viewLifecycleOwner) {
                if (it?.isSuccess == true) {
                    ProfileHelper.getInstance().setStoriesGroupWatched(storyId, groupId)
                }
            }
    }

    /**
     * requireContext needs the fragment to be attached when this runs.
     */
    private fun showError() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.error_auth_yandex_error)
        )
    }

    /**
     * Builds one element for the whole group, with the alias, current index and title. Its action
     * carries the list of all story ids as a string, which is "null" when stories are not loaded.
     * The two custom strings pair the time spent with each story's duration. Both come from the
     * same HashMap, so values and keys come in matching order; for example, {a=1200} with story a
     * lasting 5000 gives "[1200]" and "[5000]".
     */
    fun sendStoryAnalytics(action: StoriesActionAnalytics, isAuto: Boolean) {
        val content = LoggerableElement(
            type = ElementType.STORY,
            name = showcaseItem?.alias,
            index = currentItemViewPagerPosition,
            text = showcaseItem?.title
        ).apply {
            setAction(showcaseItem?.title, null, stories?.map { it.id }.toString())
        }
        val block = viewBinding.storiesBlockView.block
        // The block's content is updated to the current story before it is sent.
        block?.setContent(stories?.getOrNull(currentItemViewPagerPosition)?.id, context?.getString(R.string.enum_content_type_story), null)
        val customString1 = timeSpent.values.toString()
        val customString2 = timeSpent.keys.map {
            stories?.firstOrNull { storiesItem ->
                storiesItem.id == it
            }?.duration
        }.toString()
        when (action) {
            StoriesActionAnalytics.START -> sendStoryStart(content, block)
            StoriesActionAnalytics.PAUSE -> sendStoryPause(content, block, customString1, customString2)
            StoriesActionAnalytics.STOP -> sendStoryStop(isAuto, content, block, customString1, customString2)
        }
    }

    private fun sendStoryStart(element: LoggerableElement, block: BlockElement?) {
        analytics.sendStoryStart(element, block)
    }

    private fun sendStoryPause(
        element: LoggerableElement, block: BlockElement?, customString1: String, customString2: String
    ) {
        analytics.sendStoryPause(element, block, customString1, customString2)
    }

    private fun sendStoryStop(
        isAuto: Boolean,
        element: LoggerableElement, block: BlockElement?, customString1: String, customString2: String
    ) {
        // The map is cleared before sending, but the custom strings were already built, so this
        // STOP still carries the collected times.
        timeSpent.clear()
        analytics.sendStoryStop(
            if (isAuto) {
                // The auto flag only picks which localized parameter string describes the stop.
                context?.getString(R.string.enum_story_action_parameter_auto)
            } else {
                context?.getString(R.string.enum_story_action_parameter_manual)
            },
            element,
            block,
            customString1,
            customString2
        )
    }

    /**
     * Shows the header and pins it to the top of the story content. It is called once the image or
     * video is ready.
     */
    fun setConstraintHeaderToStoriesTop() {
        viewBinding.headerStories.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.storiesBlockView)
        constraintSet.connect(
            R.id.header_stories,
            ConstraintSet.TOP,
            R.id.stories_background_content,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(viewBinding.storiesBlockView)
    }

    /**
     * Hides the header and pins it to the parent top while the next story loads.
     */
    private fun setConstraintHeaderToParentTop() {
        viewBinding.headerStories.visibility = View.GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.storiesBlockView)
        constraintSet.connect(
            R.id.header_stories,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(viewBinding.storiesBlockView)
    }
}
