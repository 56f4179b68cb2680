/*
 * A single-line code-entry field that keeps EditText's input handling but draws its own look: one
 * underline per character slot, the typed characters or dots when masked, a blinking cursor in the
 * next empty slot, word-wrapped error text under the slots, and an optional show/hide icon on the
 * right. The constructor installs a length-limiting text watcher, a click listener and a blocked
 * selection menu, then passes a map of attribute id to setter lambda to CommonUtils.setupAttrs.
 * Some of those setters also switch masking or content description. onDraw recomputes the slot
 * layout from width, padding, slot count and spacing on every pass, and stores the icon bounds
 * that onTouchEvent later hit-tests. Focus changes start and stop a ValueAnimator that flips the
 * cursor phase and forces redraws.
 */
package ru.zallalin.android.codeconfirmedittext

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import kotlin.math.max

import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R
import ru.zallalin.android.codeconfirmedittext.listeners.ICodeVisibilityChangeListener

/**
 * onDraw never calls super.onDraw, so the platform's own text rendering is replaced entirely by
 * the custom drawing below.
 */
open class CodeConfirmEditText : AppCompatEditText {
    /**
     * Receives clicks through the overridden setOnClickListener; the internal listener set in the
     * constructor moves the caret first and then forwards here.
     */
    private var mClickListener: OnClickListener? = null
    private var mCharSize = 0f
    private var mMaxLength = 0
    /**
     * Gap between slots in pixels; a negative value switches to a layout where each gap is as wide
     * as a slot, giving 2n-1 equal divisions.
     */
    private var mLineSpace = 0f

    /**
     * space between frame and text
     */
    private var mFrameSpace = 0f
    /**
     * The slot count as a float for layout math, kept equal to mMaxLength, which is the integer
     * limit used to truncate input.
     */
    private var mNumChars = 0f
    /**
     * Starts as a copy of the view's text paint; its stroke width and color are rewritten for
     * every slot by updateColorForLines.
     */
    private var mLinesPaint: Paint? = Paint(paint)
    private var errorText: String? = null
    private var errorTextColor = Color.WHITE

    private var isMasked = false

    private var errorTextSize = getPixels(TypedValue.COMPLEX_UNIT_SP, 0f)
    /**
     * Font resource ids; onDraw loads a typeface only when the id is non-zero.
     */
    private var errorFontId = 0

    private var codeVisibilityChangeListener: ICodeVisibilityChangeListener? = null

    private var textFontId = 0

    /**
     * When focused, empty slots other than the next one use unFocusedLineColor and filled or next
     * slots use selectedLineColor; when unfocused, all slots use defaultLineColor.
     */
    private var unFocusedLineColor = Color.WHITE
    /**
     * Underline stroke width while focused; mLineHeight is the width used while unfocused.
     */
    private var lineStrokeSelectedHeight = 0f
    private var selectedLineColor = Color.WHITE
    private var defaultLineColor = Color.WHITE

    private var elementTextSize = getPixels(TypedValue.COMPLEX_UNIT_SP, 0f)
    private var elementTextColor = Color.WHITE

    private var cursorColor = Color.WHITE
    private var cursorWidth = 0f
    private var cursorHeight = 0f
    /**
     * The cursor is a vertical line cursorHeight tall whose lower end sits cursorPaddingBottom
     * above the underline.
     */
    private var cursorPaddingBottom = 0f

    /**
     * Flipped by the blink animator and reset to true whenever blinking stops, so the cursor shows
     * at once on the next focus.
     */
    private var isCursorVisible = true
    private var cursorAnimator: ValueAnimator? = null

    /**
     * Horizontal offset of the toggle icon from the digits area.
     */
    private var digitButtonSpacing = 16f.dpToPx()
    private var iconVisibleDrawable: Drawable? = null
    private var iconHiddenDrawable: Drawable? = null
    private var codeVisibleToggleEnabled = false
    private var iconSize = 16f.dpToPx()
    /**
     * Filled in by onDraw and emptied when the toggle is disabled, so onTouchEvent only hits the
     * icon where it was last drawn.
     */
    private val iconRect = RectF()
    private var viewContentDescription: String? = null
    /**
     * While error text is present and this is non-empty, it replaces the caller's description in
     * applyContentDescription.
     */
    private var errorContentDescription: String? = null

    /**
     * Width available for the digit fields.
     */
    private var digitsAreaWidth = 0f

