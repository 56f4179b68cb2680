package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailBackgroundBinding
import ru.zallalin.androidmobile.services.download.DownloadUtil
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ChannelPlayerFragment
import ru.zallalin.androidmobile.ui.utils.getBackground
import ru.zallalin.androidmobile.ui.utils.getTrailer
import ru.zallalin.network.model.ContentItem

class ContentDetailBackgroundFragment : Fragment(R.layout.fragment_content_detail_background),
    Player.Listener {
    private val viewBinding: FragmentContentDetailBackgroundBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: ContentViewModel by activityViewModels()

    private var contentBackground: String? = null
    private var content: ContentItem? = null

    private var playerErrorOccurred = false
    private var canPlayBackgroundTrailer = true

    companion object {
        private const val EXTRA_CONTENT_BACKGROUND = "EXTRA_CONTENT_BACKGROUND"

        /**
         *
         * @param contentBackground ссылка на картинку фона
         *
         * @return ContentDetailBackgroundFragment
         */
        fun newInstance(contentBackground: String?): ContentDetailBackgroundFragment {
            return ContentDetailBackgroundFragment().apply {
                arguments = bundleOf(EXTRA_CONTENT_BACKGROUND to contentBackground)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // получаем аргументы, если первоначальный фон был передан по ссылке, выставляем как фон,
        // иначе выставляем стандартный
        contentBackground = arguments?.getString(EXTRA_CONTENT_BACKGROUND)
        setBackground(contentBackground)

        // когда конетнт подгрузится из вьюмодели, если фон не был передан по ссылке,
        // то попробуем загрузить из контента.
        // если не = null, установится он
        // плюс если можно проиграть трейлер, попробуем включить
        viewModel.content.observe(viewLifecycleOwner) {
            content = it
            // A background passed as an argument takes precedence; the content background is used
            // only when no argument was given.
            if (contentBackground == null) {
                contentBackground = content?.getBackground()
                setBackground(contentBackground)
            }

            // The observer may fire several times; each call either reuses the player or builds
            // one if none is attached.
            if (canPlayBackgroundTrailer) {
                initializeTrailerPlayer()
            }
        }
    }

    /**
     * если play = true, то будет попытка включить плеер,
     * иначе выключим
     *
     * @param play включить/выключить трейлере
     */
    fun startBackgroundTrailer(play: Boolean) {
        // изменение видимости элемента отвечающего за затемнение в зависимости от play
        setBackgroundShadow(!play)

        if (play) {
            // Only rebuild or restart when playback was switched off or an error was flagged; if
            // the trailer is already allowed, the existing player keeps its current state.
            if (canPlayBackgroundTrailer.not() || playerErrorOccurred) {
                canPlayBackgroundTrailer = true
                initializeTrailerPlayer()
            }
        } else {
            // INVISIBLE rather than GONE keeps the trailer's place in the layout while the
            // background image shows through.
            viewBinding.backgroundTrailer.visibility = View.INVISIBLE
            // Clearing the flag also stops onResume and the content observer from restarting the
            // trailer.
            canPlayBackgroundTrailer = false
            viewBinding.backgroundTrailer.player?.playWhenReady = false
        }
    }

    /**
     * Достаем url трейлера у контента, если он не null, то проигрываем с помощью плеера.
     * Сначала пытаемся использовать имеющийся плеер,
     * если он не инициализирован, создаем новый, настраиваем его
     * и присоединяем к вьюшке для трейлера
     */
    private fun initializeTrailerPlayer() {
        content?.getTrailer()?.let { source ->
            // если имеется плеер, восспользуемся им
            if (viewBinding.backgroundTrailer.player != null && playerErrorOccurred.not()) {
                viewBinding.backgroundTrailer.player?.playWhenReady = canPlayBackgroundTrailer
            } else {
                // иначе создаем плеер заново
                playerErrorOccurred = false
                // A new player is built whenever the view has none, which is always the case after
                // onPause, because releasePlayer sets the player to null.
                val player: ExoPlayer = ExoPlayer.Builder(requireContext()).build()
                viewBinding.backgroundTrailer.apply {
                    val dataSourceFactory = DownloadUtil.getDataSourceFactory(requireContext())
                    val mediaSource = ChannelPlayerFragment.buildMediaSource(
                        dataSourceFactory,
                        Uri.parse(source)
                    )

                    player.let {
                        // playWhenReady is set before prepare so a trailer that is currently
                        // disallowed is prepared but not started.
                        it.playWhenReady = canPlayBackgroundTrailer
                        it.setMediaSource(mediaSource, false)
                        it.prepare()
                        // The trailer loops endlessly and stays muted, since it only serves as a
                        // moving background.
                        it.repeatMode = Player.REPEAT_MODE_ALL
                        it.volume = 0F
                        it.seekTo(0L)
                        this.player = it
                    }

                    // The fragment listens so the trailer view becomes visible only once playback
                    // is requested or ready, and the still image shows until then.
                    player.addListener(this@ContentDetailBackgroundFragment)

                    this.useController = false
                    this.subtitleView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * При изменении значения playWhenReady,
     * изменяем видимость плеер для показа трейлера
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        if (playWhenReady) {
            viewBinding.backgroundTrailer.visibility = View.VISIBLE
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_READY) {
            viewBinding.backgroundTrailer.visibility = View.VISIBLE
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // After a playback error the trailer is not rebuilt by onResume or the content observer;
        // only startBackgroundTrailer(true) allows it again.
        canPlayBackgroundTrailer = false
    }

    /**
     * Устанавливаем фон для вьюшки фона, если он не null, то установим, иначе - стандартный
     *
     * @param url ссылка на изображение с фоном
     */
    private fun setBackground(url: String?) {
        viewBinding.apply {
            // A null or empty url falls back to the bundled drawable, and a failed Glide load
            // falls back to the same drawable.
            if (url.isNullOrEmpty()) {
                background.setImageResource(R.drawable.content_detail_background)
            } else {
                Glide.with(background)
                    .load(url)
                    .error(R.drawable.content_detail_background)
                    .centerCrop()
                    .into(background)
            }
        }
    }

    /**
     * Настраиваем видимость вьюшки-прозрачности-затемнения
     *
     * @param needShadow нужно ли изменить видимость вьюшки-прозрачности-затемнения
     */
    private fun setBackgroundShadow(needShadow: Boolean) {
        viewBinding.backgroundShadow.visibility = if (needShadow) View.VISIBLE else View.GONE
    }


    /**
     * При возврате на данный фрагмент, включаем плеер, если разрешено его проигрывать
     */
    override fun onResume() {
        super.onResume()
        // The player was released in onPause, so resuming builds a new one from the start of the
        // trailer.
        if (canPlayBackgroundTrailer) {
            viewBinding.apply {
                initializeTrailerPlayer()
                backgroundTrailer.onResume()
            }
        }
    }

    /**
     * При уходе с фрагмента ставим плеер на паузу и освобождаем его
     */
    override fun onPause() {
        super.onPause()

        viewBinding.backgroundTrailer.onPause()
        // Releasing on every pause frees the decoder while the screen is hidden, so no player
        // survives between onPause and onResume.
        releasePlayer()
    }

    override fun onDetach() {
        super.onDetach()
        // After onPause the player is already null, so this call only removes a player that is
        // still attached.
        releasePlayer()
    }

    /**
     * убираем слушателя плеера, освобождаем плеер и переводим в состояние INVISIBLE,
     * чтобы картика была отображена
     */
    private fun releasePlayer() {
        viewBinding.backgroundTrailer.apply {
            player?.removeListener(this@ContentDetailBackgroundFragment)
            player?.release()
            player = null
            // INVISIBLE keeps the background image visible once the player is gone.
            visibility = View.INVISIBLE
        }
    }
}
