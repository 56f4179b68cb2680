package com.vk.internal.core.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.vk.internal.core.ui.TalkBackDrawable
import com.vk.rx.TextViewTextChangeEvent
import com.vk.rx.TextViewTextChangeEventObservable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * A search bar: back button, query field, voice input and a secondary action (e.g. filters).
 */
open class BaseVkSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val backView = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_revert) }
    private val editText = EditText(context).apply { setSingleLine() }
    private val voiceView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_btn_speak_now)
        isVisible = false
    }
    private val secondaryActionView = ImageView(context).apply { isVisible = false }

    var query: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backView)
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(voiceView)
        addView(secondaryActionView)
        voiceView.setOnClickListener { listenToVoice() }
    }

    /**
     * The query's changes, each once it has stood for [debounceMs].
     */
    fun observeQueryChangeEvents(debounceMs: Long): Observable<TextViewTextChangeEvent> =
        TextViewTextChangeEventObservable(editText).debounce(debounceMs, TimeUnit.MILLISECONDS)

    fun openKeyboard() {
        editText.requestFocus()
        inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backView.setOnClickListener { listener() }
    }

    /**
     * Shows the voice input button when [isEnabled] and the device can recognize speech.
     */
    fun setVoiceInputEnabled(isEnabled: Boolean) {
        voiceView.isVisible = isEnabled && SpeechRecognizer.isRecognitionAvailable(context)
    }

    fun setSecondaryActionListener(listener: () -> Unit) {
        secondaryActionView.setOnClickListener { listener() }
    }

    fun updateSecondaryActionIcon(icon: TalkBackDrawable) {
        icon.applyToView(secondaryActionView)
    }

    /**
     * Shows the secondary action when [isVisible]; an active one is drawn selected.
     */
    fun toggleSecondaryActionActivation(isVisible: Boolean, isActive: Boolean) {
        secondaryActionView.isVisible = isVisible
        secondaryActionView.isSelected = isActive
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Listens once and puts what was said into the query.
     */
    private fun listenToVoice() {
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle) {
                results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { query = it }
                recognizer.destroy()
            }

            override fun onError(error: Int) = recognizer.destroy()
            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onPartialResults(partialResults: Bundle?) = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    }
}
