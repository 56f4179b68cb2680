package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.core.apps.BuildInfo
import com.vk.core.contract.ImageRequest
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setTextColorRes
import com.vk.core.extensions.toActivitySafe
import com.vk.core.ui.R
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.bottomsheet.internal.ContentSnapStrategy
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.ModalController
import com.vk.core.ui.bottomsheet.internal.PeekHeightSnapStrategy
import com.vk.core.ui.ext.setSize
import com.vk.core.ui.utils.CardsDrawable
import com.vk.core.ui.utils.SimpleAdapter
import com.vk.core.ui.utils.SimpleItem
import com.vk.core.ui.view.RecoloredDrawable
import com.vk.core.util.Dismissable
import com.vk.core.util.Screen

/**
 * Модальный лист
 */
open class ModalBottomSheet : BaseModalDialogFragment(), ModalDialogInterface, Dismissable {

    private val controller: ModalController by lazy { ModalController(this) }

    protected var isFullScreen = false
    protected var hasComposeContent = false
    protected var expandedOnAppear = false
    protected var wrapNonScrollableContent = true
    protected var customBehaviorProvider: ((ContentSnapStrategy, OnApplyWindowInsetsListener?) -> ModalBottomSheetBehavior<ViewGroup>)? = null
    protected var title: CharSequence? = null
    protected var titleTextAppearance: Int? = null
    protected var isTitleAppearing = false
    protected var subtitle: CharSequence? = null
    protected var endTitle: CharSequence? = null
    protected var endTitleClickListener: (android.view.View.() -> Unit)? = null
    protected var endDrawable: Drawable? = null
    protected var endDrawableDescription: CharSequence? = null
    protected var positiveButtonText: CharSequence? = null
    protected var positiveButtonListener: ModalDialogInterface.OnClickListener? = null
    protected var positiveButtonBackgroundRes: Int? = null
    protected var negativeButtonText: CharSequence? = null
    protected var negativeButtonListener: ModalDialogInterface.OnClickListener? = null
    protected var onEndClickListener: (android.view.View.() -> Unit)? = null
    protected var onOutsideClickListener: (android.view.View.() -> Unit)? = null
    protected var onDismissListener: DialogInterface.OnDismissListener? = null
    protected var onConfigurationChangeListener: ((ModalBottomSheetDialog?) -> Unit)? = null
    protected var contentSnapStrategy: ContentSnapStrategy? = null
    protected var onApplyWindowInsetsListener: OnApplyWindowInsetsListener? = null
    protected var onCancelListener: ModalDialogInterface.OnCancelListener? = null
    protected var onKeyListener: DialogInterface.OnKeyListener? = null
    protected var bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null
    protected var withToolbarShadow = true
    protected var separatorShadowMode = false
    protected var forceAdjustPan = false
    protected var isWindowFullscreen = false
    protected var hideSystemNavBar = false
    private var closeButtonAction: (() -> Unit)? = null
    private var closeButtonInvisible = false
    protected var customBottomContent: View? = null
    protected var backgroundFullScreenColor = -1
    protected var backgroundColor = -1
    protected var contentSpace = 0
    protected var dimAmount = -1f
    protected var customBackground: Drawable? = null
    protected var anchorView: View? = null
    protected var anchorId: Int? = null
    protected var customTopPadding = -1
    protected var customBottomPadding = -1
    protected var contentBottomPadding = -1
    protected var contentTopPadding = -1
    protected var maxWidth = MAX_WIDTH
    protected var withoutToolbar = false
    protected var handleToolbar = true
    protected var toolbarIconColor: Int? = null
    protected var cancellableOnSwipe: Boolean = true
    protected var cancelableByButtonClicks: Boolean = true
    protected var withoutBackground: Boolean = false
    protected var navigationBarColor: Int = 0
    protected var fullWidthView: Boolean = false
    protected var disableFitsSystemWindows = false
    protected open var marginParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    protected var fullHeight: Boolean = false
    protected var invalidateSheetStateOnLayout: Boolean = false
    protected var themeId: Int = -1
    protected var cornerRadius = ModalBottomSheetDialog.DEFAULT_CORNER_RADIUS
    protected var forceClipContent = false

    /**
     * Закрыть модальный лист
     */
    override fun dismiss() {
        // If the normal dismiss throws, for example after the state was saved, the sheet falls
        // back to closing with state loss. Either way, the anchor view and child are then removed
        // from the controller.
        try {
            super.dismiss()
        } catch (e: Exception) {
            super.dismissAllowingStateLoss()
        }
        controller.removeAnchorView()
        controller.removeChild()
    }

    /**
     * Закрыть модальный лист, допуская потерю состояния
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        controller.removeAnchorView()
        controller.removeChild()
    }

    /**
     * Изменить фон
     *
     * @throws IllegalArgumentException в debug-сборке, если у модального листа нет тулбара
     */
    fun changeBackground(color: Int) {
        // Only a fullscreen sheet with a toolbar gets a toolbar background and rounded edges. In
        // other cases debug builds throw. Release builds skip the toolbar and still recolour the
        // root view.
        if (isFullScreen && !withoutToolbar) {
            toolbar.setBackgroundColor(color)
            (dialog as ModalBottomSheetDialog).makeRoundedEdges(toolbar)
        } else if (BuildInfo.isDebugApp()) {
            throw IllegalArgumentException("Card bottomsheet hasn't toolbar view!")
        }
        rootView?.setBackgroundColor(color)
    }

    /**
     * Очистить bottom sheet callback
     */
    fun clearBottomSheetCallback() {
        (dialog as? ModalBottomSheetDialog)?.setBottomSheetCallback(null)
    }

    /**
     * Контейнер с кнопками
     */
    val buttonsContainer: ViewGroup
        get() = if (isFullScreen) (dialog as ModalBottomSheetDialog).buttonsContainer
        else controller.getButtonsContainer()

    /**
     * Вью сообщения
     *
     * @throws IllegalArgumentException для фулскринового модального листа, у которого нет сообщения
     */
    val messageView: TextView
        get() = if (!isFullScreen) controller.getMessageView()
        else throw IllegalArgumentException("Fullscreen bottomsheet hasn't message view!")

    /**
     * Кнопка подтверждения
     */
    val positiveButton: TextView?
        get() = if (isFullScreen) (dialog as ModalBottomSheetDialog).positiveButton
        else controller.getPositiveButton()

    /**
     * Корневая вьюшка
     */
    val rootView: View?
        get() = controller.getRootView()

    /**
     * Тулбар
     *
     * @throws IllegalArgumentException для карточного модального листа, у которого нет тулбара
     */
    val toolbar: ViewGroup
        get() = if (isFullScreen) (dialog as ModalBottomSheetDialog).toolbar
        else throw IllegalArgumentException("Card bottomsheet hasn't toolbar view!")

    /**
     * The theme depends on isFullScreen, so that flag must be set before the dialog is created.
     * The builder does this in create.
     */
    override fun getTheme(): Int =
        if (isFullScreen) R.style.VkFullScreenBottomSheetTheme else R.style.VkBottomSheetTheme

    /**
     * Скрыть модальный лист
     */
    fun hide() {
        dialog?.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationChangeListener?.invoke(dialog as? ModalBottomSheetDialog)
        updateDialogWidth()
    }

