package ru.zallalin.androidmobile.ui.activities

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo

abstract class FragmentLoggerable(layoutId: Int): Fragment(layoutId) {

    /**
     * Индикатор, определяющий нужно ли использовать Fragment.onResume() для обновления скрина.
     */
    protected var updateScreenInfoFromOnResume = true

    /**
     * Индикатор, определяющий необходимость обновить информацию об экране в аналитике.
     * Можно сбросить в false в любом подкласcе, чтобы пропустить обновление.
     *
     * Сбрасывается в true автоматически в конце метода onResume().
     *
     */
    protected var needUpdateScreenInfo = true

    protected var screenInfo: ScreenInfo? = null

    abstract fun initScreenInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With onResume reporting off, the fragment starts hidden from the user, and reporting
        // moves to setMenuVisibility.
        if (!updateScreenInfoFromOnResume) {
            userVisibleHint = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // screenInfo must be set here, before the first report in this method.
        initScreenInfo()
        if (needUpdateScreenInfo && !isHidden) {
            updateScreenInfo()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Reports each time the menu becomes visible, ignoring needUpdateScreenInfo.
        if (!updateScreenInfoFromOnResume && menuVisible) {
            updateScreenInfo()
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity
        // Activities that do not implement ICheckFragmentIsTop treat every fragment as on top.
        val isFragmentTop = if (activity is ICheckFragmentIsTop) activity.isOnTop(this) else true

        if (updateScreenInfoFromOnResume && isFragmentTop && !isHidden && needUpdateScreenInfo) {
            updateScreenInfo()
        }

        // Заведомо считаем, что нужно вызвать метод для обновления
        needUpdateScreenInfo = true
    }

    private fun updateScreenInfo() {
        // Cleared first so a following onResume in the same pass does not report the screen twice.
        needUpdateScreenInfo = false
        analytics.sendScreenView(screenInfo)
    }
}
