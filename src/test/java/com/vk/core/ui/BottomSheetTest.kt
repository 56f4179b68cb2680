package com.vk.core.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.NoPeekFullscreenSnapStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun cardSheetShowsItsTextAndClosesOnItsButton() {
        var positiveClicks = 0
        var dismissed = false
        val sheet = ModalBottomSheet.Builder(activity)
            .setThemeId(R.style.VkBottomSheetTheme)
            .setTitle("Sign in?")
            .setMessage("Your account will be linked")
            .setPositiveButton("Continue") { positiveClicks++ }
            .setNegativeButton("Cancel") {}
            .setOnDismissListener { dismissed = true }
            .show("card")
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.rootView!!
        assertTrue(root.isAttachedToWindow)
        assertEquals("Sign in?", root.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Your account will be linked", sheet.messageView.text.toString())
        // Without an icon, photo or list those views are taken out of the card.
        assertNull(root.findViewById<View>(R.id.icon))
        assertNull(root.findViewById<View>(R.id.recycler))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.negative_button).visibility)

        sheet.positiveButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, positiveClicks)
        assertTrue(dismissed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("card"))
    }

    @Test
    fun fullscreenSheetShowsItsViewAndIsCancelledFromOutside() {
        val content = TextView(activity).apply { text = "Terms" }
        var cancelled = false
        val sheet = ModalBottomSheet.Builder(activity)
            .fullScreen(NoPeekFullscreenSnapStrategy())
            .setTitle("Consent")
            .setView(content)
            .setOnCancelListener { cancelled = true }
            .show("fullscreen")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = sheet.dialog as ModalBottomSheetDialog
        assertTrue(dialog.isShowing)
        assertTrue(content.isShown)
        assertSame(sheet.rootView, content.parent)
        assertEquals("Consent", sheet.toolbar.findViewById<TextView>(R.id.vk_modal_title).text.toString())
        // The no-peek strategy leaves no space above the sheet.
        val sheetView = dialog.findViewById<View>(R.id.vk_modal_sheet)!!
        assertEquals(0, sheetView.top)

        dialog.findViewById<View>(R.id.vk_modal_touch_outside)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(cancelled)
        assertFalse(dialog.isShowing)
    }
}
