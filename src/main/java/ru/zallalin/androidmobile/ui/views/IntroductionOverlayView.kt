/*
 * Dims the whole activity window with a shade bitmap that has a transparent circle punched over a
 * target view. It also shows a centered text label and draws a line drawable linking the label to
 * the target. A Builder sets the target, text and dismiss mode through private setters; show()
 * then adds the overlay to the window decor view, guarded by two shared-preference flags. onDraw
 * rebuilds the shade only when the size or the target center changes, and touches inside the
 * target's bounds remove the overlay.
 */
package ru.zallalin.androidmobile.ui.views

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import kotlin.math.max

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * Класс затемненного представления, по которому можно писать текст, подсветив необходимый View с
 * помощью других View, расположенных поверх затемняющего
 */
class IntroductionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle), View.OnTouchListener {

    /**
     * Set only through the Builder; while it is null, onDraw draws nothing and onTouch has no
     * target area to check.
     */
    private var mTarget: ViewTarget? = null
    /**
     * mX, mY, mWidth and mHeight cache the inputs of the last shade bitmap, so prepareBitmap can
     * skip rebuilding it when nothing changed.
     */
    private var mX = 0
    private var mY = 0
    private var mWidth = 0
    private var mHeight = 0
    private var mHoleRadius = 0
    private val mTextLabel: AppCompatTextView
    /**
     * Assigned only in prepareBitmap, which onDraw calls before reading it.
     */
    private lateinit var mBitmap: Bitmap
    /**
     * Stays false until attach succeeds, so an overlay that was never attached paints no shade.
     */
    private var mShouldDraw = false
    private var mBackgroundColor: Int
    private var mDismissOnTouch = false
    private var mTextColor: Int
    private var mTextAppearance: Int

    init {

        mTextLabel = AppCompatTextView(getContext()).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            textAlignment = TEXT_ALIGNMENT_CENTER
            layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .apply { gravity = Gravity.CENTER }
        }

        mBackgroundColor = ContextCompat.getColor(context, R.color.boardShade)
        mHoleRadius = resources.getDimensionPixelSize(R.dimen.introduction_overlay_radius)
        mTextColor = Color.WHITE
        mTextLabel.setTextColor(mTextColor)
        // -1 marks that no text appearance has been applied.
        mTextAppearance = -1

        addView(mTextLabel)

        // Each entry maps a styleable attribute to a handler that takes the TypedArray and the
        // attribute's index and overrides the default set above; the text handlers also push the
        // new value straight to the label.
        val attrMap: Map<Int, (TypedArray, Int) -> Unit> = mapOf(
            R.attr.overlayRadius to { typedArray, index ->
                mHoleRadius = typedArray.getDimensionPixelSize(index, 0)
            },
            R.attr.overlayBackgroundColor to { typedArray, index ->
                mBackgroundColor = typedArray.getColor(index, 0)
            },
            R.attr.overlayTextColor to { typedArray, index ->
                mTextColor = typedArray.getColor(index, 0)
                mTextLabel.setTextColor(mTextColor)
            },
            R.attr.overlayTextAppearance to { typedArray, index ->
                mTextAppearance = typedArray.getResourceId(index, -1)
                TextViewCompat.setTextAppearance(mTextLabel, mTextAppearance)
            }
        )

