package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.PlayerChannelDetailViewBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

class PlayerControlsChannelDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: PlayerChannelDetailViewBinding

    private val channelPosterView: AppCompatImageView
        get() = binding.playerPromoChannelDetailControls.ivPoster

    private val channelTitleView: TextViewCustomLocalized
        get() = binding.playerPromoChannelDetailControls.tvTitle

    private val channelDescriptionView: TextViewCustomLocalized
        get() = binding.playerPromoChannelDetailControls.tvDescription

    private val channelSoundOnView: AppCompatImageView
        get() = binding.playerPromoChannelDetailControls.ivSoundOn

    private val channelSoundOffView: AppCompatImageView
        get() = binding.playerPromoChannelDetailControls.ivSoundOff

    private val container: FrameLayout
        get() = binding.playerPromoChannelDetailControls.mainContainer

    private val controlsContainer: ConstraintLayout
        get() = binding.playerPromoChannelDetailControls.clControlsContainer

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null

    private var isNeedMute = false
    private var isHideControls = false

    init {
        val inflater = LayoutInflater.from(context)
        // The binding must exist before updatePlayerControls, because every view getter reads
        // through it.
        binding = PlayerChannelDetailViewBinding.inflate(inflater, this as ViewGroup, true)
        updatePlayerControls()

        // При первом показе контента выключить звук
        isNeedMute = true
        // The player is still null at this point, so the muted state takes effect only through
        // isNeedMute when setPlayer is called.
        player?.volume = 0f
    }

    /**
     * Метод задаѐт player
     *
     * @param newPlayer - ExoPlayer
     * @param newPlayerView - StyledPlayerView
     */
    fun setPlayer(newPlayer: ExoPlayer?, newPlayerView: StyledPlayerView) {
        playerView = newPlayerView
        setScaleType()

        player = newPlayer
        // A new player inherits the current mute state, so switching players keeps the sound
        // choice.
        when {
            isNeedMute -> {
                newPlayer?.volume = 0f
            }

            else -> {
                newPlayer?.volume = 1f
            }
        }
    }

    /**
     * Метод передаѐт на UI название контента
     *
     * @param title - название контента
     */
    fun setTitle(title: String?) {
        channelTitleView.text = title
    }

    /**
     * Метод передаѐт на UI описание контента
     *
     * @param description - описание контента
     */
    fun setDescription(description: String?) {
        channelDescriptionView.text = description
    }

    /**
     * Метод передаѐт на UI логотип контента
     *
     * @param content - контент
     */
    fun setLogo(content: ChannelDetail?) {
        val logoUrl = content?.getLogo()
        val plugUrl = content?.getPosterLogo()

        UtilWithoutContext.isValidContextForGlide(context)?.let {
            Glide
                .with(it)
                .load(logoUrl)
                .placeholder(R.drawable.placeholder_tv)
                .error(plugUrl)
                .into(channelPosterView)
        }
    }

    // Метод задаѐт слушатели для управляения плеером
    private fun updatePlayerControls() {
        // Звук будет включен при нажатии на кнопку выкл звука
        channelSoundOffView.setOnClickListener {
            changeSoundsButtonsVisibility(false)
        }

        // Звук будет выключен при нажатии на кнопку вкл звука
        channelSoundOnView.setOnClickListener {
            changeSoundsButtonsVisibility(true)
        }

        // Проверяем по тапу контроллеры плеера, если видны то скрываем
        container.setOnClickListener {
            // INVISIBLE keeps the controls' layout space, so the content does not shift when they
            // are toggled.
            if (isHideControls) {
                controlsContainer.visibility = View.VISIBLE
                isHideControls = false
            } else {
                controlsContainer.visibility = View.INVISIBLE
                isHideControls = true
            }
        }
    }

    // Метод меняет кнопки по нажатию на звуки(при нажатии на вкл, переключаем на выкл)
    private fun changeSoundsButtonsVisibility(isSoundOff: Boolean) {
        when {
            // Убираем кнопку выкл звука и показываем вкл звук
            !isSoundOff -> {
                channelSoundOffView.visibility = View.GONE
                mutePlayer(false)
                channelSoundOnView.visibility = View.VISIBLE
            }

            // Убираем кнопку вкл звука и показываем выкл звук
            else -> {
                channelSoundOnView.visibility = View.GONE
                mutePlayer(true)
                channelSoundOffView.visibility = View.VISIBLE
            }
        }
    }

    // Метод включает/выключает звук
    private fun mutePlayer(needMute: Boolean) {
        when {
            // Включаем звук
            !needMute -> {
                // isNeedMute changes only when a player is set. Without a player, the buttons
                // switch but the remembered state stays the same.
                player?.let {
                    isNeedMute = false
                    it.volume = 1f
                }
            }

            // Выключаем звук
            else -> {
                player?.let {
                    isNeedMute = true
                    it.volume = 0f
                }
            }
        }
    }

    // Метод задает скейлинг картинки на планшетах
    private fun setScaleType() {
        if (appContext.resources.getBoolean(R.bool.is_tablet)) {
            (player as? SimpleExoPlayer)?.videoScalingMode =
                C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            playerView?.resizeMode = RESIZE_MODE_ZOOM
        }
    }
}
