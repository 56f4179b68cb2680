package ru.zallalin.androidmobile.player

import android.widget.EditText
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart

/** Feedback sent from the VOD player while a film plays: the form's text reaches the stand-in's event logger. */
class VodPlayerOptionsStartTest : WatchStart() {

    @Test
    fun feedbackTypedInThePlayerIsSent() {
        val (player, _) = VodStart.playFreeFilm()

        VodStart.tapShown(player, R.id.feedback_button)
        VodStart.find(player, inDialog = true) { it is EditText }!!.let { (it as EditText).setText("Звук отстаёт") }
        VodStart.tapShown(player, R.id.main_button, inDialog = true)
        ChannelStart.runUntil(10_000, { "${AppStart.backend.loggedEvents()}" }) {
            AppStart.backend.loggedEvents().any { it.values.any { v -> "Звук отстаёт" in v } }
        }
    }
}