    /**
     * X offset where the digits area (pin fields) starts on canvas.
     */
    private var digitsStartX = 0f
    private var mLineHeight = 0f

    constructor(context: Context) : this(context, null)

    /**
     * JvmOverloads generates the Java constructor overloads for the defaulted defStyleAttr.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        // This map goes to CommonUtils.setupAttrs as the last constructor step, so any handler it
        // runs finds the text watcher and listeners below already installed.
        val attributeSetters: Map<Int, (TypedArray, Int) -> Unit> = mapOf(
            R.attr.lineHeight to { arr: TypedArray, index: Int -> mLineHeight = arr.getDimension(index, 0f) },
            R.attr.lineSpace to { arr: TypedArray, index: Int -> mLineSpace = arr.getDimension(index, 0f) },
            R.attr.lineStrokeSelectedHeight to { arr: TypedArray, index: Int ->
                lineStrokeSelectedHeight = arr.getDimension(index, 0f)
            },
            R.attr.numChars to { arr: TypedArray, index: Int ->
                mMaxLength = arr.getInt(index, 0)
                // One value drives both the truncation limit and the drawn slot count; for example
                // 4 draws four underlines and cuts longer input to four characters.
                mNumChars = mMaxLength.toFloat()
            },
            R.attr.frameSpace to { arr: TypedArray, index: Int -> mFrameSpace = arr.getDimension(index, 0f) },
            R.attr.errorText to { arr: TypedArray, index: Int -> setErrorText(arr.getString(index)) },
            R.attr.errorTextColor to { arr: TypedArray, index: Int -> errorTextColor = arr.getColor(index, Color.WHITE) },
            R.attr.errorTextSize to { arr: TypedArray, index: Int ->
                errorTextSize = arr.getDimension(
                    index,
                    getPixels(TypedValue.COMPLEX_UNIT_SP, 0f)
                )
            },
            R.attr.errorFontFamily to { arr, index ->
                errorFontId = arr.getResourceId(index, -1)
            },
            R.attr.textFontFamily to { arr, index ->
                textFontId = arr.getResourceId(index, -1)
            },
            R.attr.unfocusedLineColor to { arr, index -> unFocusedLineColor = arr.getColor(index, Color.WHITE) },
            R.attr.selectedLineColor to { arr, index -> selectedLineColor = arr.getColor(index, Color.WHITE) },
            R.attr.defaultLineColor to { arr, index -> defaultLineColor = arr.getColor(index, Color.WHITE) },
            R.attr.elementTextSize to { arr, index ->
                elementTextSize = arr.getDimension(
                    index,
                    getPixels(TypedValue.COMPLEX_UNIT_SP, 0f)
                )
            },
            R.attr.elementTextColor to { arr, index -> elementTextColor = arr.getColor(index, Color.WHITE) },
            R.attr.cursorColor to { arr, index -> cursorColor = arr.getColor(index, Color.WHITE) },
            R.attr.cursorWidth to { arr, index -> cursorWidth = arr.getDimension(index, 0f) },
            R.attr.cursorHeight to { arr, index -> cursorHeight = arr.getDimension(index, cursorHeight) },
            R.attr.cursorPaddingBottom to { arr, index ->
                cursorPaddingBottom = arr.getDimension(index, cursorPaddingBottom)
            },
            R.attr.codeVisibleToggleOnDrawable to { arr, index ->
                iconVisibleDrawable = ResourcesCompat.getDrawable(
                    resources, arr.getResourceId(index, -1), null
                )
            },
            R.attr.codeVisibleToggleOffDrawable to { arr, index ->
                iconHiddenDrawable = ResourcesCompat.getDrawable(
                    resources, arr.getResourceId(index, -1), null
                )
            },
            R.attr.codeVisibleToggleEnabled to { arr, index ->
                codeVisibleToggleEnabled = arr.getBoolean(index, true)
                setCodeToggleVisible()
                // With the toggle enabled the field starts masked, so dots are drawn and
                // PasswordTransformationMethod is applied.
                if (codeVisibleToggleEnabled) setMasked(true)
            },
            R.attr.codeErrorContentDescription to { arr, index ->
                errorContentDescription = arr.getString(index)
                // Captures the current description so applyContentDescription can restore it once
                // the error clears.
                viewContentDescription = contentDescription.toString()
                applyContentDescription()
            },
            R.attr.codeVisibleTogglePadding to { arr: TypedArray, index: Int ->
                digitButtonSpacing = arr.getDimension(index, cursorPaddingBottom)
            },
            R.attr.codeVisibleToggleSizeImage to { arr: TypedArray, index: Int ->
                iconSize = arr.getDimension(index, iconSize)
            }
        )


        // onDraw rewrites the stroke per slot anyway; this sets the initial width from mLineHeight
        // as known at this point.
        setLinesPaintWidth()
        // Returning false from onCreateActionMode keeps the copy/paste selection menu from
        // appearing.
        super.setCustomSelectionActionModeCallback(object : ActionMode.Callback {
            override fun onActionItemClicked(actionMode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(actionMode: ActionMode?) {}
            override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        })
        // The override below only stores the caller's listener, so the internal one is registered
        // on super; moving the caret to the end keeps input appending after existing characters.
        super.setOnClickListener { view ->
            setSelection(text?.length ?: 1)
            if (mClickListener != null && mClickListener != null) {
                mClickListener?.onClick(view)
            }
        }
        // Pasting six characters into a four-slot field resets the text to the first four and puts
        // the caret at 4; the nested setText call re-enters onTextChanged with length 4, so it
        // does not loop.
        super.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > mMaxLength) {
                    setText(s.subSequence(0, mMaxLength))
                    setSelection(mMaxLength)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Removes the default EditText background so only the custom drawing shows.
        setBackgroundResource(0)
        CommonUtils.setupAttrs(context, attrs, attributeSetters)
    }

    /**
     * Keeping content description in step with the error lets accessibility services announce the
     * error description while it is set.
     */
    private fun setErrorText(value: String?) {
        errorText = value
        applyContentDescription()
        invalidate()
    }