    /**
     * On restore the dialog is rebuilt without content and closed after 100 ms, because the views
     * and listeners set by the builder are not kept across recreation. Only the fullscreen flag is
     * read back, so the right dialog type and theme are chosen for this short-lived instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            isFullScreen = savedInstanceState.getBoolean("is_full_screen")
        }

        // if theme id was set we should wrap context with another one theme
        val ctx = if (themeId == -1) context else ContextThemeWrapper(context, themeId)

        // A fullscreen sheet uses ModalBottomSheetDialog and receives every configured option. A
        // card sheet is a plain BottomSheetDialog, which only takes the dim amount and a show
        // listener, and the controller builds its content.
        val dialog = if (isFullScreen) {
            ModalBottomSheetDialog(ctx!!, theme).apply {
                title?.let { setToolbarTitle(it) }
                titleTextAppearance?.let { setToolbarTitleTextAppearance(it) }
                setTitleAppearing(isTitleAppearing)
                subtitle?.let { setToolbarSubtitle(it) }
                endDrawable?.let { setToolbarEndDrawable(it) }
                endDrawableDescription?.let { setToolbarEndIconDescription(it) }
                setExpandedOnAppear(expandedOnAppear)
                setHasComposeContent(hasComposeContent)
                customBehaviorProvider?.let { setBottomSheetBehaviorProvider(it) }
                setWrapNonScrollableContent(wrapNonScrollableContent)
                onEndClickListener?.let { setToolbarEndClickListener(it) }
                onOutsideClickListener?.let { setOnOutsideClickListener(it) }
                endTitle?.let { setEndTitle(it) }
                endTitleClickListener?.let { setEndTitleClickListener(it) }
                contentSnapStrategy?.let { setContentSnapStrategy(it) }
                onApplyWindowInsetsListener?.let { setOnApplyWindowInsetsListener(it) }
                setWindowFullscreen(isWindowFullscreen)
                setHideSystemNavBar(hideSystemNavBar)
                setWithoutToolbar(withoutToolbar)
                setHandleToolbar(handleToolbar)
                setToolbarIconColor(toolbarIconColor)
                setAnchorView(anchorView)
                setAnchorId(anchorId)
                this.setCancelableOnSwipe(cancellableOnSwipe)
                setCancelableByButtonClicks(cancelableByButtonClicks)
                setInvalidateSheetStateOnLayout(invalidateSheetStateOnLayout)
                setWithoutBackground(withoutBackground)
                // A value of -1 means the padding is not set, so the dialog keeps its own default.
                // Any other value, zero included, is passed on.
                customTopPadding.takeIf { it != -1 }?.let { setCustomTopPadding(it) }
                customBottomPadding.takeIf { it != -1 }?.let { setCustomBottomPadding(it) }
                contentTopPadding.takeIf { it != -1 }?.let { setContentTopPadding(it) }
                contentBottomPadding.takeIf { it != -1 }?.let { setContentBottomPadding(it) }
                setWithToolbarShadow(withToolbarShadow)
                setBottomSheetCallback(bottomSheetCallback)
                // A button is added only when its text is not blank and it has a listener. With
                // either one missing, the button is left out.
                if (positiveButtonText.isNullOrBlank() != true && positiveButtonListener != null) {
                    setPositiveButton(
                        positiveButtonText!!,
                        positiveButtonListener!!,
                        positiveButtonBackgroundRes
                    )
                }
                if (negativeButtonText.isNullOrBlank() != true && negativeButtonListener != null) setNegativeButton(
                    negativeButtonText!!,
                    negativeButtonListener!!
                )
                customBottomContent?.let { setCustomBottomContent(it) }

                if (backgroundFullScreenColor != -1)
                    setBackgroundAttrColor(backgroundFullScreenColor)

                if (backgroundColor != -1)
                    setBackgroundColor(backgroundColor)

                setHasCustomBackground(customBackground != null)
                // The default dim amount is -1, so only values above -1 override the theme's dim.
                // A value of 0 turns the dim off.
                dimAmount.takeIf { it > -1 }?.let { setDimAmount(it) }
                setContentSpace(contentSpace)
                setSeparatorShadowMode(separatorShadowMode)

                // For fullscreen sheets the controller's onShow is called directly. Card sheets
                // reach it through onDialogShown.
                setOnShowListener { controller.onShow(this@ModalBottomSheet) }
                setNavigationBarColor(navigationBarColor)
                setCustomCornerRadius(cornerRadius, forceClipContent)
                setCloseBtnVisibility(closeButtonInvisible)
                closeButtonAction?.let { setOnCloseButtonClickCustomAction(it) }
                if (disableFitsSystemWindows) disableFitsSystemWindows()
            }
        } else BottomSheetDialog(ctx!!, theme).apply {
            if (dimAmount > -1f) {
                window?.setDimAmount(dimAmount)
            }
            setOnShowListener {
                onDialogShown(it)
            }
        }
        // Every key event goes through handleKeyEvent, so the back key is owned by onBackPressed
        // and the user's key listener never sees back-down events.
        dialog.setOnKeyListener(::handleKeyEvent)
        // Content views are created only on a fresh start. A restored instance shows an empty
        // dialog until the delayed dismissAllowingStateLoss closes it.
        if (savedInstanceState == null) {
            // The sheet takes its layout size from marginParams, which by default is MATCH_PARENT
            // in both dimensions.
            dialog.setContentView(controller.createViews(requireNotNull(ctx)), marginParams)
        } else {
            // The delay lets the fragment finish attaching before it is removed. Dismissing inside
            // onCreateDialog would run during the fragment's own creation.
            Handler(Looper.getMainLooper()).postDelayed({
                dismissAllowingStateLoss()
            }, 100L)
        }
        return dialog
    }

    /**
     * The same fallback and cleanup as in dismiss run here, because the dialog can be closed by
     * swipe, tap or back without dismiss being called. The user's dismiss listener is called last,
     * after the cleanup is done.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
        } catch (e: Exception) {
            super.dismissAllowingStateLoss()
        }
        controller.removeAnchorView()
        controller.removeChild()
        onDismissListener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        if (forceAdjustPan) {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        updateDialogWidth()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_full_screen", isFullScreen)
    }

    /**
     * Установить состояние нижнего листа при отмене
     *
     * @param state - состояние [BottomSheetBehavior]
     */
    fun setBottomSheetCancelState(state: Int) {
        (dialog as? ModalBottomSheetDialog)?.setCancelBehaviorState(state)
    }

    /**
     * Установить состояние нижнего листа
     *
     * @param state - состояние [BottomSheetBehavior]
     */
    fun setBottomSheetState(state: Int) {
        (dialog as? ModalBottomSheetDialog)?.setBehaviorState(state)
    }

    /**
     * Установить состояние кнопки подтвержения
     *
     * @param state - состояние кнопки
     */
    fun setButtonToggleState(state: Int) {
        controller.setButtonToggleState(state)
    }

    /**
     * Установить флаг возможности закрыть модальный лист по свайпу
     *
     * @param cancelable - можно/нельзя закрыть лист
     */
    fun setCancelableOnSwipe(cancelable: Boolean) {
        // A fullscreen sheet needs both the swipe flag and setCancelable. A card sheet only has
        // setCancelable, which also controls its swipe dismissal. Calling this before the dialog
        // exists throws because of the cast.
        if (isFullScreen) {
            (dialog as ModalBottomSheetDialog).apply {
                setCancelableOnSwipe(cancelable)
                setCancelable(cancelable)
            }
        } else {
            (dialog as BottomSheetDialog).setCancelable(cancelable)
        }
    }

