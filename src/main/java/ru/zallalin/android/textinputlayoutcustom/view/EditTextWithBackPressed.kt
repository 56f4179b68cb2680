/*
 * Edit text that tells a BackPressedListener when the back key is released while the soft keyboard
 * is visible. It hooks onKeyPreIme, which sees keys before the input method does. It returns false
 * on that release, so the system still handles back.
 */
package ru.zallalin.android.textinputlayoutcustom.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import ru.zallalin.android.textinputlayoutcustom.listeners.BackPressedListener

class EditTextWithBackPressed : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var listener: BackPressedListener? = null

    fun setListener(listener: BackPressedListener?) {
        this.listener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acts only on the release, so one press, with its down and up events, calls the
            // listener once.
            if (event.action == KeyEvent.ACTION_UP) {
                // Проверяем, виден ли IME
                rootView?.let { root ->
                    val insets = ViewCompat.getRootWindowInsets(root)
                    // A null insets object or a hidden keyboard skips the listener.
                    if (insets?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
                        listener?.onBackPressed()
                    }
                }
                // Возвращаем false, чтобы система обработала кнопку "Назад"
                false
            } else {
                super.onKeyPreIme(keyCode, event)
            }
        } else {
            super.onKeyPreIme(keyCode, event)
        }
    }
}
