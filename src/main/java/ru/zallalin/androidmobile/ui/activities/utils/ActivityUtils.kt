/*
 * Wraps FragmentManager transactions and back-stack calls as extensions on activities and
 * fragments, then repeats some of them as host-first top-level functions that only delegate.
 * Activity receivers work on supportFragmentManager and fragment receivers on
 * childFragmentManager. The one exception is popBackStackToTag on a fragment, which uses the
 * manager that holds it. Every transaction here is committed with commitAllowingStateLoss, so it
 * is queued even after state has been saved, and that change can be lost if the host is later
 * restored. Back-stack entries are unnamed unless they come through the activity
 * replaceFragmentToBackStack with a tag, and only named entries can be reached by
 * popBackStackToTag.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The lambda must return a transaction, since commit is applied to its result; returning the one
 * it received keeps all its steps in the single commit.
 */
@SuppressLint("CommitTransaction")
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commitAllowingStateLoss()
}

/**
 * Adds on top of whatever already sits in frameId instead of replacing it, and does not touch the
 * back stack, so Back does not undo it.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int, tag: String?=null) {
    supportFragmentManager.beginTransaction().add(frameId, fragment, tag).commitAllowingStateLoss()
}



fun AppCompatActivity.addFragmentToBackStack(fragment: Fragment, frameId: Int, tag: String?=null) {
    supportFragmentManager.beginTransaction().add(frameId, fragment, tag).addToBackStack(null).commitAllowingStateLoss()
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int, tag: String?=null) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment, tag).commitAllowingStateLoss()
}

/**
 * A call with only fragment and frameId resolves here rather than to the tagged overload below,
 * because Kotlin prefers the candidate that needs no default arguments; the entry is added
 * unnamed.
 */
fun AppCompatActivity.replaceFragmentToBackStack(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).addToBackStack(null).commitAllowingStateLoss()
}

fun AppCompatActivity.addFragmentToBackStackWithTag(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.beginTransaction().add(frameId, fragment, tag).addToBackStack(null).commitAllowingStateLoss()
}

/**
 * Two-argument calls pick this overload over the tagged one above, with the same effect as passing
 * a null tag.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commitAllowingStateLoss()
}

/**
 * Detach and attach go in two separate commits, queued in that order, so the fragment's view is
 * torn down and built again while the same instance is kept.
 */
fun FragmentActivity.recreate(fragment: Fragment){
    supportFragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss()
    supportFragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss()
}

fun Fragment.recreate(fragment: Fragment){
    childFragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss()
    childFragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss()
}

fun Fragment.replaceFragment(fragment: Fragment, frameId: Int) {
    childFragmentManager.beginTransaction().replace(frameId, fragment).commitAllowingStateLoss()
}

fun Fragment.addFragmentToBackStack(fragment: Fragment, frameId: Int) {
    childFragmentManager.beginTransaction().add(frameId, fragment).addToBackStack(null).commitAllowingStateLoss()
}

/**
 * The tag names the fragment only; the back-stack entry is still added with a null name.
 */
fun Fragment.replaceFragmentToBackStack(fragment: Fragment, frameId: Int, tag: String?=null) {
    childFragmentManager.beginTransaction().replace(frameId, fragment, tag).addToBackStack(null).commitAllowingStateLoss()
}

/**
 * The only helper that names its back-stack entry, using the tag, so popBackStackToTag(tag) can
 * later find it; with a null tag the entry is unnamed.
 */
fun AppCompatActivity.replaceFragmentToBackStack(fragment: Fragment, frameId: Int, tag: String?=null) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss()
}

/**
 * Does nothing when no child fragment occupies frameId.
 */
fun Fragment.removeFragment(frameId: Int) {
    childFragmentManager.findFragmentById(frameId)?.let {
        childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
    }

}

fun FragmentActivity.addFragmentToBackStack(fragment: Fragment, frameId: Int, tag: String?=null) {
    supportFragmentManager.beginTransaction().add(frameId, fragment, tag).addToBackStack(null).commitAllowingStateLoss()
}

/**
 * Reads the count once and queues one pop per entry; popBackStack is asynchronous, so with 3
 * entries three pops are queued without the count being read again.
 */
fun AppCompatActivity.clearFragmentBackStack() {
    val manager = supportFragmentManager
    val backStackCount = manager.backStackEntryCount
    for (i in 0 until backStackCount) {
        manager.popBackStack()
    }
}

/**
 * With inclusive false the pop stops just above the entry named tag, and with true it removes that
 * entry too; if no entry has that name, nothing is popped.
 */