    /**
     * Switching the transformation method can move the caret, so it is put back at the end of the
     * text.
     */
    private fun setMasked(value: Boolean) {
        isMasked = value

        transformationMethod = if (isMasked) PasswordTransformationMethod.getInstance() else null

        setSelection(text?.length ?: 0)
    }

    private fun setLinesPaintWidth() {
        mLinesPaint?.strokeWidth = mLineHeight
    }

    override fun setOnClickListener(l: OnClickListener?) {
        mClickListener = l
    }

    /**
     * Blinking runs only while focused; onDraw also draws the cursor only when focused.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            startCursorBlinking()
        } else {
            stopCursorBlinking()
        }
    }

    /**
     * Listener for code visibility toggle actions.
     */
    fun setOnCodeVisibilityChangeListener(listener: ICodeVisibilityChangeListener?) {
        codeVisibilityChangeListener = listener
    }

    /**
     * Picks the icon matching the current mask state, marks it visible or hidden to match the
     * enabled flag, and reports that flag to the listener.
     */
    private fun setCodeToggleVisible(visibility: Int = View.VISIBLE) {
        val visibleDrawable =
            if (isMasked) iconHiddenDrawable else iconVisibleDrawable

        if (codeVisibleToggleEnabled) {
            visibleDrawable?.setVisible(true, false)
            codeVisibilityChangeListener?.onCodeVisibilityChanged(true)
        } else {
            visibleDrawable?.setVisible(false, false)
            codeVisibilityChangeListener?.onCodeVisibilityChanged(false)
        }
    }

