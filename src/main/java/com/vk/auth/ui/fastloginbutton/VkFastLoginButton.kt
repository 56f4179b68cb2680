/*
 * Implements a login button view that shows either the current silent-auth user (avatar plus one
 * or two text lines) or a no-user action text, with a leading VK icon and a progress wheel.
 * VkFastLoginButtonPresenter drives it through the View contract: showProgress, showUser, error
 * toasts and dialogs, while clicks and attach/detach go back to the presenter. Styling comes from
 * XML attributes in the constructor and from the public setters. Each text change goes through
 * updateLineTexts, getLineText and setLineTexts, and fitsWidth measures the free width to pick the
 * longest text variant that fits. onSizeChanged centres the icons when no no-user text fits, and
 * setLayoutCallbacks keeps guidelines and texts in step with layout.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.client.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.external.VkExternalAuthContract
import com.vk.auth.external.VkExternalAuthViewDelegate
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.doOnEachLayout
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.getMarginBottom
import com.vk.core.extensions.getMarginEnd
import com.vk.core.extensions.getMarginStart
import com.vk.core.extensions.getMarginTop
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setMarginEnd
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setMargins
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setTextSizePixels
import com.vk.core.extensions.setVisible
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.utils.styledSak
import io.reactivex.rxjava3.core.Single

/**
 * Themed via styledSak before the FrameLayout super call, so inflated children resolve the same
 * theme attributes.
 */
class VkFastLoginButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.styledSak(), attrs, defStyleAttr), VkFastLoginButtonContract.View, VkExternalAuthContract.View {

    private val endIconView: View
    private val vkIconView: ImageView
    private val endIconGuideline: Guideline
    private val vkIconGuideline: Guideline
    private val contentLayout: ConstraintLayout
    private val linesContainer: LinearLayout
    private val firstLineView: TextView
    private val secondLineView: TextView
    /**
     * Typeface used when only the first line is shown; firstLineTypeface and secondLineTypeface
     * apply only in two-line mode (see setLineTexts).
     */
    private var oneLineTypeface: Typeface? = null
    private var firstLineTypeface: Typeface? = null
    private var secondLineTypeface: Typeface? = null
    private val transitionSet: TransitionSet
    /**
     * Mirrors the last value passed to showProgress; onSizeChanged and onVisibilityChanged read it
     * to keep the VK icon hidden while the spinner stands alone in centred mode.
     */
    private var progressVisible: Boolean = false
    /**
     * Set once onSizeChanged finds that no no-user text fits and switches to the centred layout.
     * While false, that check measures with measured widths (isForced), because laid-out widths
     * may be stale.
     */
    private var iconCentered = false

    /**
     * Read at construction from the vk_style ordinal; createBackground also checks it to draw a
     * stroked shape for WHITE.
     */
    private var buttonStyle = ButtonStyle.BLUE
    /**
     * Together with secondLineField, selects which SilentAuthInfo data each line shows.
     * updateLineTexts may shift the second field up when the first would be empty.
     */
    private var firstLineField = LineFieldType.ACTION

    private var secondLineField = LineFieldType.NONE

    /**
     * The button icon color
     */
    private var vkIconColor: Int
    /**
     * Tinted with textColor in applyColors, so the spinner always matches the text.
     */
    private val progressWheel: ProgressWheel
    /**
     * Notified from showUser only when a non-null user is shown.
     */
    private var userShownCallback: UserShownCallback? = null

    /**
     * The button bg color
     */
    private var backgroundColor: Int

    /**
     * The button text color
     */
    private var textColor: Int

    /**
     * The button bg corner radius
     */
    private var cornerRadius: Float

    /**
     * The button oneLine textSize
     */
    private var oneLineTextSize: Float

    /**
     * The button firstLine textSize
     */
    private var firstLineTextSize: Float

    /**
     * The button secondLine textSize
     */
    private var secondLineTextSize: Float

    /**
     * Get the button oneLine textsMargins.
     */
    var oneLineTextMargins: ItemMargins = ItemMargins(0, 0, 0, 0)
        private set

    /**
     * Get the button twoLines textsMargins.
     */
    var twoLinesTextMargins: ItemMargins = ItemMargins(0, 0, 0, 0)
        private set

