package ru.zallalin.android

import android.app.Activity
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zallalin.android.buttoncustom.ButtonCustom
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.android.textinputlayoutcustom.listeners.IPasswordVisibilityChangeListener
import ru.zallalin.android.textinputlayoutcustom.validation.TextInputLayoutValidate
import ru.zallalin.android.textinputlayoutcustom.validation.ValidationResult
import ru.zallalin.android.textinputlayoutcustom.validation.Validator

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
    fun layoutInflatesWithTheGivenIds() {
        val view = LayoutInflater.from(context).inflate(R.layout.input_custom_layout, null)

        assertEquals(2131362895, R.id.main_layout)
        assertTrue(view.findViewById<View>(2131362895) is ConstraintLayout)
        assertTrue(view.findViewById<View>(R.id.edit_view) is
            ru.zallalin.android.textinputlayoutcustom.view.EditTextWithBackPressed)
    }

    @Test
    fun tabLayoutSelectsTheClickedTab() {
        val tabs = TabLayoutCustom(context)
        val events = mutableListOf<String>()
        tabs.setOnTabListener(object : TabLayoutCustom.Listener {
            override fun onTabClick(tabData: TabData) { events += "click " + tabData.id }
            override fun onTabSelect(tabData: TabData) { events += "select " + tabData.id }
        })
        // Selection is posted, so the strip must be attached to a window
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(tabs)
        tabs.addTabs(listOf(TabData("a", "A"), TabData("b", "B")))
        shadowOf(Looper.getMainLooper()).idle()

        val strip = (tabs.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        strip.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("select a", "click b", "select b"), events)
        assertSame(strip.getChildAt(1), tabs.selected)
        assertFalse(strip.getChildAt(0).isSelected)
    }

    @Test
    fun textInputLayoutShowsHintErrorAndPassword() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.hint, "Password")
            .addAttribute(R.attr.passwordToggleEnabled, "true")
            .build()
        val input = TextInputLayoutCustom(context, attrs)
        var shown: Boolean? = null
        input.setOnPasswordVisibilityChangeListener(object : IPasswordVisibilityChangeListener {
            override fun onPasswordVisibilityChanged(visible: Boolean) { shown = visible }
        })
        assertTrue(input.editText.transformationMethod is PasswordTransformationMethod)

        input.toggleLayout.performClick()
        assertEquals(true, shown)
        assertTrue(input.editText.transformationMethod is HideReturnsTransformationMethod)

        input.text = "secret"
        assertEquals(View.VISIBLE, input.findViewById<View>(R.id.til_hint_text_collapsed).visibility)
        assertEquals(View.INVISIBLE, input.findViewById<View>(R.id.til_hint_text_expanded).visibility)

        input.error = "Too short"
        val error = input.findViewById<TextView>(R.id.til_error_text)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Too short", error.text.toString())
        input.error = null
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun validatedInputFormatsAPhoneAndChecksIt() {
        val input = TextInputLayoutValidate(context)
        input.setFormatter(PhoneFormatter())
        input.setValidator(object : Validator<TextInputLayoutValidate>() {
            override fun validate(view: TextInputLayoutValidate) =
                if (view.text.length == 16) ValidationResult.Valid else ValidationResult.TooShort
        })

        input.text = "89161234567"
        assertEquals("+7 916 123 45 67", input.text)
        assertTrue(input.isValid())

        input.text = "916"
        assertFalse(input.isValid())
        assertEquals(ValidationResult.TooShort, input.validate())
    }

    @Test
    fun inputCustomLimitsItsTextAndShowsAnError() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.label, "Email")
            .addAttribute(R.attr.maxLength, "3")
            .build()
        val input = InputCustom(context, attrs)

        input.setText("abcdef")
        assertEquals("abc", input.text)
        assertEquals("Email", input.getLabel())
        input.setError("Wrong")
        assertEquals(View.VISIBLE, input.findViewById<View>(R.id.error_view).visibility)
    }
}
