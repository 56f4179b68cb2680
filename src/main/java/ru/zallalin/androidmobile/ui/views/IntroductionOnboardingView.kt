/*
 * Shows a one-time onboarding overlay over the whole activity window: a shade is painted over
 * everything except a rectangular hole above one target view, with a centered label near the
 * bottom and a small line image under it. Builder creates the view, stores the target, the
 * dismiss-on-touch flag and the listener, and show() adds the view to the window's decor view. A
 * shared-preferences flag is checked before attaching and set when the overlay is removed, so
 * after one dismissal later show() calls add nothing. onDraw rebuilds the shade bitmap only when
 * the view size or the target centre changes.
 */
package ru.zallalin.androidmobile.ui.views

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.max
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper

class IntroductionOnboardingView : LinearLayout, View.OnTouchListener {
    private var onboardingListener: Listener? = null
    /**
     * Makes the listener fire at most once per instance, because dettach can run twice for one
     * touch when dismiss-on-touch is on and the touch also lands on the target.
     */
    private var onboardingIsShow = false

    fun setOnboardingListener(listener: Listener){
        onboardingListener = listener
    }

    private val mTextLabel: AppCompatTextView
    /**
     * Stays false until attach succeeds, so onDraw paints nothing before the overlay is in the
     * decor view.
     */
    private var mShouldDraw = false
    private var mTarget: ViewTarget? = null
    private var mBackgroundColor = 0
    private var mHoleRadius = 0
    /**
     * mWidth, mHeight, mX and mY hold the size and target centre used for the last shade bitmap;
     * prepareBitmap compares against them to skip rebuilding.
     */
    private var mWidth = 0
    private var mHeight = 0
    private var mX = 0
    private var mY = 0
    private var mTextAppearance = -1
    private var mTextColor = 0
    private var mDismissOnTouch = false
    /**
     * Assigned only in prepareBitmap, which onDraw calls right before reading this field.
     */
    private lateinit var mBitmap: Bitmap

    /**
     * The rect is in window coordinates and uses measured size; onDraw reads its top to place the
     * line image under the label.
     */
    private fun getTextBoundsView(): Rect {
        val textViewLocation = IntArray(2)
        mTextLabel.getLocationInWindow(textViewLocation)

        val tvx = textViewLocation[0]
        val tvy = textViewLocation[1]

        return Rect(tvx, tvy, tvx + mTextLabel.measuredWidth, tvy + mTextLabel.measuredHeight)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds the label with default colours and a bottom margin, then adds it before the XML
     * attributes are applied, so the attribute setters can restyle the existing label.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        val textLabelParam: LayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val textLabel = AppCompatTextView(context)
        textLabel.id = generateViewId()
        textLabel.text = localizationHelper.getStringByResId(R.string.onboarding_shorts_final_page_title)
        textLabel.gravity = 1
        textLabel.textAlignment = TEXT_ALIGNMENT_CENTER

        // Установка отступа от нижнего края в пикселях
        val marginBottomInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 100f, textLabel.resources.displayMetrics
        ).toInt()
        // On a screen with density 2.0, the 100dp margin becomes 200 pixels.
        textLabelParam.bottomMargin = marginBottomInPixels

        textLabelParam.gravity = Gravity.CENTER or Gravity.BOTTOM
        textLabel.layoutParams = textLabelParam
        textLabel.isSingleLine = false
        mTextLabel = textLabel
        mBackgroundColor = ContextCompat.getColor(context, R.color.boardShade)
        mTextColor = Color.WHITE
        mTextLabel.setTextColor(mTextColor)
        mTextAppearance = -1
        this.gravity = 1
        this.addView(mTextLabel)
        // Each entry pairs a styleable attribute with code that stores its value; the colours fall
        // back to 0 and the appearance to -1.
        val attributesMap: Map<Int, (TypedArray, Int) -> Unit> = mapOf(
            R.attr.overlayRadius to { array, attr ->
                mHoleRadius = array.getDimensionPixelSize(attr, 0)
            },
            R.attr.overlayBackgroundColor to { array, attr ->
                mBackgroundColor = array.getColor(attr, 0)
            },
            R.attr.overlayTextColor to { array, attr ->
                mTextColor = array.getColor(attr, 0)
                mTextLabel.setTextColor(mTextColor)
            },
            R.attr.overlayTextAppearance to { array, attr ->
                mTextAppearance = array.getResourceId(attr, -1)
                TextViewCompat.setTextAppearance(mTextLabel, mTextAppearance)
            },
        )

        UtilWithoutContext.setupCustomViewAttrs(context, attrs, attributesMap)