        UtilWithoutContext.setupCustomViewAttrs(
            context = context,
            attributeSet = attrs,
            attrsMap = attrMap
        )
        // A non-null background lets the FrameLayout run onDraw, which view groups otherwise skip;
        // it is transparent so only the bitmaps drawn in onDraw are visible.
        setBackgroundColor(Color.TRANSPARENT)
        // The view listens to its own touches; see onTouch for the dismiss rules.
        setOnTouchListener(this)
    }

    /**
     * Returns the label's window coordinates together with its measured size; onDraw uses this
     * rectangle to position the connecting line.
     */
    private fun getTextBoundsView(): Rect {
        val location = IntArray(2)
        mTextLabel.getLocationInWindow(location)
        return Rect(
            location[0],
            location[1],
            location[0] + mTextLabel.measuredWidth,
            location[1] + mTextLabel.measuredHeight
        )
    }

    /**
     * Does nothing when isWasShown reports true. Otherwise it covers the whole window by adding
     * itself to the decor view, enables drawing and stores the shown flag so later calls return
     * early.
     */
    private fun attach(activity: Activity) {
        if (isWasShown()) {
            return
        }
        val contentView = activity.window.decorView.let { it as ViewGroup }
        contentView.addView(this)
        mShouldDraw = true
        setWasShown(true)
    }

    private fun dettach() {
        (parent as? ViewGroup)?.removeView(this@IntroductionOverlayView)
    }

    private fun setTarget(target: View) {
        mTarget = ViewTarget(target)
    }

    private fun setText(text: String?) {
        mTextLabel.text = text
    }

    private fun setDismissOnTouch(isDismissOnTouch: Boolean) {
        mDismissOnTouch = isDismissOnTouch
    }

    // Подсказка считается показанной, пока не была показана подсказка для shorts
    private fun isWasShown(): Boolean {
        // True when the KEY_IS_SHOW_SHORTS flag is false or missing, or when KEY_WAS_SHOWN is
        // true, so attach proceeds only when the first flag is true and the second is not.
        return !context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).getBoolean(
            KEY_IS_SHOW_SHORTS,
            false
        )
                || context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).getBoolean(KEY_WAS_SHOWN, false)
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences already return the new
     * value to the next isWasShown call.
     */
    private fun setWasShown(wasShown: Boolean) {
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean(KEY_WAS_SHOWN, wasShown)
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "INTRODUCTION_OVERLAY"
        private const val KEY_WAS_SHOWN = "WAS_SHOWN"
        private const val KEY_IS_SHOW_SHORTS = "WAS_SHOWN_SHORTS"
    }

    /**
     * With dismiss-on-touch, any touch removes the overlay first. A touch inside the target's
     * window bounds removes it and returns false, so the event is not consumed; every other touch
     * returns true and is consumed, blocking the views beneath.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (mDismissOnTouch) {
            dettach()
        }

        val target = mTarget
        if (target != null) {
            val bounds: Rect = target.bounds

            if (bounds.contains(event.x.toInt(), event.y.toInt())) {
                dettach()
                return false
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mShouldDraw && mTarget != null) {
            val point = mTarget!!.point
            // The hole is centered on the target's middle in window coordinates; the cached bitmap
            // is reused if nothing moved.
            prepareBitmap(width, height, point.x, point.y)

            canvas.drawBitmap(mBitmap, 0f, 0f, null)

            val castTextView = getTextBoundsView()
            val bounds: Rect? = mTarget?.bounds

            // Tablets use a separate line drawable, selected by the is_tablet resource.
            val bitmapLineDrawable = when {
                appContext.resources.getBoolean(R.bool.is_tablet) -> {
                    getBitmapLineDrawable(
                        context,
                        R.drawable.line_tablet_google_cast,
                        castTextView,
                        bounds
                    )
                }

                else -> {
                    getBitmapLineDrawable(context, R.drawable.line_google_cast, castTextView, bounds)
                }
            }

            // The line starts at the label's horizontal center and three quarters down the
            // target's height. These match the offsets getBitmapLineDrawable subtracts when sizing
            // the bitmap.
            if (bitmapLineDrawable != null && mTarget != null && bounds != null) {
                canvas.drawBitmap(
                    bitmapLineDrawable,
                    (castTextView.left + mTextLabel.measuredWidth / 2).toFloat(),
                    (bounds.top + (mTarget!!.view.measuredHeight * 3 / 4)).toFloat(),
                    null
                )
            }
        }
    }

    /**
     * Returns early when the size and center match the previous call. Otherwise it fills a new
     * full-size bitmap with the shade color and draws a circle with CLEAR mode, which makes those
     * pixels transparent; for example, center (300, 200) with radius 40 leaves a clear disc of
     * radius 40 around that point.
     */
    private fun prepareBitmap(width: Int, height: Int, x: Int, y: Int) {
        if (mWidth == width && mHeight == height && mX == x && mY == y) {
            return
        }

        mWidth = width
        mHeight = height
        mX = x
        mY = y

        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            .apply {
                eraseColor(Color.TRANSPARENT)
            }

        val bitmapCanvas: Canvas = Canvas(bitmap)
        bitmapCanvas.drawColor(mBackgroundColor)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        bitmapCanvas.drawCircle(mX.toFloat(), mY.toFloat(), mHoleRadius.toFloat(), paint)

        mBitmap = bitmap
    }

    /**
     * Sizes a bitmap to span from the label to the target and stretches the drawable into it.
     * Width is target left minus label center minus margin, e.g. 500 - (100 + 200 / 2) - 16 = 284.
     * Height is label top minus the point three quarters down the target minus margin, e.g. 600 -
     * (100 + 80 * 3 / 4) - 16 = 424. Each side is at least 1 pixel. Returns null when the drawable
     * or the target bounds are missing.
     */
    private fun getBitmapLineDrawable(
        context: Context,
        drawableRes: Int,
        textBounds: Rect,
        castView: Rect?
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableRes)

        if (drawable == null || castView == null) {
            return null
        }

        // measure(0, 0) passes UNSPECIFIED specs, giving the label and the target their natural
        // sizes for the computation below.
        mTextLabel.measure(0, 0)
        mTarget?.view?.measure(0, 0)

        val width = mTextLabel.measuredWidth
        val height = mTarget?.view?.measuredHeight ?: 0

        val margin = resources.getDimension(R.dimen.settings_create_cp_margin_top).toInt()

        val bitmap = Bitmap.createBitmap(
            max(
                1,
                (castView.left - (textBounds.left + width / 2) - margin)
            ), max(1, (textBounds.top - (castView.top + (height * 3 / 4)) - margin)),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Call setTarget before show; without a target the overlay attaches but draws no shade.
     */
    class Builder(private val activity: Activity) {
        /**
         * Created with the activity as context and no attributes, so the defaults from init apply.
         */
        private val overlayView: IntroductionOverlayView = IntroductionOverlayView(activity)

        fun setTarget(target: View): Builder {
            overlayView.setTarget(target)

            return this
        }

        fun setText(text: String?): Builder {
            overlayView.setText(text)

            return this
        }

        fun setDismissOnTouch(isDismissOnTouch: Boolean): Builder {
            overlayView.setDismissOnTouch(isDismissOnTouch)

            return this
        }

        fun show() {
            overlayView.attach(activity)
        }
    }

    /**
     * Reads the wrapped view's position anew on every access, so the values follow layout changes.
     */
    private class ViewTarget(val view: View) {

        /**
         * Center point in window coordinates, using the laid-out width and height.
         */
        val point: Point
            get() {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val x = location[0] + view.width / 2
                val y = location[1] + view.height / 2

                return Point(x, y)
            }

        /**
         * Window-relative rectangle built from the measured sizes, which getBitmapLineDrawable
         * refreshes through measure(0, 0).
         */
        val bounds: Rect
            get() {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                return Rect(
                    location[0],
                    location[1],
                    location[0] + view.measuredWidth,
                    location[1] + view.measuredHeight
                )
            }
    }
}
