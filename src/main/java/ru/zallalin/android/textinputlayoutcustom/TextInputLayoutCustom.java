package ru.zallalin.android.textinputlayoutcustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import ru.zallalin.android.R;
import ru.zallalin.android.textinputlayoutcustom.formatter.TextInputFormatter;
import ru.zallalin.android.textinputlayoutcustom.listeners.IPasswordVisibilityChangeListener;
import ru.zallalin.android.textinputlayoutcustom.view.EditTextWithBackPressed;

/**
 * Text field with its own hint, error and password toggle views (layout til_layout).
 * The hint stands in the empty field; once the field is focused or filled it moves above the text
 * (hintBehavior "collapse") or, with "hide", gives way to the fake hint while the focused field is
 * empty and disappears once there is text. An error swaps the field's background for
 * backgroundError and shows the error text and errorDrawable below it.
 */
public class TextInputLayoutCustom extends FrameLayout {

    private static final int HINT_HIDE = 0;
    private static final int HINT_COLLAPSE = 1;

    private final View mainLayout;
    private final EditTextWithBackPressed editText;
    private final TextView hintExpanded;
    private final TextView hintCollapsed;
    private final TextView hintFake;
    private final TextView errorText;
    private final ImageView errorIcon;
    private final ImageView searchIcon;
    private final CheckBox passToggle;
    private final View passToggleLayout;

    private int hintBehavior = HINT_COLLAPSE;
    private int backgroundNormal = 0;
    private int backgroundError = 0;
    private boolean hasErrorDrawable = false;
    private boolean passwordToggleEnabled = false;
    @Nullable
    private String hint;
    @Nullable
    private String error;
    @Nullable
    private IPasswordVisibilityChangeListener passwordVisibilityChangeListener;

    public TextInputLayoutCustom(Context context) {
        this(context, null);
    }

