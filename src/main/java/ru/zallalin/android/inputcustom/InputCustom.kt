/*
 * Builds a compound input field from an inflated layout: a label, a placeholder shown only while
 * the text is empty, an editable field, an underline tinted by the error state, an error text, and
 * either a password-visibility toggle or a side image. The constructor inflates the layout,
 * applies each XML attribute through a map of handlers, enlarges the toggle's touch area, and
 * routes clicks and focus on the outer layout to the inner field. Public methods mostly forward to
 * the inner field or switch the error and password state. Saved state holds only the field's text,
 * not the child views' own state.
 */
package ru.zallalin.android.inputcustom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.TouchDelegate
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R
import ru.zallalin.android.inputcustom.listeners.IPasswordVisibilityChangeListener
import ru.zallalin.android.textinputlayoutcustom.formatter.TextInputFormatter
import ru.zallalin.android.textinputlayoutcustom.listeners.BackPressedListener
import ru.zallalin.android.textinputlayoutcustom.view.EditTextWithBackPressed

/**
 *
 * @param context Контекст
 * @param attrs Аттрибуты
 * @param defStyleAttr Стиль
 *
 */
open class InputCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each child view is looked up lazily against the layout inflated in init, so none of these
     * may be read before that inflate call.
     */
    private val mainLayout by lazy { findViewById<ConstraintLayout>(R.id.main_layout) }
    private val label by lazy { findViewById<TextView>(R.id.label_view) }
    private val placeholder by lazy { findViewById<TextView>(R.id.placeholder_view) }
    private val edit by lazy { findViewById<EditTextWithBackPressed>(R.id.edit_view) }
    private val line by lazy { findViewById<ImageView>(R.id.line_view) }
    private val error by lazy { findViewById<TextView>(R.id.error_view) }
    private val passwordToggle by lazy { findViewById<CheckBox>(R.id.password_toggle_image) }
    private val passwordToggleLayout by lazy { findViewById<View>(R.id.password_toggle_view) }
    private val placeholderImage by lazy { findViewById<AppCompatImageView>(R.id.placeholder_image) }
    private val placeholderImageLayout by lazy { findViewById<FrameLayout>(R.id.placeholder_image_layout) }
    /**
     * Records whether the side image was requested; setPlaceholderImageVisible shows it only while
     * the password toggle is off.
     */
    private var placeholderImageVisibility = false
    /**
     * hideError and showError swap this tint pair onto the underline; a null entry passes null to
     * the tint setter.
     */
    private var lineDefaultColor: ColorStateList? = null
    private var lineErrorColor: ColorStateList? = null
    private var placeholderImageColor: ColorStateList? = null
    /**
     * Set only from the passwordEnabled attribute; while it is false, setPasswordVisibility does
     * nothing.
     */
    private var passwordToggleEnabled: Boolean = false
    private var passwordVisibilityChangeListener: IPasswordVisibilityChangeListener? = null
    private var formatter: TextInputFormatter? = null
    /**
     * Readable from outside but set only through initInputType, which also pushes the matching
     * class to the inner field.
     */
    var inputType: Type = Type.TEXT
        private set

    init {
        // Inflating must come first, since every lazy child lookup and every attribute handler
        // below works on the inflated views.
        inflate(context, R.layout.input_custom_layout, this)
        // Maps each attribute id to a handler that receives the typed array and that attribute's
        // index; CommonUtils.setupAttrs applies the handlers further down.
        val map = mapOf<Int, (TypedArray, Int) -> Unit>(
            R.attr.editTextAppearance to { attrs: TypedArray, idx: Int ->
                CommonUtils.setTextAppearance(edit, attrs.getResourceId(idx, -1))
            },
            R.attr.label to { attrs: TypedArray, idx: Int -> setLabel(attrs.getString(idx)) },
            R.attr.labelTextAppearance to { attrs: TypedArray, idx: Int ->
                CommonUtils.setTextAppearance(label, attrs.getResourceId(idx, -1))
            },
            R.attr.placeholder to { attrs: TypedArray, idx: Int -> setPlaceholder(attrs.getString(idx)) },
            R.attr.placeholderTextAppearance to { attrs: TypedArray, idx: Int ->
                CommonUtils.setTextAppearance(placeholder, attrs.getResourceId(idx, -1))
            },
            R.attr.errorTextAppearance to { attrs: TypedArray, idx: Int ->
                CommonUtils.setTextAppearance(error, attrs.getResourceId(idx, -1))
            },
            R.attr.lineDefaultColor to { attrs: TypedArray, idx: Int ->
                lineDefaultColor = attrs.getColorStateList(idx)
                // The default colour is applied at once, so the underline starts in the non-error
                // tint.
                ImageViewCompat.setImageTintList(line, lineDefaultColor)
            },
            R.attr.lineErrorColor to { attrs: TypedArray, idx: Int -> lineErrorColor = attrs.getColorStateList(idx) },
            R.attr.inputType to { attrs: TypedArray, idx: Int -> initInputType(attrs.getInt(idx, -1)) },
            R.attr.passwordDrawable to { attrs: TypedArray, idx: Int ->
                placeholderImageLayout.visibility = View.VISIBLE
                passwordToggle.setBackgroundResource(attrs.getResourceId(idx, -1))
            },
            R.attr.placeholderImage to { attrs: TypedArray, idx: Int ->
                placeholderImage.setImageResource(attrs.getResourceId(idx, -1))
            },
            R.attr.placeholderImageEnabled to { attrs: TypedArray, idx: Int ->
                placeholderImageVisibility = attrs.getBoolean(idx, false)
                // Visibility is recomputed from the current passwordToggleEnabled, so the result
                // depends on whether passwordEnabled was already handled.
                setPlaceholderImageVisible()
            },
            R.attr.placeholderImageTint to { attrs: TypedArray, idx: Int ->
                placeholderImageColor = attrs.getColorStateList(idx)
                ImageViewCompat.setImageTintList(placeholderImage, placeholderImageColor)
            },
            R.attr.passwordEnabled to { attrs: TypedArray, idx: Int ->
                passwordToggleEnabled = attrs.getBoolean(idx, true)
                // The flag is stored before these calls so that the visibility update and
                // setPasswordVisibility(false) both see it; the field then starts masked.
                setPasswordToggleVisible()
                initPasswordChangeClick()
                setPasswordVisibility(false)
            },
            R.attr.editTextDisabled to { attrs: TypedArray, idx: Int ->
                disableEditText()
            },
            R.attr.textCursorDrawable to { attrs: TypedArray, idx: Int ->
                // До API 29 курсор задаётся через скрытое поле TextView
                try {
                    // getResourceId returns -1 when the attribute holds no resource id, and that
                    // value is passed on unchanged.
                    val drawableResId = attrs.getResourceId(idx, -1)
                    // Below API 29 there is no public setter, so the resource id is written into
                    // the private TextView field by reflection; any reflective failure is
                    // swallowed and the default cursor stays.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        try {
                            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                            f.isAccessible = true
                            f.set(edit, drawableResId)
                        } catch (ignored: Exception) {
                        }
                    } else {
                        // setTextCursorDrawable exists from API 29; a NoSuchMethodError is caught
                        // below and only logged.
                        edit.setTextCursorDrawable(drawableResId)
                    }
                } catch (e: java.lang.NoSuchMethodError) {
                    Log.e("setTextCursorDrawable", e.message + " \r\n replace with reflection")
                }
            },
            R.attr.maxLength to { attrs: TypedArray, idx: Int ->
                val length = attrs.getInt(idx, -1)
                // A negative value, including the -1 default, removes all input filters instead of
                // limiting the length.
                setMaxLength(length)
            },
            android.R.attr.imeOptions to { attrs: TypedArray, idx: Int ->
                val options = attrs.getInt(idx, -1)
                edit.imeOptions = options
            }
        )
        // Runs the matching handlers for the attributes given in XML; they call methods such as
        // setLabel and setMaxLength, which is why those must work right after inflation.
        CommonUtils.setupAttrs(context, attrs, map)
        // The touch delegate has to be installed on the toggle's direct parent, because the hit
        // rect is in that parent's coordinates.
        val toggleParent = passwordToggle.parent as View
        // Posting the work means the rectangle is measured after layout; before layout, getHitRect
        // would give an empty rect.
        toggleParent.post {
            val delegateArea = Rect()
            passwordToggle.getHitRect(delegateArea)
            // Grows the area by 100 pixels on each side; for example, a 48x48 toggle at (200,10)
            // gets a hit area from (100,-90) to (348,158).
            delegateArea.top -= 100
            delegateArea.left -= 100
            delegateArea.bottom += 100
            delegateArea.right += 100
            toggleParent.touchDelegate = TouchDelegate(delegateArea, passwordToggle)
        }
        // Tapping anywhere on the outer layout moves focus to the inner field and forces the
        // keyboard open.
        mainLayout.setOnClickListener {
            edit.requestFocus()
            CommonUtils.showKeyboardForced(edit)
        }
        // If the outer layout itself takes focus, it is handed straight to the inner field.
        mainLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edit.requestFocus()
            }
        }
        // Calling the override with null installs the wrapper that mirrors the field's focus into
        // mainLayout's selected state, even when no outside listener is given.
        setOnFocusChangeListener(null)
        edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The placeholder shows only while the text is null or empty, and is removed from
                // layout otherwise.
                placeholder.visibility = if (s.isNullOrEmpty()) VISIBLE else GONE
            }

        })
    }

    /**
     * Реакция на изменение состояния ошибки
     */
    fun setError(value: String?) {
        // Null, empty or whitespace-only text clears the error; anything else is shown and
        // recolours the underline.
        if (value.isNullOrBlank()) hideError() else showError(value)
    }

    /**
     * Обработчик изменения видимости пароля
     */
    fun setOnPasswordVisibilityChangeListener(onPasswordVisibilityChangeListener: IPasswordVisibilityChangeListener?) {
        passwordVisibilityChangeListener = onPasswordVisibilityChangeListener
    }

    /**
     * Registered only from the passwordEnabled handler, so without that attribute the toggle area
     * gets no click listener.
     */
    private fun initPasswordChangeClick() {
        passwordToggleLayout.setOnClickListener {
            // Clicks arrive on the surrounding layout, so the checkbox is flipped by hand here;
            // checked means the password is shown.
            val newState = !passwordToggle.isChecked
            passwordToggle.isChecked = newState
            // The selection start is saved before the transformation method is swapped and
            // restored afterwards, so the cursor stays where it was.
            val pos = edit.selectionStart
            edit.transformationMethod = when (newState) {
                true -> HideReturnsTransformationMethod.getInstance()
                false -> {
                    PasswordTransformationMethod.getInstance()
                }
            }
            // This path notifies the listener with the new checkbox state, and restores the cursor
            // only after that call.
            passwordVisibilityChangeListener?.onPasswordVisibilityChanged(newState)
            edit.setSelection(pos)
        }
    }

    /**
     * Текущая видимость пароля
     */
    fun getPasswordVisibility(): Boolean {
        // Reflects the checkbox, which the toggle click updates but setPasswordVisibility does
        // not.
        return passwordToggle.isChecked
    }

    /**
     * The parameter shadows the view field, hence this.error for the view.
     */
    private fun showError(error: String) {
        this.error.visibility = View.VISIBLE
        this.error.text = error
        ImageViewCompat.setImageTintList(line, lineErrorColor)
    }

    private fun hideError() {
        this.error.visibility = View.GONE
        ImageViewCompat.setImageTintList(line, lineDefaultColor)
    }

    /**
     * Focus requests on the compound view go to the inner field, so the outer layout does not keep
     * focus itself.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return edit.requestFocus(direction, previouslyFocusedRect)
    }

    override fun clearFocus() {
        super.clearFocus()
        edit.clearFocus()
    }

    /**
     * Wraps the given listener so the field's focus first drives mainLayout.isSelected; a null
     * listener keeps only that part. Each call replaces the previous wrapper on the field.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        edit.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            mainLayout.isSelected = hasFocus
            l?.onFocusChange(v, hasFocus)
        }
    }

    /**
     * Обработчик изменения текста
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        edit.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        edit.removeTextChangedListener(watcher)
    }

    /**
     * Обработчик нажатий на кнопки
     *
     */
    fun setOnTextKeyListener(listener: OnKeyListener?) {
        // A null listener is ignored, so an existing key listener cannot be cleared through this
        // method.
        if (listener != null) edit.setOnKeyListener(listener)
    }

    /**
     * Текст поля ввода
     *
     */
    fun setText(value: CharSequence?) {
        this.edit.setText(value)
        // Moves the cursor to the end of the new text; for example, setting "abc" leaves the
        // selection at 3.
        this.edit.setSelection(this.edit.length())
    }

    /**
     * Never null: an empty field gives an empty string.
     */
    val text: String
        get() = edit.text.toString()

    /**
     * Заголовок под полем ввода
     */
    fun setLabel(value: String?) {
        this.label.text = value
    }

    fun getLabel(): String? {
        return label.text?.toString()
    }

    /**
     * Заголовок над полем ввода
     */
    fun setPlaceholder(value: String?) {
        this.placeholder.text = value
    }

    fun getPlaceholder(): String? {
        return this.placeholder.text?.toString()
    }

    fun setMaxLength(maxLength: Int) {
        // For example, setMaxLength(10) replaces every existing filter with a single 10-character
        // limit, so any other filters on the field are dropped.
        if (maxLength < 0) {
            edit.filters = arrayOf()
        } else {
            edit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
    }

    /**
     * Делает поле ввода недоступным для редактирования
     */
    private fun disableEditText() {
        // Turns off focus, input and the cursor, and removes the key listener; clearing the focus
        // listener also drops the wrapper from init, so mainLayout no longer follows the field's
        // focus.
        edit.isFocusable = false
        edit.isEnabled = false
        edit.isCursorVisible = false
        edit.keyListener = null
        edit.onFocusChangeListener = null
    }

    /**
     * Возвращает исходный EditText
     */
    internal fun getEditText(): EditText {
        return this.edit
    }

    /**
     * The formatter receives this view and then watches every text change on the field; formatters
     * set earlier stay attached as watchers.
     */
    fun setFormatter(formatter: TextInputFormatter) {
        this.formatter = formatter
        formatter.setView(this)
        edit.addTextChangedListener(formatter)
    }

    /**
     * Сменить видимость пароля
     */
    fun setPasswordVisibility(state: Boolean) {
        // Does nothing unless passwordEnabled was set. true shows the text and false masks it, and
        // the listener hears the new state either way; the checkbox and cursor are left as they
        // were.
        if (passwordToggleEnabled) {
            when (state) {
                true -> {
                    edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    passwordVisibilityChangeListener?.onPasswordVisibilityChanged(state)
                }
                false -> {
                    edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordVisibilityChangeListener?.onPasswordVisibilityChanged(state)
                }
            }
        }
    }

    /**
     * Видимость кнопки смены видимости пароля, иконка при этом скрывается
     */
    private fun setPasswordToggleVisible(visibility: Int = View.VISIBLE) {
        // The side image is hidden first; the toggle gets the given visibility only when enabled,
        // and is GONE otherwise.
        placeholderImageLayout.visibility = View.GONE
        if (passwordToggleEnabled) {
            passwordToggleLayout.visibility = visibility
        } else {
            passwordToggleLayout.visibility = View.GONE
        }
    }

    /**
     * Показывает иконку, если она включена и не используется переключатель видимости пароля,
     * иначе скрывает её
     */
    private fun setPlaceholderImageVisible() {
        if (placeholderImageVisibility && !passwordToggleEnabled) {
            placeholderImageLayout.visibility = View.VISIBLE
        } else {
            placeholderImageLayout.visibility = View.GONE
        }
    }

    /**
     * Unlike setPlaceholderImageVisible, this shows the image even when the password toggle is
     * enabled, and it records the flag for later recomputation.
     */
    fun setPlaceholderImageVisibility(visible: Boolean) {
        if (visible) {
            placeholderImageVisibility = true
            placeholderImageLayout.visibility = View.VISIBLE
        } else {
            placeholderImageVisibility = false
            placeholderImageLayout.visibility = View.GONE
        }
    }

    /**
     * Режим "твжка глаза" включен
     */
    fun getPasswordEnabled(): Boolean {
        return passwordToggleEnabled
    }

    /**
     * При нажатии на кнопку назад
     */
    fun setOnBackPressListener(onBackPressListener: BackPressedListener?) {
        edit.setListener(onBackPressListener)
    }

    /**
     * Фокусирует поле и показывает клавиатуру с задержкой
     */
    fun focusAndShowKeyboard() {
        // Goes through the requestFocus override, so focus lands on the inner field; the keyboard
        // is then forced open on this view after 700 ms.
        this.requestFocus()

        postDelayed({
            CommonUtils.showKeyboardForced(this)
        }, 700)
    }

    /**
     * Сохраняется только собственное состояние, без дочерних вью
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        // Only this view's own state is saved and the children are skipped, so the inner field's
        // state is never stored under its id; onSaveInstanceState carries the text instead.
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Matches the save side, so no state is restored into the children and several instances with
     * the same child ids cannot restore each other's text.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        // вариант, при котором не будем привязываться к дочерним вью при сохраниении состояния родителя
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        // Stored as a plain string, so spans and the cursor position are not kept.
        state.textValue = edit.text?.toString()
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // setText fires the text watchers, including any formatter, and the placeholder
            // visibility is recomputed from the restored text.
            edit.setText(state.textValue)
            super.onRestoreInstanceState(state.superState)
        } else super.onRestoreInstanceState(state)
    }

    /**
     * Carries the parent's saved state plus the text. The Parcel constructor must read in the
     * order writeToParcel writes: super state first, then the string.
     */
    private class SavedState : BaseSavedState {

        var textValue: String? = null

        constructor(source: Parcel) : super(source) {
            textValue = source.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(textValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * value is the number the inputType XML attribute holds; type is the platform InputType class
     * applied to the field.
     */
    @Suppress("unused")
    enum class Type(internal val value: Int, internal val type: Int) {
        //Разделил на текст и числа
        TEXT(0, InputType.TYPE_CLASS_TEXT),
        NUMBER(1, InputType.TYPE_CLASS_NUMBER);

        companion object {

            fun findByValue(value: Int): Type {
                // An unknown value, such as the -1 default read from attributes, falls back to
                // TEXT.
                return values().firstOrNull { it.value == value } ?: TEXT
            }
        }
    }

    private fun initInputType(value: Int) {
        inputType = Type.findByValue(value)

        if (passwordToggleEnabled) {
            // The typeface is saved and put back because assigning a new input type to the field
            // can replace it.
            val typeface = edit.typeface
            edit.inputType = inputType.type
            edit.typeface = typeface
        } else {
            val typeface = edit.typeface
            edit.inputType = inputType.type
            edit.typeface = typeface
        }
    }

}
