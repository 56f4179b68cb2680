/*
 * A FrameLayout button that inflates a layout holding a text label and a progress bar. It copies
 * text, text colour, text size and spinner tint from XML attributes onto those children, and lets
 * callers swap the label for the spinner through showProgress. Both children are looked up once in
 * init and kept in fields, so every setter writes straight to them. The inflate has to come before
 * those lookups, since both ids live in the inflated layout.
 */
package com.vk.core.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import com.vk.core.extensions.resolveColorStateList
import com.vk.core.extensions.setTextSizePixels
import com.vk.libuilight.R

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), Progressable {
    private val textView: TextView
    private val progressBar: ProgressBar

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.vk_progress_button, this, true)

        textView = findViewById(R.id.text)
        progressBar = findViewById(R.id.pb_loading)
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.ProgressButton, defStyle, 0
        )
        // Each attribute is applied only when present in XML; otherwise whatever the inflated
        // layout sets on the children stays in effect.
        if (a.hasValue(R.styleable.ProgressButton_android_text)) {
            textView.text = a.getText(R.styleable.ProgressButton_android_text)
        }
        if (a.hasValue(R.styleable.ProgressButton_android_textColor)) {
            textView.setTextColor(a.getColorStateList(R.styleable.ProgressButton_android_textColor))
        }
        if (a.hasValue(R.styleable.ProgressButton_android_textSize)) {
            textView.setTextSizePixels(
                a.getDimensionPixelSize(R.styleable.ProgressButton_android_textSize, 16)
            )
        }
        if (a.hasValue(R.styleable.ProgressButton_android_indeterminateTint)) {
            progressBar.indeterminateTintList = a.getColorStateList(R.styleable.ProgressButton_android_indeterminateTint)
        }

        // The vk_ui_button padding dimens apply unless useCompatPadding is false. They are set
        // after the super constructor, so they replace any padding given through android:padding
        // attributes.
        if (a.getBoolean(R.styleable.ProgressButton_useCompatPadding, true)) {
            setPadding(
                resources.getDimensionPixelSize(R.dimen.vk_ui_button_padding_left),
                resources.getDimensionPixelSize(R.dimen.vk_ui_button_padding_top),
                resources.getDimensionPixelSize(R.dimen.vk_ui_button_padding_right),
                resources.getDimensionPixelSize(R.dimen.vk_ui_button_padding_bottom)
            )
        }

        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle()
    }

    /**
     * Takes a theme attribute rather than a colour value, turned into a ColorStateList by the
     * context's resolveColorStateList extension.
     */
    fun setIndeterminateTint(@AttrRes attr: Int) {
        progressBar.indeterminateTintList = context.resolveColorStateList(attr)
    }

    /**
     * Устанавливается текст на кнопку.
     *
     * @param resId - текст
     */
    fun setText(resId: Int) {
        textView.setText(resId)
    }

    /**
     * Устанавливается текст на кнопку.
     *
     * @param text - текст
     */
    fun setText(text: CharSequence) {
        textView.text = text
    }

    /**
     * Устанавливаются цвета текста на кнопке.
     *
     * @param colors - цвета
     */
    fun setTextColor(colors: ColorStateList) {
        textView.setTextColor(colors)
    }

    /**
     * The label becomes INVISIBLE rather than GONE, so it is still measured and the button keeps
     * its size while the spinner shows; the spinner becomes GONE when hidden.
     */
    override fun showProgress(show: Boolean) {
        textView.visibility = if (show) View.INVISIBLE else View.VISIBLE
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