    /**
     * Установить контентное вью
     *
     * @param view - добавляемое вью
     * @param isFullHeight - растягивать ли вью по высоте
     * @param addButtons - флаг показа кнопок
     * @param useBackground - whether the sheet's card background is drawn under the view
     */
    fun setCustomView(
        view: View,
        isFullHeight: Boolean = fullHeight,
        addButtons: Boolean = true,
        useBackground: Boolean = controller.setBackground
    ) {
        controller.setBackground = useBackground
        controller.setCustomView(view, isFullHeight, addButtons)
    }

    /**
     * Установить тёмную стилизацию модального листа
     *
     * @param ctx - контекст, не обязательный
     */
    fun setDarkEventStyle(ctx: Context? = null) {
        controller.apply {
            colorTitleView(R.color.vk_gray_100)
            colorMessageView(R.color.vk_gray_400)
            positiveButton?.let {
                it.setTextColorRes(R.color.vk_gray_900)
                it.setBackgroundResource(R.drawable.vkui_bg_button_primary_dark)
            }

            // If there is neither a given context nor an attached one, only the background is
            // skipped. The colours above are still applied.
            val context = ctx ?: this@ModalBottomSheet.context ?: return@apply
            setBackground(CardsDrawable.getCard8CroppedDrawableDark(context))
        }
    }

    /**
     * Скрыть/отобразить кнопку в тулбаре
     *
     * @param isVisible - видимость кнопки
     */
    fun setEndDrawableVisibility(isVisible: Boolean) {
        (dialog as? ModalBottomSheetDialog)?.setToolbarEndIconVisibility(isVisible)
    }

    /**
     * Скрыть/отобразить текстовую кнопку в тулбаре
     *
     * @param visibility - видимость кнопки
     */
    fun setEndTitleVisibility(visibility: Int): View {
        // This throws for card sheets, because toolbar is only available when the sheet is
        // fullscreen.
        return toolbar.findViewById<View>(R.id.tvEndTitle).apply { this.visibility = visibility }
    }

    /**
     * Установить размеры иконки модального листа
     *
     * @param width - ширина
     * @param height - высота
     */
    fun setIconSize(width: Int, height: Int) {
        controller.getIconView().setSize(width, height)
    }

    /**
     * Установить стратегию перехвата тач-ивентов
     *
     * @param interceptStrategy - стратегия, по которой решается перехватывать ли тач-ивенты
     */
    fun setInterceptStrategy(interceptStrategy: ModalBottomSheetBehavior.InterceptTouchEventsStrategy) {
        (dialog as? ModalBottomSheetDialog)?.setInterceptStrategy(interceptStrategy)
    }

    /**
     * Установить флаг invalidate состояния листа при вычислении лейаута
     *
     * @param invalidate - значение флага
     */
    fun setInvalidateSheetOnLayout(invalidate: Boolean) {
        (dialog as? ModalBottomSheetDialog)?.setInvalidateSheetStateOnLayout(invalidate)
    }

    /**
     * Установить значение максимальной ширины модального листа
     *
     * @param maxWidth - значение ширины
     */
    fun setMaxBottomSheetWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    /**
     * Установить текст сообщения модельного листа
     *
     * @param message - текст
     */
    fun setMessage(message: CharSequence) {
        controller.setMessage(message)
    }

    /**
     * Установить отступы по бокам сообщения модального листа
     *
     * @param messageSidesMargins - значение отступов
     */
    fun setMessageSidesPadding(messageSidesMargins: Int) {
        controller.setMessageSidesMargins(messageSidesMargins)
    }

    /**
     * Установить лямбду, устанавливающую слушатель нажатия
     *
     * @param listener - слушатель
     */
    fun setOnEndCLickListener(listener: View.() -> Unit) {
        (dialog as? ModalBottomSheetDialog)?.setToolbarEndClickListener(listener)
    }

