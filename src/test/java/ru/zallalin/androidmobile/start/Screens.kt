package ru.zallalin.androidmobile.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.R

/** What the browsing tests do on screen as a user: find what shows, tap it, scroll a list. */
internal object Screens {

    /** The main screen's tab on show. */
    fun shownTab(activity: Activity) = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** The popups (dialog fragments) open on [activity], its fragments' own included. */
    fun popups(activity: Activity): List<DialogFragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
    }

    /** Closes the start chain's popups with their close buttons, as the user does. */
    fun closePopups(activity: Activity): Activity {
        popups(activity).forEach { it.dialog!!.findViewById<View>(R.id.close_button).performClick() }
        return AppStart.follow(activity)
    }

    /** Runs the main looper a while, its clock going on, so that posted work and loads land. */
    fun settle(millis: Long = 1_500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds, at most [millis]; returns whether it holds. */
    fun until(millis: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(100)
        return done()
    }

    /** The shown view under [root] whose text is [text]. */
    fun withText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** The shown view under [root] with the id [id] (layouts may hold the id more than once). */
    fun shown(root: View, id: Int): View? = when {
        !root.isShown -> null
        root.id == id -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), id) }
        else -> null
    }

    /** Taps the view showing [text] (or the nearest ancestor that takes taps) and follows what the app starts. */
    fun tap(activity: Activity, text: String, root: View = activity.window.decorView): Activity {
        var view: View = withText(root, text) ?: error("no \"$text\" on screen:\n${AppStart.describe(activity)}")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: error("\"$text\" takes no tap")
        view.performClick()
        return AppStart.follow(activity)
    }

    /** Scrolls the list [id] of [activity] item by item until an item shows [text]; returns that item. */
    fun scrollTo(activity: Activity, id: Int, text: String): View {
        val list = activity.findViewById<RecyclerView>(id)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle(300)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            val item = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (withText(item, text) != null) return item
        }
        error("no item \"$text\" in the list:\n${AppStart.describe(activity)}")
    }

    /** The home tab's row shown by a holder of class [holder] (rows with no title to look for). */
    fun homeRow(main: Activity, holder: String): View {
        val list = main.findViewById<RecyclerView>(R.id.main_recyclerview)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle(300)
            list.findViewHolderForAdapterPosition(i)?.takeIf { it.javaClass.simpleName == holder }?.let { return it.itemView }
        }
        error("no $holder row:\n${AppStart.describe(main)}")
    }
}
