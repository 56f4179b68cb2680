package ru.zallalin.androidmobile.start

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity
import ru.zallalin.backend.BackendServer

/**
 * Starts the program as a user does, with Robolectric as its host: App is created, the launcher
 * activity gets the MAIN/LAUNCHER intent (or a VIEW intent for the deep link given as -Dlink=...),
 * the app runs its own chain of activities against the backend stand-in on 127.0.0.1:8080 (the
 * app's LOCAL environment), and the activity on screen is printed with the texts of its visible
 * views and drawn to a PNG (-Dscreenshot=..., target/app-start.png by default).
 *
 *     mvn -B -q test -Dtest=AppStart [-Dlink=startru://start/movie/severnyy-veter]
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val activity = launch(System.getProperty("link")?.takeIf { it.isNotBlank() })
        println(describe(activity))
        val file = File(System.getProperty("screenshot") ?: "target/app-start.png")
        screenshot(activity, file)
        println("screenshot: ${file.absolutePath}")
    }

    companion object {
        /** The port of the app's LOCAL environment (assets/environments.json). */
        const val BACKEND_PORT = 8080

        lateinit var backend: BackendServer

        /** The intents the app handed on to other apps (a browser, the store), oldest first. */
        val othersStarted = ArrayList<Intent>()

        /** The app's activities the host created, oldest first. */
        val screensStarted = ArrayList<Class<out Activity>>()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(BACKEND_PORT).start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
        }

        /**
         * Launches the launcher activity as the system does for a tap on the icon, or for a link,
         * and follows each activity the app starts (see [follow]). Returns the activity then on screen.
         */
        fun launch(link: String?): Activity {
            val app = ApplicationProvider.getApplicationContext<App>()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val intent = if (link == null) launcher
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setComponent(launcher.component)
            // The launcher and other apps start the app's activities in a task of their own.
            return follow(start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
        }

        /** Starts [intent] as the system does (a notification's tap, another app's link) and follows what the app starts. */
        fun open(intent: Intent): Activity = follow(start(intent))

        /** Follows each activity the app starts from [activity] until none has started for [settleMillis]. */
        fun follow(activity: Activity, settleMillis: Long = 3_000, timeoutMillis: Long = 90_000): Activity {
            val app = ApplicationProvider.getApplicationContext<App>()
            var current = activity
            val deadline = System.currentTimeMillis() + timeoutMillis
            var lastStart = System.currentTimeMillis()
            while (System.currentTimeMillis() - lastStart < settleMillis && System.currentTimeMillis() < deadline) {
                // The app's network calls run on their own threads; the main looper runs what they
                // post, its clock going 100 ms on (animations, delays) every ~25 ms of real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // Intents for other apps (a browser, the store) have no component of this one.
                val started = shadowOf(app).nextStartedActivity
                val next = started?.takeIf { it.component?.packageName == app.packageName }
                if (started != null && next == null) othersStarted += started
                // (With an activity to start, the one under a finished one is not brought back first.)
                destroyFinished(resumeTop = next == null)
                if (next != null) {
                    // Started for a result: the activity then on screen gets it when the new one finishes.
                    val forResult = generateSequence { shadowOf(current).nextStartedActivityForResult }
                        .firstOrNull { it.intent === next }?.takeIf { it.requestCode >= 0 }
                    val caller = current
                    current = start(next)
                    if (forResult != null) resultTo[current] = caller to next
                    lastStart = System.currentTimeMillis()
                } else {
                    Thread.sleep(25)
                }
                // An activity that finished hands the screen back to the one under it.
                if (current.isFinishing) task.lastOrNull { !it.get().isFinishing }?.let { current = it.get() }
            }
            return current
        }

        /**
         * A new install without a link shows the onboarding first (OnboardingActivity, its welcome page);
         * the user closes it with the page's close button and goes on to what follows (the offer).
         */
        fun pastTheOnboarding(onboarding: Activity): Activity {
            check(onboarding is OnboardingActivity) { "no onboarding:\n${describe(onboarding)}" }
            onboarding.supportFragmentManager.findFragmentById(R.id.onboarding_container)!!.requireView()
                .findViewById<View>(R.id.close_button).performClick()
            return follow(onboarding)
        }

        /** A new (anonymous) install is offered a subscription once; the user closes the offer, as its close button does. */
        fun pastTheOffer(offer: Activity): Activity {
            check(offer is ActivityPurchase) { "no subscription offer:\n${describe(offer)}" }
            offer.onClose()
            return follow(offer)
        }

        /** The app's task: its activities that are not destroyed, the oldest (the root) first. */
        private val task = mutableListOf<ActivityController<out Activity>>()

        /** Activities started for a result: the activity that asked and the intent it started. */
        private val resultTo = HashMap<Activity, Pair<Activity, Intent>>()

        /** The task's activities that a newer one covers: paused and stopped until they are on top again. */
        private val stopped = HashSet<ActivityController<out Activity>>()

        /**
         * The system pauses an activity once it has finished, brings back the one then on top (unless
         * [resumeTop] is false: another is about to cover it) handing it the result it asked for, and then
         * stops and destroys the finished one (saving a player's progress, say).
         */
        private fun destroyFinished(resumeTop: Boolean = true) {
            val finished = task.filter { it.get().isFinishing }
            if (finished.isEmpty()) return
            task -= finished
            finished.filter { it !in stopped }.forEach { it.pause() }
            val top = task.lastOrNull()?.takeIf { resumeTop && stopped.remove(it) }?.restart()
            finished.forEach {
                val result = shadowOf(it.get())
                resultTo.remove(it.get())?.let { (caller, intent) ->
                    if (!caller.isDestroyed) shadowOf(caller).receiveResult(intent, result.resultCode, result.resultIntent)
                }
            }
            top?.resume()
            finished.forEach { if (!stopped.remove(it)) it.stop(); it.destroy() }
        }

        /**
         * Starts an activity as the system does in the app's one task: NEW_TASK with CLEAR_TASK
         * closes the task's activities; a singleTask activity that is alive takes the intent
         * (onNewIntent) and those above it close; NEW_TASK for the root's own intent (the same
         * filter, extras aside) only brings the task to the front; else the activity is created,
         * the one it covers paused before and stopped after.
         */
        private fun start(intent: Intent): Activity {
            val app = ApplicationProvider.getApplicationContext<App>()
            task.removeAll { it.get().application !== app }
            if (intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) ==
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                task.forEach { it.get().finish() }
            }
            destroyFinished(resumeTop = false)
            val launchMode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
            val alive = task.lastOrNull { it.get().componentName == intent.component }
            if (alive != null && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                task.subList(task.indexOf(alive) + 1, task.size).forEach { it.get().finish() }
                destroyFinished(resumeTop = false)
                if (!stopped.remove(alive)) return alive.newIntent(intent).get()
                return alive.restart().newIntent(intent).resume().get()
            }
            val root = task.firstOrNull()?.get()
            if (root != null && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 &&
                root.componentName == intent.component && root.intent.filterEquals(intent)) {
                return task.last().let { if (stopped.remove(it)) it.restart().resume() else it }.get()
            }
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            screensStarted += activityClass
            val covered = task.lastOrNull()?.takeIf { it !in stopped }?.pause()
            return Robolectric.buildActivity(activityClass, intent).setup().also { task.add(it) }.get()
                .also { covered?.stop()?.let(stopped::add) }
        }

        /** The system pauses the task's [activity] and resumes it, not stopping it (another window over it for a while). */
        fun pauseAndResume(activity: Activity) {
            task.single { it.get() === activity }.pause().resume()
        }

        /** The activity's class and the texts of its visible views, one a line. */
        fun describe(activity: Activity): String =
            (listOf(activity.javaClass.name) + texts(activity.window.decorView).map { "  $it" }).joinToString("\n")

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }

        /**
         * Draws the window's views (their colour backgrounds and texts, at their laid-out places)
         * to a PNG, with Java's 2D graphics since Robolectric's native graphics are not built for
         * every machine.
         */
        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_ARGB)
            val g = image.createGraphics()
            fun draw(view: View, x: Int, y: Int) {
                if (view.visibility != View.VISIBLE) return
                (view.background as? ColorDrawable)?.let {
                    g.color = java.awt.Color(it.color, true)
                    g.fillRect(x, y, view.width, view.height)
                }
                if (view is TextView && !view.text.isNullOrEmpty()) {
                    g.color = java.awt.Color(view.currentTextColor, true)
                    g.font = Font(Font.SANS_SERIF, Font.PLAIN, view.textSize.toInt().coerceAtLeast(1))
                    g.drawString(view.text.toString(), x + view.paddingLeft, y + view.paddingTop + view.textSize.toInt())
                }
                if (view is ViewGroup) for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    draw(child, x + child.left - view.scrollX, y + child.top - view.scrollY)
                }
            }
            draw(root, 0, 0)
            g.dispose()
            file.absoluteFile.parentFile.mkdirs()
            ImageIO.write(image, "png", file)
        }
    }
}