    /**
     * Установить лямбду, устанавливающую слушатель отмены
     *
     * @param listener - слушатель
     */
    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = object : ModalDialogInterface.OnCancelListener {
            override fun onCancel() {
                listener.invoke()
            }
        }
    }

    /**
     * Установить отступы по бокам заголовка модального листа
     *
     * @param titleSidesMargins - значение отступов
     */
    fun setTitleSidesMargins(titleSidesMargins: Int) {
        controller.setTitleSidesMargins(titleSidesMargins)
    }

    /**
     * Установить текст заголовка
     *
     * @param titleText - текст заголовка
     */
    fun setTitleText(titleText: String) {
        // The title is stored as well, so a dialog created later picks it up. An existing
        // fullscreen dialog updates its toolbar view, and any other dialog uses the standard
        // window title.
        title = titleText
        dialog?.let {
            if (it is ModalBottomSheetDialog) {
                it.updateToolbarTitleWithView(titleText)
            } else {
                it.setTitle(title)
            }
        }
    }

    /**
     * Вкл/выкл кнопку в тулбаре
     *
     * @param enabled - флаг активности кнопки
     */
    fun setToolbarEndEnabledIfPossible(enabled: Boolean) {
        (dialog as? ModalBottomSheetDialog)?.setToolbarEndEnabled(enabled)
    }

    /**
     * Показать модальный лист
     *
     * @param tag - тег [FragmentManager], если null, будет использоваться SimpleName класса [ModalBottomSheet]
     * @param fm - [FragmentManager]
     */
    open fun show(tag: String? = null, fm: FragmentManager) {
        // If a sheet of this class already exists under the tag, nothing is shown, which prevents
        // duplicates. An IllegalStateException, for example after the state was saved, is printed
        // and swallowed.
        find(fm, tag, javaClass) ?: try {
            show(fm, tag ?: defaultTag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    protected open fun onBackPressed(): Boolean = false

    protected open fun onPrepareContainer(container: ViewGroup) = Unit

    /**
     * Назад обрабатывается через [onBackPressed], остальные клавиши передаются в [onKeyListener]
     */
    private fun handleKeyEvent(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN of back goes to onBackPressed. By default this returns false, so the
        // dialog handles back as usual. Back-up and all other keys go to onKeyListener, or are
        // left unhandled when it is null.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onBackPressed()
        } else {
            onKeyListener?.onKey(dialogInterface, keyCode, event) ?: false
        }
    }

    /**
     * Разворачивает обычный нижний лист при показе и делает его фон прозрачным
     */
    private fun onDialogShown(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val view = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (view != null) {
            view.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(view)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // A sheet that cannot be cancelled gets a peek height of Int.MAX_VALUE and cannot be
            // hidden. A drag then cannot collapse or hide it.
            if (!isCancelable) {
                behavior.peekHeight = Int.MAX_VALUE
                behavior.isHideable = false
            }
        }
        // The container hook runs before controller.onShow, so subclasses can adjust the container
        // first.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.container)?.let { onPrepareContainer(it) }
        controller.onShow(this)
    }

    /**
     * Ограничивает ширину диалога значением [maxWidth]
     */
    private fun updateDialogWidth() {
        // Before the fragment is attached or the dialog exists there is nothing to resize, so the
        // method returns early.
        val activity = activity
        if (activity == null) {
            return
        }
        val dialog = getDialog()
        if (dialog == null) {
            return
        }
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val size: Int = if (displayMetrics.widthPixels >= maxWidth) maxWidth else displayMetrics.widthPixels
        if (dialog is ModalBottomSheetDialog) {
            dialog.apply {
                setLayout(size, -1)
            }
        } else {
            requireNotNull(dialog.window).apply {
                setLayout(size, -1)
            }
        }
    }

    open class Builder(
        context: Context,
        tracker: BaseModalDialogFragment.TrackingEventDelegate? = null
    ) : AbstractBuilder<Builder, ModalBottomSheet>(
        context,
        tracker
    ) {
        override fun getInstance(): ModalBottomSheet = ModalBottomSheet()
        final override val self: Builder
            get() = this
    }

    abstract class AbstractBuilder<B : AbstractBuilder<B, T>, T : ModalBottomSheet>(
        initialContext: Context,
        tracker: BaseModalDialogFragment.TrackingEventDelegate? = null
    ) {
        private val initialContext: Context
        var context: Context
        private val params: ModalController.Params
        protected abstract val self: B
        protected abstract fun getInstance(): T

        init {
            this.initialContext = initialContext
            context = initialContext
            params = ModalController.Params()
            params.tracker = tracker
        }

        /**
         * Params are applied to the controller first, and then copied into the fragment fields
         * that onCreateDialog reads. Buttons and bottom content are copied only for fullscreen
         * sheets. Card sheets get them through the controller.
         */
        fun create(): T {
            return getInstance().apply {
                params.apply(controller)
                onCancelListener = params.onCancelListener
                onKeyListener = params.onKeyListener
                isFullScreen = params.isFullScreen
                cornerRadius = params.cornerRadius
                this@apply.forceClipContent = params.forceClipContent
                closeButtonAction = params.closeBtnAction
                closeButtonInvisible = params.isCloseBtnInvisible
                anchorView = params.anchorView
                anchorId = params.anchorId
                expandedOnAppear = params.expandedOnAppear
                wrapNonScrollableContent = params.wrapNonScrollableContent
                hasComposeContent = params.hasComposeContent
                customBehaviorProvider = params.customBehaviorProvider
                // A blank title or an empty subtitle leaves the field null, so the dialog does not
                // set an empty toolbar text.
                params.title.takeUnless { it.isNullOrBlank() }
                    ?.let { title = params.title }
                titleTextAppearance = params.titleTextAppearance
                params.subtitle.takeUnless { it.isNullOrEmpty() }?.let { subtitle = params.subtitle }
                isTitleAppearing = params.isTitleAppearing
                separatorShadowMode = params.separatorShadowMode
                themeId = params.themeId
                dimAmount = params.dimAmount
                withToolbarShadow = params.withToolbarShadow
                bottomSheetCallback = params.bottomSheetCallback
                forceAdjustPan = params.forceAdjustPan
                backgroundFullScreenColor = params.backgroundFullScreenColor
                backgroundColor = params.backgroundColor
                contentSpace = params.contentSpace
                customBackground = params.customBackground
                endDrawable = params.endDrawable
                endDrawableDescription = params.endDrawableDescription
                endTitle = params.endTitle
                endTitleClickListener = params.endTitleClickListener
                onEndClickListener = params.onEndClickListener
                onOutsideClickListener = params.onOutsideClickListener
                onDismissListener = params.onDismissListener
                onConfigurationChangeListener = params.onConfigurationChangeListener
                contentSnapStrategy = params.contentSnapStrategy
                onApplyWindowInsetsListener = params.onApplyWindowInsetsListener
                // A tracker that the instance already has is kept. The builder's tracker is only
                // used as a fallback.
                if (this.tracker == null) {
                    this.tracker = params.tracker
                }
                setCancelable(params.cancelableOnTap)
                cancellableOnSwipe = params.cancelableOnSwipe
                cancelableByButtonClicks = params.cancelableByButtonClicks
                withoutBackground = params.withoutBackground
                withoutToolbar = params.withoutToolbar
                handleToolbar = params.handleToolbar
                toolbarIconColor = params.toolbarIconColor
                contentTopPadding = params.contentTopPadding
                contentBottomPadding = params.contentBottomPadding
                customTopPadding = params.customTopPadding
                customBottomPadding = params.customBottomPadding
                navigationBarColor = params.navigationBarColor
                isWindowFullscreen = params.isWindowFullscreen
                hideSystemNavBar = params.hideSystemNavBar
                fullWidthView = params.fullWidthView
                invalidateSheetStateOnLayout = params.invalidateSheetStateOnLayout
                maxWidth = params.maxWidth
                disableFitsSystemWindows = params.disableFitsSystemWindows
                fullHeight = params.fullHeight
                if (params.isFullScreen) {
                    if (params.positiveButtonText.isNullOrBlank() != true && params.positiveButtonListener != null) {
                        positiveButtonText = params.positiveButtonText
                        positiveButtonListener = params.positiveButtonListener
                    }
                    if (params.negativeButtonText.isNullOrBlank() != true && params.negativeButtonListener != null) {
                        negativeButtonText = params.negativeButtonText
                        negativeButtonListener = params.negativeButtonListener
                    }
                    if (params.customBottomContent != null) {
                        customBottomContent = params.customBottomContent
                    }
                }
            }
        }

        /**
         * Отключить [View.setFitsSystemWindows] для корневого лэйаута
         */
        fun disableFitsSystemWindows() {
            params.disableFitsSystemWindows = true
        }

        fun forceAdjustPan(): B {
            params.forceAdjustPan = true
            return self
        }

        fun fullScreen(
            snapStrategy: ContentSnapStrategy = PeekHeightSnapStrategy()
        ): B {
            params.isFullScreen = true
            params.contentSnapStrategy = snapStrategy
            return self
        }

        /**
         * Установить флаг скрытия нижней навигационной панельки
         */
        fun hideSystemNavBar(): B {
            params.hideSystemNavBar = true
            return self
        }

        /**
         * Сбросить фон фото-индикатора по умолчанию
         */
        fun resetPhotoIndicator(resetPhotoIndicatorBg: Boolean): B {
            params.resetPhotoIndicatorBg = resetPhotoIndicatorBg
            return self
        }

        /**
         * Установить текст кнопки модального листа
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатия
         */
        fun setActionButton(textId: Int, listener: ModalDialogInterface.OnClickListener): B {
            return setActionButton(context.getString(textId), listener)
        }

        /**
         * Установить адаптер дня списка
         *
         * @param listAdapter - апдатер
         * @param isFullWidth - нужно ли растягивать список во всю ширину
         * @param isFullHeight - нужно ли растягивать список на всю высоту
         */
        @JvmOverloads
        fun <Item> setAdapter(
            listAdapter: ModalAdapter<Item>,
            isFullWidth: Boolean = false,
            isFullHeight: Boolean = false
        ): B {
            params.listAdapter = listAdapter
            params.isFullWidthList = isFullWidth
            params.isFullHeightList = isFullHeight
            return self
        }

        fun setAdditionalContent(view: View): B {
            params.additionalCustomContent = view
            return self
        }

        /**
         * Установить id вью, снизу которой окажется модальный лист
         *
         * @param anchorId - id вью
         */
        fun setAnchorId(anchorId: Int): B {
            params.anchorId = anchorId
            return self
        }

        /**
         * Установить вью, рядом с которой окажется модальный лист
         *
         * @param view - вью
         */
        fun setAnchorView(view: View): B {
            params.anchorView = view
            return self
        }

        /**
         * Установить появляющийся заголовок
         *
         * @param title - заголовок
         */
        fun setAppearingTitle(title: CharSequence): B {
            params.title = title
            params.isTitleAppearing = true
            return self
        }

        /**
         * Установить цвет фона модального листа
         *
         * @param bgColor - требуемый цвет
         */
        fun setBackgroundColor(bgColor: Int): B {
            params.backgroundColor = bgColor
            return self
        }

        /**
         * Установить цвет фона полноэкранного модального листа (атрибут)
         */
        fun setBackgroundFullScreenColor(bgColor: Int): B {
            params.backgroundFullScreenColor = bgColor
            return self
        }

        /**
         * Установить провайдер поведения нижнего листа
         */
        fun setBehaviourProvider(provider: (ContentSnapStrategy, OnApplyWindowInsetsListener?) -> ModalBottomSheetBehavior<ViewGroup>): B {
            params.customBehaviorProvider = provider
            return self
        }

        fun setBottomSheetCallback(bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback): B {
            params.bottomSheetCallback = bottomSheetCallback
            return self
        }

        fun setButtonsContainerTopMargin(margin: Int?): B {
            params.buttonsContainerTopMargin = margin
            return self
        }

        /**
         * Указать, можно ли закрыть модельный лист по кликам на кнопки
         *
         * @param cancelable - ответ на вопрос
         */
        fun setCancelableByButtonClicks(cancelable: Boolean): B {
            params.cancelableByButtonClicks = cancelable
            return self
        }

        /**
         * Указать, можно ли закрыть модельный лист по свайпу
         *
         * @param cancelable - ответ на вопрос
         */
        fun setCancelableOnSwipe(cancelable: Boolean): B {
            params.cancelableOnSwipe = cancelable
            return self
        }

        /**
         * Указать, можно ли закрыть модельный лист по нажатию не на контент
         *
         * @param cancelable - ответ на вопрос
         */
        fun setCancelableOnTap(cancelable: Boolean): B {
            params.cancelableOnTap = cancelable
            return self
        }

        /**
         * Установить флаг выключения кнопки закрытия
         */
        fun setCloseButtonInvisible(): B {
            params.isCloseBtnInvisible = true
            return self
        }

        /**
         * Установить значение отступа контентной области снизу
         *
         * @param padding - значение в пикселях
         */
        fun setContentBottomPadding(padding: Int): B {
            params.contentBottomPadding = padding
            return self
        }

        /**
         * Установить топ-паддинг контентного контейнера
         *
         * @param padding - паддинг
         */
        fun setContentContainerTopPadding(padding: Int): B {
            params.contentContainerTopPadding = padding
            return self
        }

        /**
         * Установить возможность скроллинга для контента
         */
        fun setContentScrollable(scrollable: Boolean): B {
            params.isContentScrollable = scrollable
            return self
        }

        /**
         * Установить отступы для контента
         *
         * @param space - размер отступа
         */
        fun setContentSpace(space: Int): B {
            params.contentSpace = space
            return self
        }

        /**
         * Установить значение отступа контентной области сверху
         *
         * @param padding - значение в пикселях
         */
        fun setContentTopPadding(padding: Int): B {
            params.contentTopPadding = padding
            return self
        }

        /**
         * Установить кастомный фон модального листа
         *
         * @param background - требуемый фон
         */
        fun setCustomBackground(background: Drawable): B {
            params.customBackground = background
            return self
        }

        /**
         * Установить паддинг задника
         *
         * @param padding - требуемый паддинг
         */
        fun setCustomBackgroundPadding(padding: Int): B {
            params.customBackgroundPadding = padding
            return self
        }

        /**
         * Добавить к модальному листу нижнюю вьюшку
         *
         * @param view - требуемая вьюшка
         */
        fun setCustomBottomContent(view: View): B {
            params.customBottomContent = view
            return self
        }

        /**
         * Установить нижний паддинг лэйаута
         */
        fun setCustomBottomPadding(padding: Int): B {
            params.customBottomPadding = padding
            return self
        }

        /**
         * Установить радиус скругления углов у вью модального листа
         *
         * @param radius - радиус
         * @param forceClipContent - обрезать ли контент по скруглению
         */
        fun setCustomCornerRadius(radius: Float, forceClipContent: Boolean): B {
            params.cornerRadius = radius
            params.forceClipContent = forceClipContent
            return self
        }

        /**
         * Установить верхний паддинг лэйаута
         */
        fun setCustomTopPadding(padding: Int): B {
            params.customTopPadding = padding
            return self
        }

        /**
         * Установить величину dim-слоя подложки
         */
        fun setDimAmount(amount: Float): B {
            params.dimAmount = amount
            return self
        }

        /**
         * Установить вьюшку кнопки в тулбаре
         *
         * @param endDrawable - требуемая вьюшка
         * @param contentDescription - описание кнопки
         */
        fun setEndDrawable(
            endDrawable: Drawable?,
            contentDescription: CharSequence? = null
        ): B {
            // The end drawable and the end title are mutually exclusive, so setting one clears the
            // other. A null description keeps the earlier one.
            params.endDrawable = endDrawable
            params.endTitle = null
            if (contentDescription != null) {
                params.endDrawableDescription = contentDescription
            }
            return self
        }

        /**
         * Установить текстовую кнопку в тулбаре
         *
         * @param titleId - ID текста
         */
        fun setEndTitle(titleId: Int): B {
            params.endTitle = context.getString(titleId)
            params.endDrawable = null
            return self
        }

        /**
         * Установить лямбду, устанавливающую слушатель нажатия по кнопке в тулбаре
         *
         * @param listener - слушатель
         */
        fun setEndTitleClickListener(listener: View.() -> Unit): B {
            params.endTitleClickListener = listener
            return self
        }

        /**
         * Указать, развернут ли нижний лист на старте
         *
         * @param expanded - ответ на вопрос
         */
        fun setExpandedOnAppear(expanded: Boolean): B {
            params.expandedOnAppear = expanded
            return self
        }

        /**
         * Установить флаг полной высоты листа
         */
        fun setFullHeight(fullHeight: Boolean) {
            params.fullHeight = fullHeight
        }

        fun setHandleToolbar(handleToolbar: Boolean): B {
            params.handleToolbar = handleToolbar
            return self
        }

        fun setHasComposableContent(value: Boolean): B {
            params.hasComposeContent = value
            return self
        }

        /**
         * Установить иконку модального листа
         *
         * @param iconId - ID иконки
         */
        fun setIcon(iconId: Int): B {
            setIcon(context.getDrawableCompat(iconId)!!)
            return self
        }

        /**
         * Установить флаг invalidate состояния листа при вычислении лейаута
         */
        fun setInvalidateSheetStateOnLayout(): B {
            params.invalidateSheetStateOnLayout = true
            return self
        }

        /**
         * Установить список айтемов, отображаемых через [SimpleAdapter]
         *
         * @param items - список элементов
         * @param onClickListener - лямбда для слушателя нажатий
         */
        fun setItems(items: List<SimpleItem>, onClickListener: ((SimpleItem) -> Unit)? = null): B {
            self.setAdapter(SimpleAdapter(items, onClickListener), true, true)
            return self
        }

        /**
         * Установить значение максимальной ширины модального листа
         *
         * @param maxWidth - значение ширины
         */
        fun setMaxBottomSheetWidth(maxWidth: Int): B {
            params.maxWidth = maxWidth
            return self
        }

        /**
         * Установить текст сообщения модального листа
         *
         * @param messageId - ID текста
         */
        fun setMessage(messageId: Int, maxLines: Int = -1, gravity: Int = Gravity.CENTER_HORIZONTAL): B {
            setMessage(context.getString(messageId), maxLines, gravity)
            return self
        }

        /**
         * Установить отступы сообщения модального листа
         *
         * @param messageSidesMargins - значение отступов
         */
        fun setMessageSidesMargins(messageSidesMargins: Int): B {
            params.messageSidesMargins = messageSidesMargins
            return self
        }

        /**
         * Установить [ModalDialogInterface.ModalOnClickListener]
         *
         * @param listener - слушатель нажатий
         *
         * @return [Builder]
         */
        fun setModalOnClickListener(listener: ModalDialogInterface.ModalOnClickListener): B {
            // This listener takes over both the key and the dismiss listener. It throws if either
            // is already set, so that an earlier one is not silently replaced. Listeners set after
            // this call replace it without any check.
            if (params.onKeyListener != null)
                throw IllegalStateException("onKeyListener is already exist")
            if (params.onDismissListener != null)
                throw IllegalStateException("onDismissListener is already exist")

            self.apply {
                setPositiveButton(listener.positive.textId, listener)
                setNegativeButton(listener.negative.textId, listener)
                setOnKeyListener(listener)
                setOnDismissListener(listener)
            }
            return self
        }

        /**
         * Установить цвет нижней плашки
         */
        fun setNavigationBarColor(navigationBarColor: Int): B {
            params.navigationBarColor = navigationBarColor
            return self
        }

        /**
         * Установить кнопку отмены
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         */
        fun setNegativeButton(textId: Int, listener: ModalDialogInterface.OnClickListener?): B {
            return setNegativeButton(context.getString(textId), listener)
        }

        /**
         * Установить [OnApplyWindowInsetsListener] для основной вьюшки листа
         */
        fun setOnApplyWindowInsetsListener(listener: OnApplyWindowInsetsListener): B {
            params.onApplyWindowInsetsListener = listener
            return self
        }

        /**
         * Установить лямбду, устанавливающую слушатель отмены
         *
         * @param listener - слушатель
         */
        fun setOnCancelListener(listener: () -> Unit): B {
            return setOnCancelListener(object : ModalDialogInterface.OnCancelListener {
                override fun onCancel() {
                    listener.invoke()
                }
            })
        }

        /**
         * Установить лямбду, устанавливающую кастомное действие при нажатии на кнопку закрытия
         *
         * @param action - [Function0] без параметров
         */
        fun setOnCloseButtonClickCustomAction(action: () -> Unit): B {
            params.closeBtnAction = action
            return self
        }

        /**
         * Установить слушатель изменения конфигурации
         */
        fun setOnConfigurationChangeListener(listener: ((ModalBottomSheetDialog?) -> Unit)?): B {
            params.onConfigurationChangeListener = listener
            return self
        }

        /**
         * Установить слушатель закрытия модального листа
         *
         * @param onDismissListener - слушатель
         */
        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): B {
            params.onDismissListener = onDismissListener
            return self
        }

        /**
         * Установить лямбду, устанавливающую слушатель нажатия по кнопке в конце тулбара
         */
        fun setOnEndClickListener(listener: View.() -> Unit): B {
            params.onEndClickListener = listener
            return self
        }

        fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): B {
            params.onKeyListener = onKeyListener
            return self
        }

        /**
         * Установить лямбду, устанавливающую слушатель нажатия вне модального листа
         *
         * @param listener - слушатель
         */
        fun setOnOutsideClickListener(listener: View.() -> Unit): B {
            params.onOutsideClickListener = listener
            return self
        }

        /**
         * Установить [ModalDialogInterface.OnShowListener]
         *
         * @param listener - слушатель
         */
        fun setOnShowListener(listener: ModalDialogInterface.OnShowListener): B {
            params.onShowListener = listener
            return self
        }

        /**
         * Установить колбэк создания вью
         *
         * @param onViewCreatedListener - [Function1] с вьюшкой
         */
        fun setOnViewCreatedCallback(onViewCreatedListener: (View) -> Unit): B {
            params.onViewCreated = onViewCreatedListener
            return self
        }

        /**
         * Установить фото модального листа
         *
         * @param request - [ImageRequest]
         * @param isCircle - флаг, должна ли фотка быть круглой или нет
         * @param photoClickListener - слушатель нажатий
         */
        fun setPhoto(
            request: ImageRequest,
            isCircle: Boolean = false,
            photoClickListener: (() -> Unit)? = null
        ): B {
            params.imageRequest = request
            params.isCirclePhoto = isCircle
            params.photoClickListener = photoClickListener
            return self
        }

        /**
         * Установить иконку фото-индикатора
         *
         * @param iconId - ID иконки
         */
        fun setPhotoIndicator(iconId: Int): B {
            setPhotoIndicator(context.getDrawableCompat(iconId)!!)
            return self
        }

        /**
         * Установить id resource-фото модального листа
         *
         * @param photo - фото
         * @param isCircle - флаг, должна ли фотка быть круглой или нет
         * @param photoClickListener - слушатель нажатий
         */
        fun setPhotoResource(
            photo: Int,
            isCircle: Boolean = false,
            photoClickListener: (() -> Unit)? = null
        ): B {
            params.photoResource = photo
            params.isCirclePhoto = isCircle
            params.photoClickListener = photoClickListener
            return self
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         */
        fun setPositiveButton(textId: Int, listener: ModalDialogInterface.OnClickListener?): B {
            return setPositiveButton(context.getString(textId), listener)
        }

        /**
         * Задает кастомный [RecyclerView.ItemDecoration]
         */
        fun setRecyclerDecorator(decorator: RecyclerView.ItemDecoration): B {
            params.recyclerDecorator = decorator
            return self
        }

        /**
         * Задает высоту списка
         */
        fun setRecyclerHeight(recyclerHeight: Int): B {
            params.recyclerHeight = recyclerHeight
            return self
        }

        /**
         * Установить слушатель состояния скролла списка
         *
         * @param listener - слушатель
         */
        fun setRecyclerScrollListener(listener: (state: RecyclerViewState) -> Unit): B {
            params.recyclerScrollListener = listener
            return self
        }

        fun setRecyclerViewItemAnimator(recyclerViewItemAnimator: RecyclerView.ItemAnimator): B {
            params.recyclerViewItemAnimator = recyclerViewItemAnimator
            return self
        }

        /**
         * Установить отступ сверху для корневой вью
         *
         * @param padding - отступ в пикселях
         */
        fun setRootTopPadding(padding: Int): B {
            params.rootTopPadding = padding
            return self
        }

        /**
         * Установить кнопку альтернативной отмены
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         * @param isToggle - флаг, является ли кнопка с тогглом или нет
         */
        fun setSecondaryNegativeButton(textId: Int, listener: ModalDialogInterface.OnClickListener?, isToggle: Boolean): B {
            return setSecondaryNegativeButton(context.getString(textId), listener, isToggle)
        }

        /**
         * Установить кнопку алтернативного подтверждения
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         * @param isToggle - флаг, является ли кнопка с тогглом или нет
         */
        fun setSecondaryPositiveButton(textId: Int, listener: ModalDialogInterface.OnClickListener?, isToggle: Boolean): B {
            return setSecondaryPositiveButton(context.getString(textId), listener, isToggle)
        }

        /**
         * Установить флаг отображения тени
         *
         * @param shadowMode - флаг отображения тени
         */
        fun setSeparatorShadowMode(shadowMode: Boolean = true): B {
            params.separatorShadowMode = shadowMode
            return self
        }

        /**
         * Установить подзаголовок модального листа
         *
         * @param subtitleId - ID текста
         */
        fun setSubtitle(subtitleId: Int): B {
            setSubtitle(context.getString(subtitleId))
            return self
        }

        /**
         * Задаёт нижний отступ для сабтайтла
         *
         * @param bottomMargin - размер в пикселях, для дефолтного значения сбрасываем на `null`
         */
        fun setSubtitleBottomMargin(bottomMargin: Int?): B {
            params.subtitleBottomMargin = bottomMargin
            return self
        }

        /**
         * Задаёт гравитацию для сабтайтла
         *
         * @param gravity - гравитация, для дефолтного значения сбрасываем на `null`
         */
        fun setSubtitleGravity(gravity: Int?): B {
            params.subtitleGravity = gravity
            return self
        }

        /**
         * Set id of theme for bottom sheet to provide custom style
         * @param themeId - id of theme (e.g. R.style.MyTheme)
         */
        fun setThemeId(themeId: Int): B {
            // Later string and drawable lookups through context use the new theme. A themeId of -1
            // keeps the current context and does not reset it to the initial one.
            params.themeId = themeId
            if (themeId != -1) {
                // we have to wrap initial context with custom theme
                context = ContextThemeWrapper(initialContext, themeId)
            }
            return self
        }

        /**
         * Установить заголовок модального листа
         *
         * @param titleId - ID текста
         */
        fun setTitle(titleId: Int): B {
            params.title = context.getString(titleId)
            return self
        }

        /**
         * Задаёт гравитацию для тайтла
         *
         * @param gravity - гравитация, для дефолтного значения сбрасываем на `null`
         */
        fun setTitleGravity(gravity: Int?): B {
            params.titleGravity = gravity
            return self
        }

        /**
         * Установить отступы по бокам заголовка модального листа
         *
         * @param titleSidesMargins - значение отступов
         */
        fun setTitleSidesMargins(titleSidesMargins: Int?): B {
            params.titleSidesMargins = titleSidesMargins
            return self
        }

        /**
         * Установить внешний вид заголовка модального листа
         *
         * @param resId - ID стиля
         */
        fun setTitleTextAppearance(resId: Int?): B {
            params.titleTextAppearance = resId
            return self
        }

        fun setToolbarIconColor(color: Int?): B {
            params.toolbarIconColor = color
            return self
        }

        fun setUseRecyclerViewFixedSize(useRecyclerViewFixedSize: Boolean): B {
            params.useRecyclerViewFixedSize = useRecyclerViewFixedSize
            return self
        }

        /**
         * Установить вьюшку модального листа
         *
         * @param view - вьюшка
         * @param expanding - флаг установки MATCH_PARENT на высоту вью
         */
        @JvmOverloads
        fun setView(view: View, expanding: Boolean = false): B {
            params.customView = view
            params.customViewMatchParentHeight = expanding
            return self
        }

        /**
         * Установить флаг использования полноэкрановых границ
         */
        fun setWindowFullscreen(): B {
            params.isWindowFullscreen = true
            return self
        }

        fun setWithoutBackground(withoutBackground: Boolean): B {
            params.withoutBackground = withoutBackground
            return self
        }

        fun setWithoutToolbar(without: Boolean): B {
            params.withoutToolbar = without
            return self
        }

        /**
         * Установить флаг обрабатывания неконтентной вью в качестве контента и добавления отступов для нее
         */
        fun setWrapNonScrollableContent(wrap: Boolean): B {
            params.wrapNonScrollableContent = wrap
            return self
        }

        /**
         * Показать модальный лист
         *
         * @param tag - тег [FragmentManager]
         */
        @JvmOverloads
        fun show(tag: String? = null): ModalBottomSheet {
            // The context must resolve to a FragmentActivity, otherwise the cast throws.
            return show((context.toActivitySafe() as FragmentActivity).supportFragmentManager, tag)
        }

        /**
         * Установить увеличенное фото модального листа
         */
        fun useBigPhoto(): B {
            params.isBigPhoto = true
            return self
        }

        /**
         * Установить уменьшенное фото модального листа
         */
        fun useMediumPhoto(): B {
            params.isMediumPhoto = true
            return self
        }

        /**
         * Расположить кнопки подтверждения и отмены вертикально
         */
        fun verticalButtons(): B {
            params.isVerticalButtons = true
            return self
        }

        fun withBackground(withBackground: Boolean = true): B {
            params.isSetBackground = withBackground
            return self
        }

        fun withFullHeightView(): B {
            params.fullHeightView = true
            return self
        }

        /**
         * Установить флаг растягивания вьюшки на всю ширину
         */
        fun withFullWidthView(): B {
            params.fullWidthView = true
            return self
        }

        /**
         * Установить кастомные размеры фото модального листа
         *
         * @param width - ширина
         * @param height - высота
         */
        fun withPhotoSize(width: Int, height: Int): B {
            params.customPhotoWidth = width
            params.customPhotoHeight = height
            return self
        }

        /**
         * Установить флаг отображения тени тулбара
         *
         * @param withToolbarShadow - флаг отображения тени
         */
        fun withToolbarShadow(withToolbarShadow: Boolean): B {
            params.withToolbarShadow = withToolbarShadow
            return self
        }

        /**
         * Установить вертикальный отступ контента
         */
        fun withVerticalPadding(padding: Int): B {
            params.verticalContentPadding = padding
            return self
        }

        /**
         * Установить текст сообщения модального листа
         *
         * @param message - текст
         */
        fun setMessage(
            message: CharSequence?,
            maxLines: Int = -1,
            gravity: Int = Gravity.CENTER_HORIZONTAL,
        ): B {
            params.message = message
            params.messageMaxLines = maxLines
            params.messageGravity = gravity
            return self
        }

        /**
         * Установить текст кнопки модального листа
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         */
        fun setActionButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener?): B {
            params.moreButtonText = text
            params.moreButtonListener = listener
            return self
        }

        /**
         * Установить текст кнопки модального листа
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         */
        fun setActionButton(textId: Int, listener: (viewId: Int) -> Unit): B {
            return setActionButton(context.getString(textId), object : ModalDialogInterface.OnClickListener {
                override fun onClick(viewId: Int) {
                    listener.invoke(viewId)
                }
            })
        }

        /**
         * Установить иконку модального листа
         *
         * @param iconId - ID иконки
         * @param attrId - атрибут цвета для перекрашивания иконки
         */
        fun setIcon(iconId: Int, attrId: Int?): B {
            if (attrId != null) {
                setIcon(RecoloredDrawable(context.getDrawableCompat(iconId), context.resolveColor(attrId)))
            } else {
                setIcon(context.getDrawableCompat(iconId)!!)
            }

            return self
        }

        /**
         * Установить иконку модального листа
         *
         * @param icon - вьюшка иконки
         */
        fun setIcon(icon: Drawable?): B {
            params.icon = icon
            return self
        }

        /**
         * Установить фото-индикатор модального листа
         *
         * @param icon - фото-индикатор
         */
        fun setPhotoIndicator(icon: Drawable): B {
            params.photoIndicator = icon
            return self
        }

        /**
         * Установить подзаголовок модального листа
         *
         * @param subtitle - текст
         */
        fun setSubtitle(subtitle: CharSequence): B {
            params.subtitle = subtitle
            return self
        }

        /**
         * Установить [ModalDialogInterface.OnCancelListener]
         *
         * @param listener - слушатель
         */
        fun setOnCancelListener(listener: ModalDialogInterface.OnCancelListener): B {
            params.onCancelListener = listener
            return self
        }

        /**
         * Установить слушатель закрытия модального листа
         *
         * @param onDismissListener - слушатель закрытия
         *
         * @return [Builder]
         */
        fun setOnDismissListener(onDismissListener: (DialogInterface) -> Unit): B {
            params.onDismissListener = object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface) {
                    onDismissListener.invoke(dialogInterface)
                }
            }
            return self
        }

        /**
         * Установить [ModalDialogInterface.OnShowListener]
         *
         * @param onShowListener - слушатель открытия
         *
         * @return [Builder]
         */
        fun setOnShowListener(onShowListener: () -> Unit): B {
            params.onShowListener = object : ModalDialogInterface.OnShowListener {
                override fun onShow(bottomSheet: ModalBottomSheet) {
                    onShowListener.invoke()
                }
            }
            return self
        }

        /**
         * Установить заголовок модального листа
         *
         * @param title - заголовок
         */
        fun setTitle(title: CharSequence?): B {
            params.title = title
            return self
        }

        /**
         * Установить текстовую кнопку в тулбаре
         *
         * @param title - заголовок кнопки
         */
        fun setEndTitle(title: CharSequence): B {
            params.endTitle = title
            params.endDrawable = null
            return self
        }

        /**
         * Установить адаптер дня списка
         *
         * @param listAdapter - апдатер
         * @param isFullWidth - нужно ли растягивать список во всю ширину
         * @param isFullHeight - нужно ли растягивать список на всю высоту
         */
        @JvmOverloads
        fun setAdapter(
            listAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            isFullWidth: Boolean = false,
            isFullHeight: Boolean = false
        ): B {
            params.listAdapter = listAdapter
            params.isFullWidthList = isFullWidth
            params.isFullHeightList = isFullHeight
            return self
        }

        /**
         * Установить кнопку альтернативной отмены
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         * @param isToggle - флаг, является ли кнопка с тогглом или нет
         */
        fun setSecondaryNegativeButton(text: String, listener: ModalDialogInterface.OnClickListener?, isToggle: Boolean): B {
            params.secondaryNegativeButtonText = text
            params.secondaryNegativeButtonListener = listener
            params.secondaryNegativeButtonIsToggle = isToggle
            return self
        }

        /**
         * Установить кнопку альтернативного подтверждения
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         * @param isToggle - флаг, является ли кнопка с тогглом или нет
         */
        fun setSecondaryPositiveButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener?, isToggle: Boolean): B {
            params.secondaryPositiveButtonText = text
            params.secondaryPositiveButtonListener = listener
            params.secondaryPositiveButtonIsToggle = isToggle
            return self
        }

        /**
         * Показать модальный лист
         *
         * @param fm - [FragmentManager]
         * @param tag - тег [FragmentManager]
         */
        @JvmOverloads
        fun show(fm: FragmentManager, tag: String? = null): ModalBottomSheet {
            // An existing sheet under the tag is returned as it is, and no new one is created. If
            // showing fails, the exception is only logged and the unshown sheet is still returned.
            var bottomSheet: ModalBottomSheet?
            bottomSheet = find(fm, tag, ModalBottomSheet::class.java)
            if (bottomSheet == null) {
                bottomSheet = create()
                try {
                    bottomSheet.show(fm, tag ?: defaultTag)
                } catch (e: IllegalStateException) {
                    Log.e(defaultTag, e.toString())
                }
            }
            return bottomSheet
        }

        /**
         * Установить кнопку отмены
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         */
        fun setNegativeButton(textId: Int, listener: () -> Unit): B {
            return setNegativeButton(context.getString(textId), object : ModalDialogInterface.OnClickListener {
                override fun onClick(viewId: Int) {
                    listener.invoke()
                }
            })
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         */
        fun setPositiveButton(textId: Int, listener: () -> Unit): B {
            return setPositiveButton(context.getString(textId), object : ModalDialogInterface.OnClickListener {
                override fun onClick(viewId: Int) {
                    listener.invoke()
                }
            })
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         */
        fun setPositiveButton(text: CharSequence, listener: () -> Unit): B {
            return setPositiveButton(text, object : ModalDialogInterface.OnClickListener {
                override fun onClick(viewId: Int) {
                    listener.invoke()
                }
            })
        }

        /**
         * Установить кнопку отмены
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         */
        fun setNegativeButton(text: CharSequence, listener: () -> Unit): B {
            return setNegativeButton(text, object : ModalDialogInterface.OnClickListener {
                override fun onClick(viewId: Int) {
                    listener.invoke()
                }
            })
        }

        /**
         * Установить кнопку отмены
         *
         * @param textId - ID текста
         * @param backgroundRes - фон
         * @param listener - слушатель нажатий
         */
        fun setNegativeButton(textId: Int, backgroundRes: Int, listener: () -> Unit): B {
            return setNegativeButton(
                context.getString(textId),
                object : ModalDialogInterface.OnClickListener {
                    override fun onClick(viewId: Int) {
                        listener.invoke()
                    }
                },
                backgroundRes = backgroundRes
            )
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         * @param backgroundRes - фон
         */
        fun setPositiveButton(textId: Int, listener: () -> Unit, backgroundRes: Int): B {
            return setPositiveButton(
                context.getString(textId),
                object : ModalDialogInterface.OnClickListener {
                    override fun onClick(viewId: Int) {
                        listener.invoke()
                    }
                },
                backgroundRes = backgroundRes
            )
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param textId - ID текста
         * @param listener - слушатель нажатий
         * @param backgroundRes - фон
         */
        fun setPositiveButton(textId: Int, listener: ModalDialogInterface.OnClickListener?, backgroundRes: Int): B {
            return setPositiveButton(context.getString(textId), listener, backgroundRes = backgroundRes)
        }

        /**
         * Установить кнопку отмены
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         */
        fun setNegativeButton(
            text: CharSequence,
            listener: ModalDialogInterface.OnClickListener?
        ): B {
            params.negativeButtonText = text
            params.negativeButtonListener = listener
            return self
        }

        /**
         * Установить кнопку подтверждения
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         * @param startIcon - левая иконка кнопки
         * @param backgroundRes - фон
         */
        fun setPositiveButton(
            text: CharSequence,
            listener: ModalDialogInterface.OnClickListener?,
            startIcon: Drawable? = null,
            backgroundRes: Int? = null
        ): B {
            params.positiveButtonText = text
            params.positiveButtonListener = listener
            params.positiveButtonStartIcon = startIcon
            params.positiveButtonBackgroundRes = backgroundRes
            return self
        }

        /**
         * Установить кнопку отмены
         *
         * @param text - текст
         * @param listener - слушатель нажатий
         * @param startIcon - левая иконка кнопки
         * @param backgroundRes - фон
         */
        fun setNegativeButton(
            text: CharSequence,
            listener: ModalDialogInterface.OnClickListener?,
            startIcon: Drawable? = null,
            backgroundRes: Int? = null
        ): B {
            params.negativeButtonText = text
            params.negativeButtonListener = listener
            params.negativeButtonStartIcon = startIcon
            params.negativeButtonBackgroundRes = backgroundRes
            return self
        }
    }

    companion object {

        /**
         * This is the default cap for maxWidth, 480dp converted to pixels when the class loads.
         */
        val MAX_WIDTH = Screen.dp(480f)

        private val defaultTag: String? = ModalBottomSheet::class.simpleName

        /**
         * Найти модальный лист
         *
         * @param tag - тег [FragmentManager], если null, будет использоваться SimpleName класса [ModalBottomSheet]
         * @param manager - [FragmentManager]
         *
         * @return найденный [ModalBottomSheet]
         */
        private fun <T : ModalBottomSheet> find(
            manager: FragmentManager,
            tag: String?,
            modalClass: Class<T>
        ): ModalBottomSheet? {
            val fragment = manager.findFragmentByTag(tag ?: defaultTag)
            // This returns null when nothing has the tag or when the fragment with that tag is not
            // an instance of the requested class.
            return modalClass.takeIf { it.isInstance(fragment) }?.cast(fragment)
        }
    }
}