    /**
     * Cancelling here keeps the infinite animator from invalidating a view that is no longer
     * attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCursorBlinking()
    }

    /**
     * The running check stops a second animator being stacked on repeated focus or
     * focusAndShowKeyboard calls. The value ramps 0 to 1 over 500 ms and back, and counts as
     * visible above 0.5, giving about 500 ms on and 500 ms off.
     */
    private fun startCursorBlinking() {
        if (cursorAnimator?.isRunning == true) return
        isCursorVisible = true
        cursorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                isCursorVisible = (animator.animatedValue as Float) > 0.5f
                invalidate()
            }
            start()
        }
    }

    private fun stopCursorBlinking() {
        cursorAnimator?.cancel()
        cursorAnimator = null
        isCursorVisible = true
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        val totalWidth = width.toFloat() - paddingLeft - paddingRight

        val buttonSpace = iconSize + digitButtonSpacing
        var availableForDraw = totalWidth - buttonSpace * 2

        digitsAreaWidth = availableForDraw

        var divisions = mNumChars

        if (mLineSpace < 0) {
            divisions = mNumChars * 2 - 1
        } else {
            availableForDraw -= mLineSpace * (mNumChars - 1)
        }

        mCharSize = availableForDraw / divisions

        // Width reserved for the toggle, zero when it is disabled.
        val buttonSize = if (codeVisibleToggleEnabled) iconSize + digitButtonSpacing else 0f

        val drawWidth = totalWidth - buttonSize
        digitsAreaWidth = drawWidth

        // The reserved width is taken from both sides so the slots stay centered while the icon
        // sits on the right; width 400, no padding, iconSize 48 and spacing 48 give buttonSize 96
        // and 208 for the slots.
        val totalViewWidth = (width - paddingLeft - paddingRight).toFloat() - (buttonSize * 2)

        val divisor =
            if (mLineSpace < 0) {
                mNumChars * 2 - 1
            } else {
                mNumChars
            }
        // With 208 px, four slots and a 16 px space, each slot is (208 - 3*16) / 4 = 40; with a
        // negative space the divisor is 7, giving about 29.7.
        mCharSize =
            if (mLineSpace < 0) {
                totalViewWidth / divisor
            } else {
                (totalViewWidth - (divisor - 1) * mLineSpace) / divisor
            }

        // With a negative line space the cells and their gaps fill all 2n-1 slots.
        val usedWidth = if (mLineSpace < 0) {
            mCharSize * divisor
        } else {
            mCharSize * mNumChars + max(0f, mLineSpace * (mNumChars - 1))
        }
        val centeredOffset = (totalViewWidth - usedWidth) / 2f

        // Continuing the example, slots start at x = 96 and end at 304, clear of the icon drawn
        // from 352 to 400.
        digitsStartX = paddingLeft.toFloat() + buttonSize + centeredOffset

        var startX = digitsStartX
        // Underlines sit at the content bottom; text, dots, cursor, error text and icon are all
        // placed relative to this y.
        val bottom = height.toFloat() - paddingBottom

        val text = text
        val textLength = text?.length ?: 0

        val font = if (textFontId != 0) ResourcesCompat.getFont(context, textFontId) else null
        paint.typeface = font
        paint.color = elementTextColor
        paint.textSize = elementTextSize

        for (i in 0 until mNumChars.toInt()) {
            // i equal to the text length marks the first empty slot, which gets the selected color
            // and the cursor.
            updateColorForLines(i == textLength, i < textLength)

            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, mLinesPaint ?: return)

            if (i < textLength) {
                if (isMasked) {
                    val centerX = startX + mCharSize / 2
                    // A dot's radius is a third of the text size and its center sits half the text
                    // size above the frame space; text size 30 gives radius 10, centered 15 px
                    // above that line.
                    val centerY = bottom - mFrameSpace - paint.textSize / 2
                    val dotRadius = paint.textSize / 3

                    canvas.drawCircle(centerX, centerY, dotRadius, paint)
                } else {
                    val stringText = text.toString()
                    val symbol = stringText[i].toString()
                    val textWidth = paint.measureText(symbol)
                    // The glyph is centered in its slot by measured width, with its baseline
                    // mFrameSpace above the underline.
                    val textX = startX + mCharSize / 2 - textWidth / 2
                    val textY = bottom - mFrameSpace

                    canvas.drawText(symbol, textX, textY, paint)
                }
            }

            setSelection(text?.length ?: 0)

            // Once every slot is filled the text length equals the slot count, so no cursor is
            // drawn.
            if (i == textLength && isFocused && isCursorVisible) {
                val cursorX = startX + mCharSize / 2
                val cursorTopY = bottom - cursorPaddingBottom - cursorHeight

                paint.color = cursorColor
                paint.strokeWidth = cursorWidth
                canvas.drawLine(cursorX, cursorTopY, cursorX, bottom - cursorPaddingBottom, paint)
            }

            // Positive spacing steps one slot plus the gap, e.g. 40 + 16 = 56; negative spacing
            // steps two slot widths, leaving a slot-wide gap.
            startX += if (mLineSpace < 0) mCharSize * 2 else mCharSize + mLineSpace
        }

        // The error message is wrapped greedily: words join the current line while its measured
        // width fits the padded width, otherwise the line is stored and the word starts a new one.
        if (!errorText.isNullOrEmpty()) {
            paint.color = errorTextColor
            paint.textSize = errorTextSize
            paint.typeface = if (errorFontId != 0) ResourcesCompat.getFont(context, errorFontId) else null

            val availableWidth = width - paddingLeft - paddingRight

            val words = errorText?.split(" ") ?: emptyList()

            val lines = mutableListOf<String>()
            var currentLine = ""

            val errorBottom = bottom

            for (word in words) {
                val testLine = if (currentLine.isEmpty()) word else "$currentLine $word"
                val lineWidth = paint.measureText(testLine)

                if (lineWidth <= availableWidth) {
                    currentLine = testLine
                } else {
                    lines.add(currentLine)
                    currentLine = word
                }
            }
            if (currentLine.isNotEmpty()) {
                lines.add(currentLine)
            }

            // The first error line's baseline is one line height below the underline, and each
            // line is centered across the full view width.
            val lineHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent
            var textY = errorBottom + lineHeight

            for (line in lines) {
                val lineWidth = paint.measureText(line)
                val textX = (width - lineWidth) / 2f
                canvas.drawText(line, textX, textY, paint)
                textY += lineHeight
            }
        }

        // Draw the visibility toggle icon anchored to the last digit line's Y.
        if (!codeVisibleToggleEnabled) {
            // An empty rect can never contain a touch point, so taps at the icon's spot fall
            // through to normal EditText handling.
            iconRect.setEmpty()

            return
        }

        val visibleDrawable =
            if (isMasked) iconHiddenDrawable else iconVisibleDrawable

        // The icon is right-aligned inside the padding, its lower edge a third of its size above
        // the underline; iconSize 48 and bottom 100 give top 36 and bottom 84.
        iconRect.set(
            width - paddingRight - iconSize,
            bottom - iconSize / 3 - iconSize,
            (width - paddingRight).toFloat(),
            bottom - iconSize / 3
        )

        // Drawable bounds need integer coordinates, so the float rect is rounded outward.
        visibleDrawable?.let {
            val target = Rect()
            iconRect.roundOut(target)
            it.bounds = target
        }
        visibleDrawable?.draw(canvas)
    }

    /**
     * The tap is consumed on release inside the icon, so EditText never gets it; after toggling,
     * the listener receives true when the code is now shown.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (codeVisibleToggleEnabled && event.action == MotionEvent.ACTION_UP && iconRect.contains(
                event.x,
                event.y
            )
        ) {
            setMasked(!isMasked)
            codeVisibilityChangeListener?.onCodeVisibilityChanged(!isMasked)
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Error color takes precedence over every other line color, focused or not.
     */
    private fun updateColorForLines(next: Boolean, isCharAtPosition: Boolean) {
        if (isFocused()) {
            mLinesPaint?.strokeWidth = lineStrokeSelectedHeight
            mLinesPaint?.color = unFocusedLineColor
            if (isCharAtPosition) {
                mLinesPaint?.color = selectedLineColor
            } else if (next) {
                mLinesPaint?.color = selectedLineColor
            }
            if (!errorText.isNullOrEmpty()) {
                mLinesPaint?.color = errorTextColor
            }
        } else {
            mLinesPaint?.strokeWidth = mLineHeight
            mLinesPaint?.color = defaultLineColor
            if (!errorText.isNullOrEmpty()) {
                mLinesPaint?.color = errorTextColor
            }
        }
    }

    /**
     * Null, empty or whitespace-only messages clear the error rather than showing it.
     */
    fun setError(error: String?) {
        if (error.isNullOrBlank()) {
            hideError()
        } else {
            showError(error)
        }
    }

    private fun showError(error: String?) {
        setErrorText(error)
        invalidate()
    }

    private fun hideError() {
        setErrorText(null)
        invalidate()
    }

    /**
     * Converts with the system display metrics instead of the view's own resources.
     */
    private fun getPixels(unit: Int, size: Float): Float {
        return TypedValue.applyDimension(unit, size, Resources.getSystem().displayMetrics)
    }

    /**
     * The keyboard request runs 700 ms later through CommonUtils, after the focus request.
     */
    fun focusAndShowKeyboard() {
        requestFocus()
        startCursorBlinking()

        postDelayed({ CommonUtils.showKeyboardForced(this) }, 700)
    }

    /**
     * The caller's description is stored rather than applied directly, so an active error
     * description can keep precedence.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        viewContentDescription = contentDescription.toString()

        applyContentDescription()
    }

    private fun applyContentDescription() {
        super.setContentDescription(
            if (!errorText.isNullOrEmpty() && !errorContentDescription.isNullOrEmpty()) {
                errorContentDescription
            } else {
                viewContentDescription
            }
        )
    }

    /**
     * Converts a value expressed in density-independent pixels (dp)
     * into raw screen pixels (px).
     */
    private fun Float.dpToPx(): Float {
        val metrics = resources.displayMetrics

        return this * metrics.density
    }
}