fun FragmentActivity.popBackStackToTag(tag: String, inclusive: Boolean = false) {
    val manager = supportFragmentManager
    manager.popBackStack(tag, if(inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
}

/**
 * Pops from the manager this fragment belongs to, not from its own child manager.
 */
fun Fragment.popBackStackToTag(tag: String, inclusive: Boolean = false) {
    parentFragmentManager.popBackStack(tag, if(inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
}

/**
 * Returns quietly when no fragment carries tag; hiding keeps the fragment added and only hides its
 * view.
 */
fun AppCompatActivity.hideFragmentByTag(tag: String?) {
    val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
    supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
}

/**
 * Uses the same lookup as hideFragmentByTag, then shows the fragment it found.
 */
fun FragmentActivity.showFragmentByTag(tag: String?) {
    val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
    supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
}

fun FragmentActivity.popBackStack() {
    supportFragmentManager.popBackStack()
}

/**
 * Shown through the activity's manager, so the dialog belongs to the activity rather than to any
 * fragment.
 */
fun FragmentActivity.showDialog(dialog: DialogFragment) {
    dialog.show(supportFragmentManager, "")
}

/**
 * Shown through the child manager, so the dialog is tied to this fragment's lifecycle.
 */
fun Fragment.showDialog(dialog: DialogFragment){
    dialog.show(childFragmentManager,"")
}

/**
 * dialog.tag is only set once the dialog has been added, so a new dialog shown without a tag
 * argument is added untagged.
 */
fun AppCompatActivity.openBottomDialog(dialog: BottomSheetDialogFragment, tag: String? = null) {
    dialog.show(supportFragmentManager, tag ?: dialog.tag)
}

fun Fragment.openBottomDialog(dialog: BottomSheetDialogFragment) {
    dialog.show(childFragmentManager, dialog.tag)
}

// The same helpers in the form the screens call them, with the host passed first (JVM names
// apart from the extensions above, which compile to the same signatures).
@JvmName("replaceFragmentHostFirst")
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int, tag: String? = null) =
    activity.replaceFragment(fragment, containerId, tag)

/**
 * With two arguments after the host, the call resolves to the Fragment extension, so the swap
 * happens in the host's child manager.
 */
@JvmName("replaceFragmentHostFirst2")
fun replaceFragment(host: Fragment, fragment: Fragment, frameId: Int) = host.replaceFragment(fragment, frameId)

/**
 * Always passes tag on, so it reaches the activity overload that names the back-stack entry;
 * calling it without a tag sends null, and the entry stays unnamed.
 */
@JvmName("replaceFragmentToBackStackHostFirst")
fun replaceFragmentToBackStack(activity: AppCompatActivity, fragment: Fragment, containerId: Int, tag: String? = null) =
    activity.replaceFragmentToBackStack(fragment, containerId, tag)

@JvmName("replaceFragmentToBackStackHostFirst2")
fun replaceFragmentToBackStack(host: Fragment, fragment: Fragment, frameId: Int, tag: String? = null) =
    host.replaceFragmentToBackStack(fragment, frameId, tag)

@JvmName("addFragmentHostFirst")
fun addFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int, tag: String? = null) =
    activity.addFragment(fragment, frameId, tag)

/**
 * Takes a FragmentActivity, so it goes to the FragmentActivity extension, which adds the entry
 * unnamed.
 */
@JvmName("addFragmentToBackStackHostFirst")
fun addFragmentToBackStack(activity: FragmentActivity, fragment: Fragment, frameId: Int, tag: String? = null) =
    activity.addFragmentToBackStack(fragment, frameId, tag)

@JvmName("addFragmentToBackStackHostFirst2")
fun addFragmentToBackStack(host: Fragment, fragment: Fragment, frameId: Int) = host.addFragmentToBackStack(fragment, frameId)

@JvmName("removeFragmentHostFirst")
fun removeFragment(host: Fragment, frameId: Int) = host.removeFragment(frameId)

@JvmName("clearFragmentBackStackHostFirst")
fun clearFragmentBackStack(activity: AppCompatActivity) = activity.clearFragmentBackStack()

@JvmName("hideFragmentByTagHostFirst")
fun hideFragmentByTag(activity: AppCompatActivity, tag: String?) = activity.hideFragmentByTag(tag)

@JvmName("showDialogHostFirst")
fun showDialog(activity: FragmentActivity, dialog: DialogFragment) = activity.showDialog(dialog)

@JvmName("showDialogHostFirst2")
fun showDialog(host: Fragment, dialog: DialogFragment) = host.showDialog(dialog)

/**
 * A null fragmentTag falls back to the dialog's own tag inside the extension.
 */
@JvmName("openBottomDialogHostFirst")
fun openBottomDialog(activity: AppCompatActivity, dialog: BottomSheetDialogFragment, fragmentTag: String? = null) =
    activity.openBottomDialog(dialog, fragmentTag)

@JvmName("openBottomDialogHostFirst2")
fun openBottomDialog(fragment: Fragment, dialog: BottomSheetDialogFragment) = fragment.openBottomDialog(dialog)
