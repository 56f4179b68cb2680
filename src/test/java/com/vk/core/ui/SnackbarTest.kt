package com.vk.core.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.core.snackbar.Snackbar
import com.vk.core.snackbar.VkSnackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SnackbarTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val content: ViewGroup = activity.findViewById(android.R.id.content)

    /**
     * Lets a snackbar slide in or out.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun snackbarShowsItsMessageAndItsButtonHidesIt() {
        var clicks = 0
        val snackbar = VkSnackbar.Builder(activity)
            .setIcon(R.drawable.vk_icon_error_circle_24)
            .setMessage("Sent to the chat")
            .setButton(R.string.vk_accessibility_close, object : Snackbar.ActionListener {
                override fun onClick(ev: View) {
                    clicks++
                }
            })
            .show()
        idle()

        val message = content.findViewById<TextView>(R.id.tv_message)
        assertEquals("Sent to the chat", message.text.toString())
        assertTrue(message.isShown)
        assertTrue(snackbar.isShown)

        content.findViewById<View>(R.id.btn_action).performClick()
        idle()

        assertEquals(1, clicks)
        assertFalse(snackbar.isShown)
        assertNull(content.findViewById(R.id.tv_message))
    }

    @Test
    fun nextSnackbarReplacesTheShownOneAndHidesAfterItsDuration() {
        val first = VkSnackbar.Builder(activity).setMessage("First").show()
        idle()
        val second = VkSnackbar.Builder(activity).setMessage("Second").setShowDuration(1000L).show()
        idle()

        assertFalse(first.isShown)
        assertTrue(second.isShown)
        assertEquals("Second", content.findViewById<TextView>(R.id.tv_message).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertFalse(second.isShown)
        assertNull(content.findViewById(R.id.tv_message))
    }
}
