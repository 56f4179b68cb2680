package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * An activity on its layout that is told when the soft keyboard opens (with its height) and
 * closes, from the window's IME insets, so that it can move its views out of the keyboard's way.
 */
abstract class KeyboardMoveActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    private var keyboardShown = false

    abstract fun onShowKeyboard(keyboardHeight: Int)

    abstract fun onHideKeyboard()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) onShowKeyboard(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                else onHideKeyboard()
            }
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
