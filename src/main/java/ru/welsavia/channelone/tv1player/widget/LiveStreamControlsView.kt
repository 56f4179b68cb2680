/*
 * Live stream controls built on BaseVideoControlsView. After inflation they bind child views by
 * id, send play, pause, quality and subtitle clicks to the actions listener, and start in the
 * empty state. Each state method first calls the base version, which updates the toolbar and the
 * visible flag. It then sets a fixed mix of visibilities for the spinner, play and pause buttons,
 * control panel and title panel. Two flags, progressBarIsVisible and programTitleIsVisible, act as
 * switches read whenever a state is shown.
 */
package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Widget for live stream.
 */
open class LiveStreamControlsView : BaseVideoControlsView {

    private lateinit var progressBar: ProgressBar
    private lateinit var playButton: ImageButton
    private lateinit var pauseButton: ImageButton
    private lateinit var controlPanel: View
    private lateinit var programTitlePanel: View
    private lateinit var qualityButton: ImageButton
    private lateinit var subtitlesButton: Button
    private lateinit var programTitle: TextView

    /**
     * Read when the loading or seek state is shown, so a change takes effect on the next such
     * call.
     */
    private var progressBarIsVisible = true
    /**
     * Checked in initializeViews and whenever play, pause or hide runs; the loading and empty
     * states hide the title panel regardless.
     */
    private var programTitleIsVisible = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    /**
     * Order matters: the lateinit views must be bound before listeners are attached or
     * showEmptyState touches them, or access throws UninitializedPropertyAccessException.
     */
    override fun initialize() {
        super.initialize()
        initializeViews()
        setupClickListeners()
        showEmptyState()
    }

    private fun initializeViews() {
        progressBar = findViewById(R.id.progress_bar)
        playButton = findViewById(R.id.play_button)
        pauseButton = findViewById(R.id.pause_button)
        controlPanel = findViewById(R.id.seek_bar_panel)
        programTitlePanel = findViewById(R.id.program_title_panel)
        qualityButton = findViewById(R.id.qualityButton)
        subtitlesButton = findViewById(R.id.subtitlesButton)
        programTitle = findViewById(R.id.program_title)
        if (!programTitleIsVisible) {
            programTitlePanel.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        // Each lambda reads actionsListener at click time, so a listener set later through
        // onActionsListenerChanged, or the default one after release, receives the click.
        playButton.setOnClickListener {
            actionsListener.onPlayClick()
        }

        pauseButton.setOnClickListener {
            actionsListener.onPauseClick()
        }

        qualityButton.setOnClickListener {
            actionsListener.onQualityClick()
        }

        subtitlesButton.setOnClickListener {
            actionsListener.onSubtitlesClick()
        }

    }

    fun setProgressBarVisibility(isVisible: Boolean) {
        progressBarIsVisible = isVisible
    }

    override fun showLoading() {
        super.showLoading()
        if (progressBarIsVisible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        playButton.visibility = View.GONE
        pauseButton.visibility = View.GONE
        // INVISIBLE keeps the seek panel's layout space during loading, unlike the GONE used by
        // the empty state.
        controlPanel.visibility = View.INVISIBLE
        programTitlePanel.visibility = View.GONE
    }

    override fun hideLoading() {
        super.hideLoading()
        progressBar.visibility = View.GONE
    }

    override fun showSeekState() {
        super.showSeekState()
        if (progressBarIsVisible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        playButton.visibility = View.GONE
        pauseButton.visibility = View.GONE
    }

    override fun showEmptyState() {
        super.showEmptyState()
        progressBar.visibility = View.GONE
        playButton.visibility = View.GONE
        pauseButton.visibility = View.GONE
        controlPanel.visibility = View.GONE
        programTitlePanel.visibility = View.GONE
        // Clears any label set earlier by setSubtitle.
        subtitlesButton.text = ""
    }

    override fun showPlayState() {
        super.showPlayState()
        progressBar.visibility = View.GONE
        playButton.visibility = View.GONE
        pauseButton.visibility = View.VISIBLE
        controlPanel.visibility = View.VISIBLE
        if (programTitleIsVisible) {
            programTitlePanel.visibility = View.VISIBLE
        }
        if (isTvPlayer) {
            // Gives D-pad focus to the pause button, the only play or pause toggle visible in this
            // state.
            pauseButton.requestFocus()
        }
    }

    override fun showPauseState() {
        super.showPauseState()
        progressBar.visibility = View.GONE
        playButton.visibility = View.VISIBLE
        pauseButton.visibility = View.GONE
        controlPanel.visibility = View.VISIBLE
        if (programTitleIsVisible) {
            programTitlePanel.visibility = View.VISIBLE
        }
        if (isTvPlayer) {
            // Mirrors showPlayState: focus goes to the play button, the one shown while paused.
            playButton.requestFocus()
        }
    }

    override fun hide() {
        super.hide()
        Loggi.d("LiveStreamControlsView", "hide")
        // INVISIBLE keeps every child's layout space, so the overlay does not change size while
        // hidden; the title panel is left untouched when it is switched off.
        progressBar.visibility = View.INVISIBLE
        playButton.visibility = View.INVISIBLE
        pauseButton.visibility = View.INVISIBLE
        controlPanel.visibility = View.INVISIBLE
        if (programTitleIsVisible) {
            programTitlePanel.visibility = View.INVISIBLE
        }
    }

    override fun disable() {
        super.disable()
        Loggi.d("LiveStreamControlsView", "disable")
        setEnabledState(false)
    }

    override fun enable() {
        super.enable()
        Loggi.d("LiveStreamControlsView", "enable")
        setEnabledState(true)
    }

    /**
     * Only these four views change; the quality and subtitles buttons keep their enabled state.
     */
    private fun setEnabledState(isEnabled: Boolean) {
        progressBar.isEnabled = isEnabled
        playButton.isEnabled = isEnabled
        pauseButton.isEnabled = isEnabled
        controlPanel.isEnabled = isEnabled
    }

    override fun hasSubtitles(hasSubtitles: Boolean) {
        // Controls only the button's visibility; its label comes from setSubtitle.
        subtitlesButton.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(subtitle: Subtitle?) {
        super.setSubtitle(subtitle)
        // A null or invalid subtitle leaves the button with an empty label.
        if (subtitle != null && subtitle.isValid) {
            subtitlesButton.text = subtitle.label
        } else {
            subtitlesButton.text = ""
        }
    }

    fun setProgramTitleIsVisible(isVisible: Boolean) {
        programTitleIsVisible = isVisible
    }

    /**
     * Needs initialize to have run first, since programTitle is lateinit.
     */
    fun setProgramTitle(label: String) {
        programTitle.setText(label)
    }
}