        // Setting any background drawable, even a transparent one, makes the layout run onDraw;
        // the shade itself comes from the bitmap, not from the background.
        setBackgroundColor(Color.TRANSPARENT)
        // Every touch on the overlay goes through onTouch, which consumes touches outside the
        // target so the screen underneath does not react.
        setOnTouchListener(this)
    }

    private fun attach(activity: Activity) {
        // Skips attaching if the stored flag is already set, so the overlay appears only until it
        // is first dismissed.
        if (isWasShown()) {
            return
        }
        val root = activity.window.decorView as ViewGroup
        root.addView(this)
        mShouldDraw = true
    }

    private fun dettach() {
        // The flag is saved before the view is removed; a second call finds no parent, so the
        // removal is skipped and the listener guard stops a repeat callback.
        setWasShown(true)
        (parent as? ViewGroup)?.removeView(this)
        if (!onboardingIsShow) {
            onboardingListener?.introductionOnboardingDismissed()
            onboardingIsShow = true
        }
    }

    private fun setTarget(target: View) {
        mTarget = ViewTarget(target)
    }

    private fun setText(text: String?) {
        mTextLabel.text = text
    }

    private fun setDismissOnTouch(flag: Boolean) {
        mDismissOnTouch = flag
    }

    private fun isWasShown(): Boolean {
        val prefs = context.getSharedPreferences("INTRODUCTION_OVERLAY", Context.MODE_PRIVATE)
        return prefs.getBoolean("WAS_SHOWN_SHORTS", false)
    }

    private fun setWasShown(value: Boolean) {
        val prefs = context.getSharedPreferences("INTRODUCTION_OVERLAY", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("WAS_SHOWN_SHORTS", value).apply()
    }

    /**
     * With dismiss-on-touch, any touch removes the overlay; otherwise only a touch inside the
     * target's bounds does, and that touch returns false so it is not consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (mDismissOnTouch) {
            dettach()
        }

        if (mTarget != null) {
            val bounds = mTarget?.bounds
            if (bounds != null && bounds.contains(event.x.toInt(), event.y.toInt())) {
                dettach()
                return false
            }
        }

        return true
    }

    /**
     * Paints only when there is a target: the cached shade with its hole first, then the line
     * image on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mShouldDraw.not()) {
            return
        }
        val targetPoint = mTarget?.point;
        val targetBounds: Rect? = mTarget?.bounds
        if (targetPoint != null && targetBounds != null){
            prepareBitmap(width, height, targetPoint.x, targetPoint.y, targetBounds);
            canvas.drawBitmap(mBitmap, 0f, 0f, null)
            // Рассчитываются границы текста
            val textBounds = getTextBoundsView()
            // Рисуется линия под текстом
            getBitmapLineDrawable(context, R.drawable.line_onboarding_shorts)?.let {
                    newBitmap ->
                if (mTarget != null){
                    // The line's left edge sits 10 pixels left of the horizontal centre, and its
                    // top sits at the label's bottom; with a width of 1080 the image starts at x =
                    // 530.
                    canvas.drawBitmap(newBitmap, width / 2 - 10f , (textBounds.top + mTextLabel.measuredHeight).toFloat(), null)
                }
            }
        }

    }

    private fun prepareBitmap(width: Int, height: Int, x: Int, y: Int, targetBounds: Rect) {
        // For example, a first draw at 1080x1920 with the target centre at (540, 300) builds the
        // bitmap, and later draws with the same values reuse it.
        if (mWidth == width && mHeight == height && mX == x && mY == y) {
            return
        }
        mWidth = width
        mHeight = height
        mX = x
        mY = y

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Заполнить фон
        canvas.drawColor(mBackgroundColor);

        // Очищаем область цели
        val paintEraser = Paint(Paint.ANTI_ALIAS_FLAG)
        paintEraser.style = Paint.Style.FILL
        paintEraser.color = Color.WHITE // цвет не влияет здесь
        paintEraser.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // CLEAR mode sets the target rect's pixels to fully transparent, which punches the hole
        // the target shows through.
        canvas.drawRect(targetBounds, paintEraser)

        mBitmap = bitmap
    }

    private fun getBitmapLineDrawable(context: Context, drawableResId: Int): Bitmap? {
        val drawable =
            ContextCompat.getDrawable(context, drawableResId) ?: return null

        // A measure spec of 0 means unspecified size, so this fills in the measured sizes that
        // getTextBoundsView and ViewTarget.bounds read.
        mTextLabel.measure(0,0)
        mTarget?.view?.measure(0,0)
        // Both sides are kept at least 1 pixel, because createBitmap rejects a zero width or
        // height.
        val width = max(1, resources.getDimension(R.dimen.content_detail_badges_bottom_padding).toInt())
        val height = max(1, resources.getDimension(R.dimen.content_detail_series_inner_familiar_spacing_add).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable is stretched to fill the whole new bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Scaling by -1 on both axes about the centre turns the image by 180 degrees, and the result
     * is a new bitmap.
     */
    fun Bitmap.flip(): Bitmap {
        val matrix: Matrix = Matrix().apply {
            postScale(
                -1f,
                -1f,
                //pivot point X coordinate
                this@flip.width / 2f,
                //pivot point Y coordinate
                this@flip.height / 2f
            )
        }
        return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }

    /**
     * Both properties are recomputed on each read, so they follow the target after it moves or is
     * laid out again.
     */
    private class ViewTarget(val view: View) {
        val point: Point
            get() {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                // The centre is the window location plus half of the current width and height; for
                // a view at (100, 200) sized 80x40 this gives (140, 220).
                val x: Int = location[0] + view.width / 2
                val y: Int = location[1] + view.height / 2
                return Point(x, y)
            }

        val bounds: Rect
            get() {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                // The bounds use measured size rather than laid-out size, so they depend on the
                // view having been measured.
                return Rect(left, top, left + view.measuredWidth, top + view.measuredHeight)
            }
    }

    interface Listener{
        fun introductionOnboardingDismissed()
    }

    /**
     * The overlay is created when the builder is, and every setter returns the builder, so calls
     * can be chained before show().
     */
    class Builder(private val activity: Activity) {
        private val overlayView: IntroductionOnboardingView

        fun setTarget(target: View): Builder {
            overlayView.setTarget(target)
            return this
        }

        fun setDismissOnTouch(flag: Boolean): Builder {
            overlayView.setDismissOnTouch(flag)
            return this
        }

        fun show() {
            overlayView.attach(activity)
        }

        fun setListener(listener: Listener): Builder {
            overlayView.setOnboardingListener(listener)
            return this
        }

        init {
            overlayView = IntroductionOnboardingView(activity)
        }
    }
}
