package ru.zallalin.analytics

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zallalin.analytics.data.LoggerEvent
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.views.ButtonCustomLoggerable
import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.analytics.views.loggerable.TextInputLayoutLoggerable
import ru.zallalin.analytics.views.loggerable.TextViewLoggerable
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.android.textinputlayoutcustom.validation.ValidationResult
import ru.zallalin.android.textinputlayoutcustom.validation.Validator
import ru.zallalin.statistic_events.R

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat
    )
    private val events = mutableListOf<LoggerEvent>()
    private val client = AnalyticsClient(object : AnalyticsClient.IAnalyticsContext {
        override fun sendEvent(event: LoggerEvent) {
            events += event
        }
    })

    @Test
    fun loggerableViewReportsItsClickWithItsBlockAndScreen() {
        client.onScreenView(ScreenInfo(ScreenInfo.ScreenType.MAIN, "main"))
        val product = ScreenInfo(ScreenInfo.ScreenType.PRODUCT, "card", productId = "p1")
        client.onScreenView(product)
        val block = LinearLayoutBlockable(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.blockType, "collection")
            .addAttribute(R.attr.blockAttribute, "new")
            .build())
        val button = TextViewLoggerable(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.elementType, "button")
            .addAttribute(R.attr.elementAttribute, "watch")
            .addAttribute(R.attr.elementIndex, "0")
            .build())
        block.addView(button)

        button.performClick()

        val click = events.last()
        assertEquals("click", click.actionId)
        assertEquals(listOf("button", "watch", 1), listOf(click.elementType, click.elementAttributes, click.elementAttributesIndex))
        assertEquals(listOf("collection", "new"), listOf(click.blockType, click.blockAttributes))
        assertEquals(listOf("product", "card", "main"), listOf(click.screenTypeName, click.screenAttributes, click.refererScreenTypeName))
        assertEquals("p1", click.productId)
    }

    @Test
    fun customButtonReportsItsClickAndRunsItsListener() {
        val button = ButtonCustomLoggerable(context)
        button.element = LoggerableElement(button, "button", "save", null, null)
        var clicked = false
        button.setOnClickListener { clicked = true }

        button.performClick()

        assertEquals(listOf("click", "save", true), listOf(events.last().actionId, events.last().elementAttributes, clicked))
    }

    @Test
    fun textInputReportsItsInputButNoPassword() {
        val root = LinearLayout(context)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(root)
        val name = TextInputLayoutLoggerable(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.elementAttribute, "name").build())
        val pass = TextInputLayoutLoggerable(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.elementAttribute, "pass")
            .addAttribute(android.R.attr.inputType, "textPassword").build())
        root.addView(name)
        root.addView(pass)
        name.setValidator(object : Validator<TextInputLayoutCustom>() {
            override fun validate(view: TextInputLayoutCustom) = ValidationResult.TooShort
        })

        name.editText.requestFocus()
        name.text = "Al"
        pass.editText.requestFocus()
        pass.text = "secret"
        name.editText.requestFocus()

        assertEquals(
            listOf(
                listOf("text_input_start", "name", null, null),
                listOf("text_input", "name", "Al", "invalid"),
                listOf("text_input_start", "pass", null, null),
                listOf("text_input", "pass", null, "valid"),
                listOf("text_input_start", "name", null, null),
            ),
            events.map { listOf(it.actionId, it.elementAttributes, it.actionResult, it.actionAttributesAbTag) }
        )
    }
}
