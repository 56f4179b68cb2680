/*
 * Shows a list of BadgeData as child views of this LinearLayout. Styling is read once from XML
 * attributes in init into private fields that every builder reads. setBadges clears the children,
 * builds one view per badge chosen by its TypeBadge, and follows each with a Space. Text badges
 * are a TextView wrapped in a LinearLayout whose background drawable is tinted from the badge's
 * hex color. Image badges load through Glide or from a resource id.
 */
package ru.zallalin.android.badgelayout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt

import com.bumptech.glide.Glide

import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R

class LinearLayoutBadges @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Attr
    private var mPaddingVertical: Int? = null
    private var mPaddingHorizontal: Int? = null
    /**
     * -1 stands for "no resource" in the appearance and background fields; getOneTextView skips
     * the background when it is -1.
     */
    private var mBigTextAppearance: Int = -1
    private var mBigTextPaddingTop: Int? = null
    private var mBigTextPaddingBottom: Int? = null
    private var mMediumTextAppearance: Int = -1
    private var mMediumTextPaddingTop: Int? = null
    private var mMediumTextPaddingBottom: Int? = null
    private var mSmallTextAppearance: Int = -1
    private var mSmallTextPaddingTop: Int? = null
    private var mSmallTextPaddingBottom: Int? = null
    /**
     * Width and height of the Space placed after every badge; both stay 0 unless set in XML.
     */
    private var mSpaceHorizontal: Int = 0
    private var mSpaceVertical: Int = 0
    private var mBackgroundSingle: Int = -1
    private var mBackgroundDoubleLeft: Int = -1
    private var mBackgroundDoubleRight: Int = -1
    private var mTextUppercase = false
    private var mTextMaxLines = 1

    /**
     * Any attribute absent from XML leaves its field at the default declared above.
     */
    init {
        // Each styleable attribute mapped to the setter of its field
        val attrMap: Map<Int, (typedArray: TypedArray, attr: Int) -> Unit> = mapOf(
            Pair(R.attr.badgePaddingVertical) { listAttr, attr ->
                mPaddingVertical = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgePaddingHorizontal) { listAttr, attr ->
                mPaddingHorizontal = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeBigTextAppearance) { listAttr, attr ->
                mBigTextAppearance = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeBigTextPaddingTop) { listAttr, attr ->
                mBigTextPaddingTop = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeBigTextPaddingBottom) { listAttr, attr ->
                mBigTextPaddingBottom = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeMediumTextAppearance) { listAttr, attr ->
                mMediumTextAppearance = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeMediumTextPaddingTop) { listAttr, attr ->
                mMediumTextPaddingTop = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeMediumTextPaddingBottom) { listAttr, attr ->
                mMediumTextPaddingBottom = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeSmallTextAppearance) { listAttr, attr ->
                mSmallTextAppearance = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeSmallTextPaddingTop) { listAttr, attr ->
                mSmallTextPaddingTop = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeSmallTextPaddingBottom) { listAttr, attr ->
                mSmallTextPaddingBottom = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeSpaceHorizontal) { listAttr, attr ->
                mSpaceHorizontal = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeSpaceVertical) { listAttr, attr ->
                mSpaceVertical = listAttr.getDimensionPixelSize(attr, 0)
            },
            Pair(R.attr.badgeBackgroundSingle) { listAttr, attr ->
                mBackgroundSingle = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeBackgroundDoubleLeft) { listAttr, attr ->
                mBackgroundDoubleLeft = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeBackgroundDoubleRight) { listAttr, attr ->
                mBackgroundDoubleRight = listAttr.getResourceId(attr, -1)
            },
            Pair(R.attr.badgeTextAllCaps) { listAttr, attr ->
                mTextUppercase = listAttr.getBoolean(attr, false)
            },
            Pair(R.attr.badgeTextMaxLines) { listAttr, attr ->
                mTextMaxLines = listAttr.getInteger(attr, 1)
            },
        )
        // The map is handed over together with the raw AttributeSet, so this constructor needs no
        // TypedArray handling of its own.
        CommonUtils.setupAttrs(context, attrs, attrMap)
    }

    /**
     * Because removeAllViews runs first, each call replaces the previous badges rather than
     * appending to them; a null or empty list leaves the layout empty.
     */
    fun setBadges(badges: List<BadgeData>?) {
        removeAllViews()
        addBadgesViews(badges)
        requestLayout()
    }

    private fun addBadgesViews(lst: List<BadgeData>?) {
        val badgeViews = mutableListOf<View>()
        // Every TypeBadge value has a branch, so each badge yields exactly one view.
        if (!lst.isNullOrEmpty()) {
            lst.forEach { bdg ->
                when (bdg.type) {
                    TypeBadge.IMAGE_FIXED_HEIGHT -> {
                        badgeViews.add(buildImageFixedHeightSizeView(bdg))
                    }
                    TypeBadge.TEXT_SINGLE -> {
                        badgeViews.add(buildBadgeSingleTextView(bdg))
                    }
                    TypeBadge.TEXT_DOUBLE -> {
                        badgeViews.add(buildBadgeDoubleTextView(bdg))
                    }
                    TypeBadge.IMAGE_FREE_SIZE -> {
                        badgeViews.add(buildImageFreeSizeView(bdg))
                    }
                    TypeBadge.IMAGE -> {
                        badgeViews.add(buildImageView(bdg))
                    }
                }
            }
        }

        // map is used only for its side effects. Every badge, including the last, gets a trailing
        // Space, so three badges give six children.
        badgeViews.map {
            addView(it)
            addView(getSpace())
        }
    }

    //  TypeBadge.IMAGE_FREE_SIZE
    private fun buildImageFreeSizeView(bdg: BadgeData): View {
        // No layout params are set here, so the parent's defaults apply when addView adds this
        // view; FIT_XY stretches the image to whatever size that gives.
        val iv = ImageView(context)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        // When the context fails this check, Glide is not called and the ImageView stays empty.
        if (CommonUtils.isValidContextForGlide(context)) {
            Glide.with(context)
                .load(bdg.image)
                .into(iv)
        }

        return iv
    }

    //  TypeBadge.IMAGE
    private fun buildImageView(bdg: BadgeData): View {
        val iv = ImageView(context)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        // A null imageResource leaves the view without an image; this path never goes through
        // Glide.
        bdg.imageResource?.run {
            iv.setImageResource(this)
        }

        return iv
    }

    // TypeBadge.IMAGE_FIXED_HEIGHT
    private fun buildImageFixedHeightSizeView(bdg: BadgeData): View {
        val iv = ImageView(context)
        // Height follows the parent while width wraps; together with adjustViewBounds, the width
        // is derived from the image's aspect ratio at that height.
        iv.layoutParams = ViewGroup.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        iv.adjustViewBounds = true
        if (CommonUtils.isValidContextForGlide(context)) {
            Glide.with(context)
                .load(bdg.image)
                .into(iv)
        }

        return iv
    }

    // TypeBadge.TEXT_SINGLE
    private fun buildBadgeSingleTextView(bdg: BadgeData): View {
        return getOneTextView(
            context,
            bdg.text,
            bdg.background_color,
            bdg.text_color,
            mBackgroundSingle,
            bdg.size
        )
    }

    // TypeBadge.TEXT_DOUBLE
    private fun buildBadgeDoubleTextView(bdg: BadgeData): View {
        // The inner LinearLayout puts the left and right halves side by side and centres them
        // vertically.
        val ll = LinearLayout(context)
        val llParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        llParams.gravity = Gravity.CENTER_VERTICAL
        ll.layoutParams = llParams

        // Both halves use the badge's single size, so they share a text appearance and padding,
        // but each has its own text, colors and background.
        val getOneTextView: View = getOneTextView(
            context,
            bdg.text,
            bdg.background_color,
            bdg.text_color,
            mBackgroundDoubleLeft,
            bdg.size
        )
        val getOneTextViewRight: View = getOneTextView(
            context,
            bdg.text_right,
            bdg.background_color_right,
            bdg.text_color_right,
            mBackgroundDoubleRight,
            bdg.size
        )
        ll.addView(getOneTextView)
        ll.addView(getOneTextViewRight)
        return ll
    }

    /**
     * The TextView is wrapped in its own LinearLayout so that the wrapper carries the background
     * shape at full parent height, while the text stays centred and wrap-sized inside it.
     */
    private fun getOneTextView(
        context: Context,
        message: String?,
        backgroundColor: String?,
        textColor: String?,
        backgroundResource: Int,
        sizeFont: SizeFontBadge
    ): View {

        val textView = AppCompatTextView(context)

        val params = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER

        textView.layoutParams = params

        // The same horizontal padding goes on the left and right, whatever the size.
        val horizontal = mPaddingHorizontal ?: 0
        var vertical = 0
        var verticalBottom = 0

        when (sizeFont) {
            SizeFontBadge.BIG -> {
                CommonUtils.setTextAppearance(
                    textView,
                    mBigTextAppearance
                )

                // Fallback chain: a size-specific value wins, then the general vertical padding,
                // then 0. For example, a BIG badge with no big top padding, vertical padding 8 and
                // big bottom padding 4 gets top 8 and bottom 4.
                vertical = mBigTextPaddingTop ?: mPaddingVertical ?: 0
                verticalBottom = mBigTextPaddingBottom ?: mPaddingVertical ?: 0
            }
            SizeFontBadge.MEDIUM -> {
                CommonUtils.setTextAppearance(
                    textView,
                    mMediumTextAppearance
                )

                vertical = mMediumTextPaddingTop ?: mPaddingVertical ?: 0
                verticalBottom = mMediumTextPaddingBottom ?: mPaddingVertical ?: 0
            }
            SizeFontBadge.SMALL -> {
                CommonUtils.setTextAppearance(
                    textView,
                    mSmallTextAppearance
                )
                vertical = mSmallTextPaddingTop ?: mPaddingVertical ?: 0
                verticalBottom = mSmallTextPaddingBottom ?: mPaddingVertical ?: 0
            }
        }

        textView.setPadding(horizontal, vertical, horizontal, verticalBottom)
        // An unparseable or null color gives black text; see tryParseColor.
        textView.setTextColor(tryParseColor(textColor))
        textView.maxLines = mTextMaxLines
        // Uppercasing happens here rather than through a TextView caps setting, and a null message
        // stays null.
        textView.text = if (mTextUppercase) message?.uppercase() else message

        val ll = LinearLayout(context)
        val llParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        ll.layoutParams = llParams

        // Without a background resource the wrapper has no background, so the tint below does
        // nothing and backgroundColor is ignored.
        if (backgroundResource != -1) {
            ll.setBackgroundResource(backgroundResource)
        }

        (ll.background?.mutate() as? GradientDrawable)?.setColor(
            tryParseColor(backgroundColor)
        )

        ll.addView(textView)
        return ll
    }

    /**
     * Any exception from parsing gives Color.BLACK, so a bad color string never stops a badge from
     * being built; for example, "#FF0000" parses to opaque red.
     */
    private fun tryParseColor(hexColor: String?): Int =
        try {
            hexColor.orEmpty().toColorInt()
        } catch (e: Exception) {
            Color.BLACK
        }

    private fun getSpace(): Space {
        val space = Space(context)
        // Plain ViewGroup.LayoutParams are given, so the gap is a fixed pixel size in both
        // directions.
        space.layoutParams = ViewGroup.LayoutParams(mSpaceHorizontal, mSpaceVertical)
        return space
    }
}
