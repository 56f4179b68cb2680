/*
 * TextView helpers for start and end compound drawables with optional tint, text from a
 * TextSource, color and pixel size, hiding on empty text, change events and clickable links. The
 * resource-id overloads treat 0 as "none" and resolve drawables and colors through the context.
 * They end in tint and setDrawables, so every path replaces all drawable slots at once.
 * makeTextLink marks the first occurrence of a substring in the view's current text as a
 * ClickableSpan and enables link movement.
 */
package com.vk.core.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.data.textsource.TextSource
import com.vk.rx.InitialValueObservable
import com.vk.rx.TextViewTextChangeEvent
import com.vk.rx.TextViewTextChangeEventObservable

/**
 * Delegates to makeTextLink, so the view's text must already contain the link text.
 */
fun createTextLink(
    textView: TextView,
    text: String,
    underlined: Boolean,
    @ColorInt color: Int?,
    action: (() -> Unit)? = null
) {
    textView.makeTextLink(text, underlined, color, action)
}

fun TextView.clearDrawables() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}

/**
 * Replaces all four relative slots, with top and bottom always null. Setting an end drawable
 * therefore removes any start drawable, and the reverse.
 */
private fun TextView.setDrawables(start: Drawable?, end: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null)
}

fun TextView.setEndDrawable(@DrawableRes endDrawableRes: Int) {
    setEndDrawable(endDrawableRes, 0)
}

fun TextView.setEndDrawable(@DrawableRes endDrawableRes: Int, @ColorRes colorRes: Int) {
    // A drawable id of 0 clears the drawables; a color id of 0 keeps the drawable untinted.
    when(endDrawableRes) {
        0 -> setEndDrawable(null as Drawable?)
        else -> when (colorRes) {
            0 -> setEndDrawable(AppCompatResources.getDrawable(context, endDrawableRes))
            else -> setEndDrawable(
                    AppCompatResources.getDrawable(context, endDrawableRes),
                    ContextCompat.getColorStateList(context, colorRes)
            )
        }
    }
}

fun TextView.setEndDrawable(endDrawable: Drawable?) {
    setDrawables(null, endDrawable)
}

fun TextView.setEndDrawable(endDrawable: Drawable?, tintList: ColorStateList?) {
    setDrawables(null, tint(endDrawable, tintList))
}

/**
 * The color argument is a theme attribute resolved to one color, so ColorStateList.valueOf tints
 * the same in every view state.
 */
fun TextView.setEndDrawableAttr(@DrawableRes endDrawableRes: Int, @AttrRes colorRes: Int) {
    when(endDrawableRes) {
        0 -> setEndDrawable(null)
        else -> when(colorRes) {
            0 -> setEndDrawable(AppCompatResources.getDrawable(context, endDrawableRes))
            else -> setEndDrawable(
                    AppCompatResources.getDrawable(context, endDrawableRes),
                    ColorStateList.valueOf(resolveColor(context, colorRes))
            )
        }
    }

}

fun TextView.setText(source: TextSource) {
    setText(source.asString(resources))
}

fun TextView.setStartDrawable(@DrawableRes startDrawableRes: Int) {
    setStartDrawable(startDrawableRes, 0)
}

fun TextView.setStartDrawable(@DrawableRes startDrawableRes: Int, @ColorRes colorRes: Int) {
    when(startDrawableRes) {
        0 -> setStartDrawable(null as Drawable?)
        else -> when (colorRes) {
            0 -> setStartDrawable(AppCompatResources.getDrawable(context, startDrawableRes))
            else -> setStartDrawable(
                    AppCompatResources.getDrawable(context, startDrawableRes),
                    ContextCompat.getColorStateList(context, colorRes)
            )
        }
    }
}

fun TextView.setStartDrawable(startDrawable: Drawable?) {
    setDrawables(startDrawable, null)
}

fun TextView.setStartDrawable(startDrawable: Drawable?, tintList: ColorStateList?) {
    setDrawables(tint(startDrawable, tintList), null)
}

fun TextView.setStartDrawableAttr(@DrawableRes startDrawableRes: Int, @AttrRes colorRes: Int) {
    // Unlike the end variant, ids of 0 are not special-cased here; both go straight to
    // resolveColor and getDrawableAndTint.
    setStartDrawable(getDrawableAndTint(context, startDrawableRes, resolveColor(context, colorRes)))
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(getColorCompat(context, colorRes))
}

/** Устанавливает текст или скрывает view, если текст пустой. */
fun TextView.setTextOrHide(value: CharSequence?) {
    // TextUtils.isEmpty is true for null and zero length. Hiding does not clear text, so the
    // previous value stays in the view while it is GONE.
    if (TextUtils.isEmpty(value)) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = value
    }
}

fun TextView.setTextSizePixels(pixelSize: Int) {
    // COMPLEX_UNIT_PX uses raw pixels, with no density or font-scale conversion.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize.toFloat())
}

fun TextView.setTextSizePixels(pixelSize: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize)
}

fun TextView?.safeIsEmpty(): Boolean {
    // editableText is null for a non-editable TextView, so such a view counts as empty even when
    // it shows text.
    return this == null || TextUtils.isEmpty(editableText)
}

fun TextView.textChangeEvents(): InitialValueObservable<TextViewTextChangeEvent> = TextViewTextChangeEventObservable(this)

fun tint(source: Drawable?, tintList: ColorStateList?): Drawable? {
    // A null tint list returns the drawable unchanged, while a null drawable gives null.
    if (tintList == null) return source
    var result: Drawable? = null
    if (source != null) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        result = DrawableCompat.wrap(source.mutate())
        DrawableCompat.setTintList(result, tintList)
    }
    return result
}

fun TextView.makeTextLink(text: String, underlined: Boolean, @ColorInt color: Int?, action: (() -> Unit)? = null) {
    // The span is built over the view's current text, not over the text argument.
    val spannable = SpannableString(this.text)

    val textColor = color ?: currentTextColor
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            action?.invoke()
        }

        override fun updateDrawState(drawState: TextPaint) {
            // The superclass applies the default link color and underline first; both are then
            // overridden here.
            super.updateDrawState(drawState)
            drawState.isUnderlineText = underlined
            drawState.color = textColor
        }
    }
    // Only the first occurrence is linked. For "Read the terms" and "terms" the span is 9 to 14.
    // Text that is absent gives -1, and setSpan then throws.
    val startIndexOfLink = spannable.indexOf(text)
    spannable.setSpan(clickableSpan,
            startIndexOfLink,
            startIndexOfLink + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    setText(spannable)
    // Without LinkMovementMethod, taps never reach the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
    // The highlight drawn while the link is pressed uses the link color, or the current text color
    // when none was given.
    highlightColor = color ?: currentTextColor
    isClickable = true
}
