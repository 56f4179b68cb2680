package ru.zallalin.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zallalin.android.buttoncustom.ButtonCustom

@RunWith(RobolectricTestRunner::class)
class ViewLibraryTest {

    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat
    )

    @Test
    fun buttonCustomAppliesItsAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "Play")
            .addAttribute(R.attr.icon, "@drawable/tab_shadow")
            .addAttribute(R.attr.iconPosition, "right")
            .build()
        val button = ButtonCustom(context, attrs)

        assertEquals("Play", button.text.toString())
        val row = button.getChildAt(0) as ViewGroup
        // iconPosition "right" puts the label first and the icon last
        assertTrue(row.getChildAt(0) is TextView)
        val icon = row.getChildAt(2) as ImageView
        assertEquals(R.id.icon, icon.id)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(View.VISIBLE, row.getChildAt(1).visibility)
    }

    @Test
    fun layoutInflatesWithTheIdsTheFirstCommitGives() {
        val view = LayoutInflater.from(context).inflate(R.layout.input_custom_layout, null)

        assertEquals(2131362895, R.id.main_layout)
        assertTrue(view.findViewById<View>(2131362895) is ConstraintLayout)
        assertTrue(view.findViewById<View>(R.id.edit_view) is
            ru.zallalin.android.textinputlayoutcustom.view.EditTextWithBackPressed)
    }
}