    public TextInputLayoutCustom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayoutCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.til_layout, this);
        mainLayout = findViewById(R.id.til_main_layout);
        editText = findViewById(R.id.til_edit_text);
        hintExpanded = findViewById(R.id.til_hint_text_expanded);
        hintCollapsed = findViewById(R.id.til_hint_text_collapsed);
        hintFake = findViewById(R.id.til_hint_text_fake);
        errorText = findViewById(R.id.til_error_text);
        errorIcon = findViewById(R.id.til_error_icon);
        searchIcon = findViewById(R.id.til_search_icon);
        passToggle = findViewById(R.id.til_pass_toggle);
        passToggleLayout = findViewById(R.id.til_pass_toggle_layout);

        // android:hint and android:inputType (ascending ids, as obtainStyledAttributes needs)
        TypedArray platform = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType}, defStyleAttr, 0);
        String hintValue = platform.getString(0);
        if (platform.hasValue(1)) {
            editText.setInputType(platform.getInt(1, editText.getInputType()));
        }
        platform.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayoutCustom, defStyleAttr, 0);
        backgroundNormal = a.getResourceId(R.styleable.TextInputLayoutCustom_backgroundNormal, 0);
        backgroundError = a.getResourceId(R.styleable.TextInputLayoutCustom_backgroundError, 0);
        setTextAppearance(errorText, a.getResourceId(R.styleable.TextInputLayoutCustom_errorCustomTextAppearance, -1));
        int errorDrawable = a.getResourceId(R.styleable.TextInputLayoutCustom_errorDrawable, 0);
        hasErrorDrawable = errorDrawable != 0;
        if (hasErrorDrawable) {
            errorIcon.setImageResource(errorDrawable);
        }
        hintBehavior = a.getInt(R.styleable.TextInputLayoutCustom_hintBehavior, HINT_COLLAPSE);
        int hintAppearance = a.getResourceId(R.styleable.TextInputLayoutCustom_hintCustomTextAppearance, -1);
        setTextAppearance(hintExpanded, hintAppearance);
        setTextAppearance(hintCollapsed, hintAppearance);
        setTextAppearance(hintFake, a.getResourceId(R.styleable.TextInputLayoutCustom_hintFakeTextAppearance, -1));
        int icon = a.getResourceId(R.styleable.TextInputLayoutCustom_iconDrawable, 0);
        if (icon != 0) {
            searchIcon.setImageResource(icon);
            searchIcon.setVisibility(VISIBLE);
        }
        if (a.hasValue(R.styleable.TextInputLayoutCustom_innerHeight)) {
            mainLayout.getLayoutParams().height = a.getDimensionPixelSize(R.styleable.TextInputLayoutCustom_innerHeight, 0);
        }
        if (a.hasValue(R.styleable.TextInputLayoutCustom_maxLength)) {
            setMaxLength(a.getInt(R.styleable.TextInputLayoutCustom_maxLength, -1));
        }
        int toggleDrawable = a.getResourceId(R.styleable.TextInputLayoutCustom_passwordCustomToggleDrawable, 0);
        if (toggleDrawable != 0) {
            // Its checked state (password shown) picks the drawable's state.
            passToggle.setBackgroundResource(toggleDrawable);
        }
        passwordToggleEnabled = a.getBoolean(R.styleable.TextInputLayoutCustom_passwordToggleEnabled, false);
        if (a.hasValue(R.styleable.TextInputLayoutCustom_selectionCustomTintColor)) {
            editText.setHighlightColor(a.getColor(R.styleable.TextInputLayoutCustom_selectionCustomTintColor, 0));
        }
        a.recycle();

        if (backgroundNormal != 0) {
            mainLayout.setBackgroundResource(backgroundNormal);
        }
        passToggleLayout.setVisibility(passwordToggleEnabled ? VISIBLE : GONE);
        if (passwordToggleEnabled) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passToggleLayout.setOnClickListener(v -> setPasswordVisibility(!passToggle.isChecked()));
        }
        mainLayout.setOnClickListener(v -> editText.requestFocus());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateHint();
            }
        });
        // Not the overridable setter: subclasses install their own listeners in their constructors.
        installFocusListener(null);
        setHint(hintValue);
    }

    /**
     * The listener hears the focus of the inner EditText; the hint follows that focus either way.
     */
    @Override
    public void setOnFocusChangeListener(@Nullable OnFocusChangeListener listener) {
        installFocusListener(listener);
    }

    private void installFocusListener(@Nullable OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            mainLayout.setSelected(hasFocus);
            updateHint();
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    private void updateHint() {
        boolean empty = editText.length() == 0;
        boolean focused = editText.hasFocus();
        boolean hasHint = hint != null && !hint.isEmpty();
        hintExpanded.setVisibility(hasHint && empty && !focused ? VISIBLE : INVISIBLE);
        if (hintBehavior == HINT_COLLAPSE) {
            // INVISIBLE, not GONE, so the field does not move when the hint collapses.
            hintCollapsed.setVisibility(hasHint && (focused || !empty) ? VISIBLE : INVISIBLE);
            hintFake.setVisibility(GONE);
        } else {
            hintCollapsed.setVisibility(GONE);
            hintFake.setVisibility(hasHint && empty && focused ? VISIBLE : GONE);
        }
    }

    public void setHint(@Nullable String hint) {
        this.hint = hint;
        hintExpanded.setText(hint);
        hintCollapsed.setText(hint);
        hintFake.setText(hint);
        updateHint();
    }

    @Nullable
    public String getHint() {
        return hint;
    }

    /**
     * Null or empty hides the error and restores backgroundNormal.
     */
    public void setError(@Nullable String error) {
        this.error = error;
        boolean show = error != null && !error.isEmpty();
        errorText.setText(error);
        errorText.setVisibility(show ? VISIBLE : GONE);
        errorIcon.setVisibility(show && hasErrorDrawable ? VISIBLE : GONE);
        int background = show && backgroundError != 0 ? backgroundError : backgroundNormal;
        if (background != 0) {
            mainLayout.setBackgroundResource(background);
        }
    }

    @Nullable
    public String getError() {
        return error;
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public int getInputType() {
        return editText.getInputType();
    }

    /**
     * A negative length removes the limit.
     */
    private void setMaxLength(int maxLength) {
        editText.setFilters(maxLength < 0 ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The view whose click toggles the password visibility.
     */
    public View getToggleLayout() {
        return passToggleLayout;
    }

    /**
     * Shows (true) or masks (false) the password; does nothing unless passwordToggleEnabled is set.
     */
    public void setPasswordVisibility(boolean visible) {
        if (!passwordToggleEnabled) {
            return;
        }
        passToggle.setChecked(visible);
        // Swapping the transformation resets the selection, so the caret is put back.
        int selection = editText.getSelectionStart();
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(Math.max(selection, 0));
        if (passwordVisibilityChangeListener != null) {
            passwordVisibilityChangeListener.onPasswordVisibilityChanged(visible);
        }
    }

    public void setOnPasswordVisibilityChangeListener(@Nullable IPasswordVisibilityChangeListener listener) {
        passwordVisibilityChangeListener = listener;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnTextKeyListener(@Nullable OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }

    /**
     * Each call adds another watcher; an earlier formatter stays attached.
     */
    public void setFormatter(TextInputFormatter formatter) {
        formatter.setView(this);
        editText.addTextChangedListener(formatter);
    }

    /**
     * -1 (no appearance given) keeps the current text style.
     */
    private static void setTextAppearance(TextView view, int resId) {
        if (resId != -1) {
            TextViewCompat.setTextAppearance(view, resId);
        }
    }
}
