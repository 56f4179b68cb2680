package com.vk.superapp.logs

import android.os.Bundle
import android.os.Process
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the app's own log (logcat of this process) for debugging.
 */
class SuperappDebugLogsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply { setTextIsSelectable(true) }
        setContentView(ScrollView(this).apply { addView(text) })
        text.text = try {
            Runtime.getRuntime().exec(arrayOf("logcat", "-d", "--pid=${Process.myPid()}"))
                .inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