    /**
     * Source of every displayed string. Replacing it through setTextGetter refreshes the lines at
     * once.
     */
    private var textGetter: TextGetter
    /**
     * These three colors back the BLUE and WHITE styles and the VkIconColor choices in the
     * resolve* helpers.
     */
    val whiteColor = context.getColorCompat(R.color.vk_white)
    val blackColor = context.getColorCompat(R.color.vk_gray_900)
    val blueColor = context.getColorCompat(R.color.vk_azure_A100)
    /**
     * Avatar loading options: circular crop with a thin border whose color comes from the theme
     * attribute.
     */
    private val imageParams = VKImageController.ImageParams(
        isCircle = true,
        borderWidth = 0.5f,
        borderColor = context.resolveColor(R.attr.vk_image_border)
    )
    /**
     * Walks the ContextWrapper chain until a FragmentActivity is found. If none is found, the !!
     * throws during construction, so the button has to be created from an activity-based context.
     */
    override val activity: FragmentActivity = run {
        // Starts from the themed context passed to FrameLayout, which wraps the caller's context.
        var ctx: Context = context
        while (ctx !is FragmentActivity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        (ctx as? FragmentActivity)!!
    }
    /**
     * Its view becomes endIconView in init, in place of the placeholder from the layout.
     */
    private val avatarController: VKImageController<View> =
        superappImage.factory.create(context)
    /**
     * Property initializers run before the init block, so the presenter already exists when init
     * calls updateTexts and getCurrentUser.
     */
    private val presenter: VkFastLoginButtonPresenter<VkFastLoginButton> =
        VkFastLoginButtonPresenter(this)
    /**
     * Receives the toast, fast-login dialog and progress wrapping calls that the contracts route
     * through this view.
     */
    private val externalAuthDelegate = VkExternalAuthViewDelegate(activity)

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate =
        DefaultCommonApiErrorViewDelegate(context)

    /**
     * Defaults are resolved first, because each attribute read below falls back to the current
     * field value. For example, a CUSTOM style without vk_bg_color keeps the default blue
     * background.
     */
    init {
        vkIconColor = resolveIconColor(buttonStyle, isDefault = true)
        backgroundColor = resolveBackgroundColor(buttonStyle, isDefault = true)
        textColor = resolveTextColor(buttonStyle, isDefault = true)
        cornerRadius = Screen.dp(10).toFloat()
        oneLineTextSize = Screen.sp(17).toFloat()
        firstLineTextSize = Screen.sp(16).toFloat()
        secondLineTextSize = Screen.sp(12).toFloat()
        textGetter = TextGetter()

        // Inflates with attachToRoot=true, so the layout becomes a child of this FrameLayout
        // before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.vk_fast_login_button_layout, this, true)
        endIconView = avatarController.view
        // The placeholder in the layout is replaced with the avatar controller's view, so the
        // avatar inherits its slot and layout params.
        findViewById<VKPlaceholderView>(R.id.fast_login_btn_end_icon).replaceWith(endIconView)
        vkIconView = findViewById(R.id.fast_login_btn_vk_icon)
        contentLayout = findViewById(R.id.fast_login_btn_content)
        linesContainer = findViewById(R.id.fast_login_btn_lines_container)
        firstLineView = findViewById(R.id.fast_login_btn_first_line)
        secondLineView = findViewById(R.id.fast_login_btn_second_line)
        progressWheel = findViewById(R.id.fast_login_btn_progress)
        endIconGuideline = findViewById(R.id.fast_login_button_end_icon_guideline)
        vkIconGuideline = findViewById(R.id.fast_login_button_vk_icon_guideline)

        // The attributes are recycled in the finally block, even if a read throws.
        val attributes =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.VkFastLoginButton,
                defStyleAttr,
                0
            )
        // These locals carry attribute values out of the try block. The setters that apply them
        // run only after the transition set exists.
        lateinit var iconMargins: ItemMargins
        lateinit var avatarItemMargins: ItemMargins
        var textsBetweenMargin = 0
        var vkIconGravity: VkIconGravity? = null
        var vkIconSize: Int = 0
        var avatarSize: Int = 0
        var progressSize: Int = 0

        try {
            // Enum attributes are stored as ordinals, so the XML values must follow the
            // declaration order of ButtonStyle and LineFieldType. An integer outside that range
            // throws here.
            buttonStyle = ButtonStyle.values()[attributes.getInt(R.styleable.VkFastLoginButton_vk_style, buttonStyle.ordinal)]
            firstLineField = LineFieldType.values()[attributes.getInt(R.styleable.VkFastLoginButton_vk_first_line_field, firstLineField.ordinal)]
            secondLineField = LineFieldType.values()[attributes.getInt(R.styleable.VkFastLoginButton_vk_second_line_field, secondLineField.ordinal)]

            if (buttonStyle == ButtonStyle.CUSTOM) {
                // -1 means the attribute is absent, in which case the default white icon from
                // resolveIconColor stays.
                val vkIconColorValue = attributes.getInt(R.styleable.VkFastLoginButton_vk_icon_color, -1)
                if (vkIconColorValue != -1) {
                    vkIconColor = resolveVkIconColor(VkIconColor.values()[vkIconColorValue])
                }
                backgroundColor =
                    attributes.getColor(R.styleable.VkFastLoginButton_vk_bg_color, backgroundColor)
                textColor = attributes.getColor(R.styleable.VkFastLoginButton_vk_textColor, textColor)
            } else {
                // For BLUE and WHITE, isDefault has no effect; each style maps to fixed colors.
                vkIconColor = resolveIconColor(buttonStyle, isDefault = false)
                backgroundColor = resolveBackgroundColor(buttonStyle, isDefault = false)
                textColor = resolveTextColor(buttonStyle, isDefault = false)
            }
            cornerRadius =
                attributes.getDimension(R.styleable.VkFastLoginButton_vk_corner_radius, cornerRadius)
            oneLineTextSize =
                attributes.getDimension(R.styleable.VkFastLoginButton_vk_one_line_textSize, oneLineTextSize)
            firstLineTextSize =
                attributes.getDimension(R.styleable.VkFastLoginButton_vk_first_line_textSize, firstLineTextSize)
            secondLineTextSize =
                attributes.getDimension(R.styleable.VkFastLoginButton_vk_second_line_textSize, secondLineTextSize)

            // Every margin falls back to what the inflated layout already gave the view, so only
            // the sides that are set override the XML.
            iconMargins = ItemMargins (
                start = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_icon_marginStart, vkIconView.getMarginStart()),
                top = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_icon_marginTop, vkIconView.getMarginTop()),
                end = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_icon_marginEnd, vkIconView.getMarginEnd()),
                bottom = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_icon_marginBottom, vkIconView.getMarginBottom())
            )

            val avatarMarginBottom = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_avatar_marginBottom, avatarController.view.getMarginBottom())
            val avatarMarginEnd = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_avatar_marginEnd, avatarController.view.getMarginEnd())
            val avatarMarginStart = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_avatar_marginStart, avatarController.view.getMarginStart())
            val avatarMarginTop = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_avatar_marginTop, avatarController.view.getMarginTop())
            avatarItemMargins = ItemMargins (
                    avatarMarginStart,
                    avatarMarginTop,
                    avatarMarginEnd,
                    avatarMarginBottom,
            )

            // Start and end are shared by both text modes. Vertical defaults differ: 11dp top and
            // bottom for one line, 6dp top and 7dp bottom for two lines.
            oneLineTextMargins = ItemMargins (
                start = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_marginStart, linesContainer.getMarginStart()),
                top = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_oneLine_marginTop, Screen.dp(11)),
                end = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_marginEnd, linesContainer.getMarginEnd()),
                bottom = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_oneLine_marginBottom, Screen.dp(11))
            )

            twoLinesTextMargins = ItemMargins (
                start = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_marginStart, linesContainer.getMarginStart()),
                top = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_twoLines_marginTop, Screen.dp(6)),
                end = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_marginEnd, linesContainer.getMarginEnd()),
                bottom = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_texts_twoLines_marginBottom, Screen.dp(7))
            )

            // With no custom font, the inflated first-line typeface is used for one-line mode as
            // well.
            oneLineTypeface = VkAuthViewUtils.getFont(
                context,
                attributes,
                R.styleable.VkFastLoginButton_vk_one_line_fontFamily
            ) ?: firstLineView.typeface

            firstLineTypeface = VkAuthViewUtils.getFont(
                context,
                attributes,
                R.styleable.VkFastLoginButton_vk_first_line_fontFamily
            ) ?: firstLineView.typeface

            secondLineTypeface = VkAuthViewUtils.getFont(
                context,
                attributes,
                R.styleable.VkFastLoginButton_vk_second_line_fontFamily
            ) ?: secondLineView.typeface

            textsBetweenMargin = attributes.getDimensionPixelSize(
                R.styleable.VkFastLoginButton_vk_texts_betweenMargin,
                secondLineView.getMarginTop()
            )

            // Stays null unless the attribute is present, so the bias from the layout XML is left
            // untouched.
            vkIconGravity = if (attributes.hasValue(R.styleable.VkFastLoginButton_vk_left_icon_gravity)) {
                VkIconGravity.values()[attributes.getInt(
                    R.styleable.VkFastLoginButton_vk_left_icon_gravity,
                    0
                )]
            } else {
                null
            }

            // 0 means the size was not given. Below, takeIf skips the setter so the layout's own
            // size stays.
            vkIconSize = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_icon_size, 0)
            avatarSize = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_avatar_size, 0)
            progressSize = attributes.getDimensionPixelSize(R.styleable.VkFastLoginButton_vk_progress_size, 0)
        } finally {
            attributes.recycle()
        }

        // ChangeBounds animates the icons, avatar and spinner but excludes the text container and
        // both lines, so text jumps to its new place while Fade animates visibility changes. Both
        // run together over 300 ms.
        transitionSet = TransitionSet().apply {
            addTransition(ChangeBounds().excludeTarget(linesContainer, true).excludeTarget(firstLineView, true).excludeTarget(secondLineView, true))
            addTransition(Fade())
            duration = 300L
            ordering = TransitionSet.ORDERING_TOGETHER
            interpolator = FastOutSlowInInterpolator()
        }

        // A click goes to the presenter's continue flow. The click lock is handled by the
        // setOnClickListenerWithLock extension.
        setOnClickListenerWithLock {
            presenter.onContinueClick()
        }

        vkIconGravity?.let { setVkIconGravity(it) }
        vkIconSize.takeIf { it != 0 }?.let { setVkIconSize(vkIconSize) }
        avatarSize.takeIf { it != 0 }?.let { setAvatarSize(avatarSize) }
        progressSize.takeIf { it != 0 }?.let { setProgressSize(progressSize) }
        setVkIconMargins(iconMargins)
        setAvatarMargins(avatarItemMargins)
        setTextsBetweenMargin(textsBetweenMargin)

        // Colors, texts and layout callbacks are applied last, once all attribute values are in
        // the fields.
        applyColors()
        updateTexts()
        setLayoutCallbacks()
    }

    /**
     * Get the button avatar margins.
     */
    val avatarMargins: ItemMargins
        get() = ItemMargins.fromView(avatarController.view)

    /**
     * The presenter's current user's 200px photo, or null when there is no user. The avatar shown
     * by showUser uses photo100 instead.
     */
    val avatarUrl: String?
        get() = presenter.getCurrentUser()?.photo200

    /**
     * Get the button vk icon margins.
     */
    val vkIconMargins: ItemMargins
        get() = ItemMargins.fromView(vkIconView)

    /**
     * The presenter is attached after the view joins the window and detached before it leaves, so
     * it never works with a detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView()
    }

    override fun onDetachedFromWindow() {
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    /**
     * Two layouts. When no no-user text fits, the VK icon is centred (end constraint to parent,
     * bias 0.5, symmetric margins) and the end icon is biased to the middle. Once centred, a later
     * size change that leaves room anchors the icon back at the start with bias 0 and puts the end
     * icon after the text at bias 1.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The forced check uses measured widths until the centred layout has been applied once.
        if (isNoUserTextUnfit(!iconCentered)) {
            iconCentered = true
            // While the spinner shows in centred mode, the icon is hidden so the two do not
            // overlap in the middle.
            if (progressVisible) {
                vkIconView.setInvisible()
            }

            ConstraintSet().let {
                it.clone(contentLayout)
                it.connect(vkIconView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.setHorizontalBias(vkIconView.id, 0.5f)
                it.applyTo(contentLayout)
            }

            // Copies the start margin to the end so the centred icon sits evenly.
            vkIconView.setMarginEnd(vkIconView.getMarginStart())
            (endIconView.layoutParams as ConstraintLayout.LayoutParams).let {
                it.startToStart = contentLayout.id
                it.horizontalBias = 0.5F
                endIconView.layoutParams = it
            }
        } else if (iconCentered) {
            vkIconView.setVisible()
            ConstraintSet().let {
                it.clone(contentLayout)
                it.connect(vkIconView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.setHorizontalBias(vkIconView.id, 0f)
                it.applyTo(contentLayout)
            }
            (endIconView.layoutParams as ConstraintLayout.LayoutParams).let {
                it.startToEnd = linesContainer.id
                it.horizontalBias = 1F
                endIconView.layoutParams = it
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // May be called from the super constructor before the presenter exists
        if (presenter == null) return

        // Becoming visible triggers a fresh presenter load with the spinner shown.
        if (visibility == VISIBLE) {
            presenter.reload(showSpinner = true)
        }

        // Keeps the VK icon hidden if visibility returns while the spinner shows in centred mode.
        if (isNoUserTextUnfit(false) && progressVisible) {
            vkIconView.setInvisible()
        }
    }

    /**
     * Same as the reload on becoming visible: the presenter reloads with the spinner shown.
     */
    fun reload() {
        presenter.reload(showSpinner = true)
    }

    fun setAvatarMargins(margins: ItemMargins) {
        margins.apply(avatarController.view)
    }

    /**
     * Writing width and height into the existing params does not relayout by itself; assigning
     * layoutParams back requests the layout.
     */
    fun setAvatarSize(avatarSize: Int) {
        val frame = avatarController.view
        frame.layoutParams.width = avatarSize
        frame.layoutParams.height = avatarSize
        frame.layoutParams = frame.layoutParams
    }

    /**
     * The background is rebuilt only when the radius changes, because the drawable bakes the
     * radius in.
     */
    fun setBackgroundCornerRadius(bgCornerRadius: Float) {
        if (cornerRadius != bgCornerRadius) {
            cornerRadius = bgCornerRadius
            setBackground(createBackground())
        }
    }

    /**
     * For CUSTOM, the resolve helpers return the current field values, so switching to CUSTOM here
     * keeps the colors already in use. New custom colors come from setCustomStyle.
     */
    fun setButtonStyle(buttonStyle: ButtonStyle) {
        if (this.buttonStyle == buttonStyle) return
        this.buttonStyle = buttonStyle
        backgroundColor = resolveBackgroundColor(buttonStyle, isDefault = false)
        textColor = resolveTextColor(buttonStyle, isDefault = false)
        vkIconColor = resolveIconColor(buttonStyle, isDefault = false)
        applyColors()
    }

    /**
     * Forces CUSTOM and applies the given colors directly. The icon color is limited to the
     * VkIconColor choices.
     */
    @JvmOverloads
    fun setCustomStyle(
        bgColor: Int,
        textColor: Int,
        vkIconColor: VkIconColor = VkIconColor.BLUE
    ) {
        buttonStyle = ButtonStyle.CUSTOM
        backgroundColor = bgColor
        this.textColor = textColor
        this.vkIconColor = resolveVkIconColor(vkIconColor)
        applyColors()
    }

    fun setFirstLineField(firstLineFieldType: LineFieldType) {
        if (firstLineField != firstLineFieldType) {
            firstLineField = firstLineFieldType
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    /**
     * The one-line and first/second line sizes take effect through setLineTexts, which is reached
     * by refreshing the texts for the current user.
     */
    fun setFirstLineTextSize(firstLineTextSize: Float) {
        if (this.firstLineTextSize != firstLineTextSize) {
            this.firstLineTextSize = firstLineTextSize
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    /**
     * No equality check, unlike the field and size setters: setting a typeface always refreshes
     * the texts.
     */
    fun setFirstLineTypeface(firstLineTypeface: Typeface) {
        this.firstLineTypeface = firstLineTypeface
        updateTexts()
    }

    @Deprecated("Use setVkIconGravity instead", ReplaceWith("setVkIconGravity(VkFastLoginButton.VkIconGravity.)"))
    fun setLeftIconGravity(gravity: Int) {
        // 0 maps to START; any other value maps to TEXT.
        setVkIconGravity(if (gravity == 0) VkIconGravity.START else VkIconGravity.TEXT)
    }

    fun setOneLineTextSize(oneLineTextSize: Float) {
        if (this.oneLineTextSize != oneLineTextSize) {
            this.oneLineTextSize = oneLineTextSize
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    fun setOneLineTextsMargins(margins: ItemMargins) {
        oneLineTextMargins = margins
        updateTexts()
    }

    fun setOneLineTypeface(oneLineTypeface: Typeface) {
        this.oneLineTypeface = oneLineTypeface
        updateTexts()
    }

    fun setProgressSize(progressSize: Int) {
        val progress = progressWheel
        progress.layoutParams.width = progressSize
        progress.layoutParams.height = progressSize
        progress.layoutParams = progress.layoutParams
    }

    fun setSecondLineField(secondLineFieldType: LineFieldType) {
        if (secondLineField != secondLineFieldType) {
            secondLineField = secondLineFieldType
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    fun setSecondLineTextSize(secondLineTextSize: Float) {
        if (this.secondLineTextSize != secondLineTextSize) {
            this.secondLineTextSize = secondLineTextSize
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    fun setSecondLineTypeface(secondLineTypeface: Typeface) {
        this.secondLineTypeface = secondLineTypeface
        updateTexts()
    }

    /**
     * Passed straight to the presenter; this view has no layout change of its own for it.
     */
    fun setTermsAreShown(shown: Boolean) {
        presenter.setTermsAreShown(shown)
    }

    /**
     * Compared with equals; a plain TextGetter has no equals override, so any new instance counts
     * as a change.
     */
    fun setTextGetter(textGetter: TextGetter) {
        if (this.textGetter != textGetter) {
            this.textGetter = textGetter
            updateLineTexts(presenter.getCurrentUser())
        }
    }

    /**
     * Only the second line's top margin changes, so it matters only in two-line mode.
     */
    fun setTextsBetweenMargin(margin: Int) {
        secondLineView.setMarginTop(margin)
    }

    /**
     * Set the button twoLine textsMargins.
     */
    fun setTwoLinesTextsMargins(margins: ItemMargins) {
        twoLinesTextMargins = margins
        updateTexts()
    }

    /**
     * Set the callback called on user showed
     */
    fun setUserShownCallback(callback: UserShownCallback) {
        userShownCallback = callback
    }

    /**
     * Adjusts only the horizontal bias within the icon's current constraints: 0 keeps it at the
     * start side, 1 pushes it toward the text side.
     */
    fun setVkIconGravity(vkIconGravity: VkIconGravity) {
        (vkIconView.layoutParams as ConstraintLayout.LayoutParams).let {
            it.horizontalBias = when (vkIconGravity) {
                VkIconGravity.START -> 0F
                VkIconGravity.TEXT -> 1F
            }
            vkIconView.layoutParams = it
        }
    }

    fun setVkIconMargins(margins: ItemMargins) {
        margins.apply(vkIconView)
    }

    fun setVkIconSize(vkIconSize: Int) {
        val icon = vkIconView
        icon.layoutParams.width = vkIconSize
        icon.layoutParams.height = vkIconSize
        icon.layoutParams = icon.layoutParams
    }

    override fun showErrorToast(error: String) {
        externalAuthDelegate.showErrorToast(error)
    }

    override fun showFastLoginDialog(user: SilentAuthInfo?) {
        externalAuthDelegate.showFastLoginDialog(user)
    }

    /**
     * beginDelayedTransition is called before any change so that the visibility and bounds changes
     * below animate together.
     */
    override fun showProgress(loading: Boolean) {
        TransitionManager.beginDelayedTransition(this, transitionSet)
        // While loading, the lines switch to the no-user text and the avatar becomes invisible,
        // keeping its space so the text does not shift. Hiding the spinner leaves texts and avatar
        // as they are; showUser updates them.
        if (loading) {
            progressWheel.setVisible()
            updateLineTexts(null)
            avatarController.view.setInvisible()
            if(isNoUserTextUnfit(false)) {
                vkIconView.setInvisible()
            }
        } else {
            if(isNoUserTextUnfit(false)) {
                vkIconView.setVisible()
            }
            progressWheel.setGone()
        }
        progressVisible = loading
    }

    /**
     * The avatar appears only when the user has a photo100 and a no-user text fits. In the centred
     * layout it stays invisible even with a photo.
     */
    override fun showUser(user: SilentAuthInfo?) {
        TransitionManager.beginDelayedTransition(this, transitionSet)
        val profilePhoto = user?.photo100
        if (profilePhoto != null && !isNoUserTextUnfit(false)) {
            avatarController.view.setVisible()
            avatarController.load(profilePhoto, imageParams)
        } else {
            avatarController.view.setInvisible()
        }
        updateLineTexts(user)
        // The callback runs after the texts are set, and only for a real user.
        user?.let { userShownCallback?.onUserShown(it) }
    }

    /**
     * Public refresh entry point; also called by the layout callback whenever the first line
     * changes size.
     */
    fun updateTexts() {
        updateLineTexts(presenter.getCurrentUser())
    }

    override fun <T> wrapProgress(single: Single<T>): Single<T> = externalAuthDelegate.wrapProgress(single)

    /** True when no non-empty no-user text fits into the available width. */
    private fun isNoUserTextUnfit(isForced: Boolean): Boolean {
        val view = firstLineView
        val text = ActionTextSize.values().firstNotNullOfOrNull {
            val noUserText = textGetter.getNoUserText(context, it)
            if (fitsWidth(noUserText, view, isForced)) {
                noUserText
            } else {
                null
            }
        }
        return text.isNullOrEmpty()
    }

    /**
     * Registers two kinds of layout hooks: a persistent text re-check and one-shot guideline
     * placement for each icon.
     */
    private fun setLayoutCallbacks() {

        val view = firstLineView
        // The starting size is whatever the view measures before its first layout. Later layouts
        // refresh the texts only when the measured size differs from the last one seen.
        var lastWidth = view.measuredWidth
        var lastHeight = view.measuredHeight
        // Re-evaluate the texts whenever the first line changes its size
        view.doOnEachLayout {
            if (view.measuredWidth != lastWidth || view.measuredHeight != lastHeight) {
                lastWidth = view.measuredWidth
                lastHeight = view.measuredHeight
                updateTexts()
            }
        }

        // Both guidelines get the same inset: the full horizontal footprint of the wider of the VK
        // icon and the avatar. Example: icon 24px with margins 12 and 12, avatar 20px: the icon is
        // wider, so both guidelines sit 48px from their edges and the text area stays centred
        // between them.
        fun setGuidelines() {
            val position = if (vkIconView.width > avatarController.view.width) {
                vkIconView.width + vkIconView.getMarginStart() + vkIconView.getMarginEnd()
            } else {
                avatarController.view.width + avatarController.view.getMarginStart() + avatarController.view.getMarginEnd()
            }
            vkIconGuideline.setGuidelineBegin(position)
            endIconGuideline.setGuidelineEnd(position)
        }

        // Each icon needs real widths. If it has not been laid out, a listener waits for its first
        // layout, removes itself and then places the guidelines; otherwise they are placed at
        // once.
        if (ViewCompat.isLaidOut(vkIconView)) {
            setGuidelines()
        } else {
            vkIconView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    setGuidelines()
                }
            })
        }
        if (ViewCompat.isLaidOut(endIconView)) {
            setGuidelines()
        } else {
            endIconView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    setGuidelines()
                }
            })
        }
    }

    /**
     * Ripple, icon tint, both text colors and the spinner all follow the current style fields, so
     * any color change must end with this call.
     */
    private fun applyColors() {
        setBackground(createBackground())
        vkIconView.imageTintList = ColorStateList.valueOf(vkIconColor)
        firstLineView.setTextColor(textColor)
        secondLineView.setTextColor(textColor)
        progressWheel.setBarColor(textColor)
    }

    /**
     * With a user, line fields may be shifted up. Example: first=PHONE, second=ACTION and a blank
     * phone gives the ACTION text on line one and nothing on line two. Without a user, only line
     * one is filled with the no-user text.
     */
    private fun updateLineTexts(info: SilentAuthInfo?) {
        if (info != null) {
            // If the first field is NONE, the second field moves up so the visible text never sits
            // on line two alone.
            val (firstLine, secondLine) = if (firstLineField == LineFieldType.NONE) {
                secondLineField to LineFieldType.NONE
            } else if (firstLineField == LineFieldType.PHONE && info.phone.isNullOrBlank() && secondLineField != LineFieldType.NONE) {
                secondLineField to LineFieldType.NONE
            } else {
                firstLineField to secondLineField
            }
            setLineTexts(
                getLineText(firstLine, info, firstLineView, isFirstLine = true),
                getLineText(secondLine, info, secondLineView, isFirstLine = false)
            )
        } else {
            setLineTexts(
                firstLineView.let { view ->
                    val defaultText = textGetter.getNoUserDefaultText(context)
                    val text = textGetter.getNoUserText(context)
                    // When the getter returns the default no-user text, the longest size variant
                    // that fits is chosen; text from an overriding getter is shown as is, with no
                    // width check.
                    when (text) {
                        defaultText -> {
                            ActionTextSize.values().firstNotNullOfOrNull {
                                val noUserText = textGetter.getNoUserText(context, it)
                                if (fitsWidth(noUserText, view, isForced = false)) {
                                    noUserText
                                } else {
                                    null
                                }
                            }
                        }
                        else -> text
                    }
                },
                null
            )
        }
    }

    /**
     * isDefault=true is used only at construction. Otherwise CUSTOM returns the field's current
     * value, so a custom color is kept.
     */
    private fun resolveIconColor(style: ButtonStyle, isDefault: Boolean): Int {
        return when (style) {
            ButtonStyle.BLUE -> whiteColor
            ButtonStyle.WHITE -> blueColor
            ButtonStyle.CUSTOM -> if (isDefault) whiteColor else vkIconColor
        }
    }

    private fun resolveTextColor(style: ButtonStyle, isDefault: Boolean): Int {
        return when (style) {
            ButtonStyle.BLUE -> whiteColor
            ButtonStyle.WHITE -> blackColor
            ButtonStyle.CUSTOM -> if (isDefault) whiteColor else textColor
        }
    }

    private fun resolveBackgroundColor(style: ButtonStyle, isDefault: Boolean): Int {
        return when (style) {
            ButtonStyle.BLUE -> blueColor
            ButtonStyle.WHITE -> whiteColor
            ButtonStyle.CUSTOM -> if (isDefault) blueColor else backgroundColor
        }
    }

    private fun resolveVkIconColor(color: VkIconColor): Int {
        return when (color) {
            VkIconColor.WHITE -> whiteColor
            VkIconColor.BLUE -> blueColor
        }
    }

    /**
     * The ripple takes textColor as its color, so touch feedback matches the text. The mask uses
     * the same rounded radii so the ripple stays inside the corners.
     */
    private fun createBackground(): Drawable {
        val colors = ColorStateList.valueOf(textColor)
        // RoundRectShape expects eight values, an x and y radius for each of the four corners; all
        // get cornerRadius.
        val radii = FloatArray(8).also { it.fill(cornerRadius) }
        // WHITE gets a GradientDrawable with a 1dp border in the theme's image border color so it
        // stands out on light backgrounds. Other styles get a plain filled rounded shape.
        val shape = if (buttonStyle == ButtonStyle.WHITE) {
            GradientDrawable().also { gradientDrawable ->
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                gradientDrawable.cornerRadius = cornerRadius
                gradientDrawable.setColor(ColorStateList.valueOf(backgroundColor))
                gradientDrawable.setStroke(
                    Screen.dp(1),
                    context.resolveColor(R.attr.vk_image_border)
                )
            }
        } else {
            ShapeDrawable(RoundRectShape(radii, null, null)).also {
                it.paint.color = backgroundColor
            }
        }
        val mask = ShapeDrawable(RoundRectShape(radii, null, null))
        mask.paint.color = context.getColorCompat(R.color.vk_black_alpha35)
        return RippleDrawable(colors, shape, mask)
    }

    private fun getLineText(
        lineField: LineFieldType,
        info: SilentAuthInfo,
        lineView: TextView,
        isFirstLine: Boolean
    ): String? {
        // ACTION compares the open getActionText with the final getDefaultActionText. When equal,
        // the first size that fits is used: BIG with the name, then SMALL, then NONE's empty text.
        // When a subclass returns other text, it is used as is.
        return when (lineField) {
            LineFieldType.NONE -> null
            LineFieldType.ACTION -> {
                val actionText = textGetter.getActionText(context, info.firstName, info.lastName)
                val defaultText = textGetter.getDefaultActionText(context, info.firstName)
                if (actionText == defaultText) {
                    ActionTextSize.values().firstNotNullOfOrNull {
                        textGetter.getActionText(context, info.firstName, info.lastName, it).takeIf { text ->
                            fitsWidth(text, lineView, isForced = false)
                        }
                    }
                } else {
                    actionText
                }
            }
            // Only on the first line does an empty or null phone fall back to the action text. On
            // the second line, or for a blank but non-empty phone, the phone text is shown; null
            // becomes an empty string.
            LineFieldType.PHONE -> {
                if ((info.phone.isNullOrEmpty() && isFirstLine)) {
                    getLineText(LineFieldType.ACTION, info, lineView, isFirstLine = true)
                } else {
                    textGetter.getPhoneText(context, info.phone ?: "")
                }
            }
        }
    }

    /**
     * Empty or null first text hides both lines. Otherwise the second line decides the mode:
     * one-line mode uses the one-line typeface, margins and size, and two-line mode uses the first
     * and second line settings. The margins go on the container holding both lines.
     */
    private fun setLineTexts(firstLine: String?, secondLine: String?) {
        firstLineView.text = firstLine
        secondLineView.text = secondLine
        if(firstLine.isNullOrEmpty()) {
            firstLineView.setGone()
            secondLineView.setGone()
        } else if (secondLine.isNullOrEmpty()) {
            firstLineView.setVisible()
            secondLineView.setGone()
            firstLineView.typeface = oneLineTypeface
            oneLineTextMargins.apply(linesContainer)
            firstLineView.setTextSizePixels(oneLineTextSize)
        } else {
            firstLineView.setVisible()
            secondLineView.setVisible()
            firstLineView.typeface = firstLineTypeface
            secondLineView.typeface = secondLineTypeface
            twoLinesTextMargins.apply(linesContainer)
            firstLineView.setTextSizePixels(firstLineTextSize)
            secondLineView.setTextSizePixels(secondLineTextSize)
        }
    }

    /** Checks whether [text] fits between the vk icon and the end icon. */
    private fun fitsWidth(text: String, view: TextView, isForced: Boolean): Boolean {
        // A zero width means the button has not been laid out, so every text is treated as
        // fitting. For WRAP_CONTENT, the button first measures itself to the parent's width and
        // its own height, and that measured width is used.
        val widthValue = if (width != 0) {
            when (layoutParams.width){
                LayoutParams.WRAP_CONTENT -> {
                    (parent as? View)?.let {
                        this.measure(
                            MeasureSpec.makeMeasureSpec(it.width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        )
                    }
                    this.measuredWidth
                }
                else -> width
            }
        } else {
            return true
        }
        val vkIconView = vkIconView
        // isForced uses measured widths, available after measure but before the layout that sets
        // width.
        val iconWidth = if (isForced) vkIconView.measuredWidth else vkIconView.width
        val endIconWidth = if (isForced) endIconView.measuredWidth else endIconView.width
        // Free width is the button width minus each icon's width and horizontal margins. Example:
        // 300 wide, VK icon 28 with margins 12 and 8, avatar 36 with margins 8 and 8: 300 - 48 -
        // 52 = 200px for text.
        val realWidth = widthValue -
            (iconWidth + vkIconView.getMarginStart() + vkIconView.getMarginEnd()) -
            (endIconWidth + endIconView.getMarginStart() + endIconView.getMarginEnd())
        view.requestLayout()
        // breakText counts how many leading characters fit within realWidth; the text fits only
        // when every character fits.
        return view.paint.breakText(text, true, realWidth.toFloat(), null) >= text.length
    }

    /**
     * Ordinals are the values used by the vk_first_line_field and vk_second_line_field attributes,
     * so the order must match the XML definition.
     */
    enum class LineFieldType {
        /** There will be no text. */
        NONE,
        /** Text of the primary action. */
        ACTION,
        /** Phone number of the user for which authorization is performed. */
        PHONE,
    }

    /**
     * firstNotNullOfOrNull walks these in declaration order, so the order sets the fallback
     * sequence from longest to empty.
     */
    enum class ActionTextSize {
        /** Text of the big action with name. Is the default. */
        BIG,

        /** Text of the small action without name. */
        SMALL,

        /** Empty text. */
        NONE
    }

    /**
     * Ordinal 0 is START, which is also what the deprecated setLeftIconGravity maps 0 to.
     */
    enum class VkIconGravity {
        START,
        TEXT
    }

    /**
     * Ordinals match vk_style; CUSTOM takes its colors from the attributes or from setCustomStyle
     * instead of fixed values.
     */
    enum class ButtonStyle {
        BLUE,
        WHITE,
        CUSTOM
    }

    /**
     * Ordinals match vk_icon_color, which is read only when the style is CUSTOM.
     */
    enum class VkIconColor {
        WHITE,
        BLUE
    }

    /**
     * Plain pixel values, start/top/end/bottom, in the order setMargins takes them.
     */
    data class ItemMargins(val start: Int, val top: Int, val end: Int, val bottom: Int) {
        companion object {
            /**
             * Takes a snapshot of the view's current margins; later changes to the view do not
             * affect it.
             */
            fun fromView(view: View): ItemMargins =
                ItemMargins(view.getMarginStart(), view.getMarginTop(), view.getMarginEnd(), view.getMarginBottom())
        }

        fun apply(view: View) = view.setMargins(start, top, end, bottom)
    }

    /**
     * Subclasses can override the open getters to change wording. getDefaultActionText and
     * getNoUserDefaultText are final, and the view compares against them to decide whether the
     * automatic size fallback applies.
     */
    open class TextGetter {
        /** Text of the action if there is a user. */
        open fun getActionText(
            context: Context,
            firstName: String,
            lastName: String,
            actionTextSize: ActionTextSize = ActionTextSize.BIG
        ): String {
            return when (actionTextSize) {
                ActionTextSize.BIG -> getDefaultActionText(context, firstName)
                ActionTextSize.SMALL -> context.getString(R.string.vk_auth_account_continue)
                ActionTextSize.NONE -> ""
            }
        }

        /** Default text of the action if there is a user, with the first name. */
        fun getDefaultActionText(
            context: Context,
            firstName: String
        ): String {
            return context.getString(R.string.vk_auth_account_continue_as, firstName)
        }

        /** Default text of the action if there is no user. */
        fun getNoUserDefaultText(
            context: Context
        ): String {
            return context.getString(R.string.vk_connect_external_service_login_vkid)
        }

        /**
         * BIG returns exactly getNoUserDefaultText, which is what lets updateLineTexts detect
         * unchanged default text.
         */
        open fun getNoUserText(
            context: Context,
            actionTextSize: ActionTextSize = ActionTextSize.BIG
        ): String {
            return when (actionTextSize) {
                ActionTextSize.BIG -> getNoUserDefaultText(context)
                ActionTextSize.SMALL -> context.getString(R.string.vk_connect_external_service_vkid)
                ActionTextSize.NONE -> ""
            }
        }

        /** User phone number with asterisks shown as bullets. */
        open fun getPhoneText(context: Context, phone: String): String {
            // A null result from the formatter becomes an empty string, which setLineTexts treats
            // as no second line.
            return VkPhoneFormatUtils.replacePhoneAsterisksWithBullets(phone) ?: ""
        }
    }

    /**
     * Implemented by callers who need to know which user the button ended up showing; see
     * setUserShownCallback.
     */
    interface UserShownCallback {
        fun onUserShown(silentAuthInfo: SilentAuthInfo)
    }
}
