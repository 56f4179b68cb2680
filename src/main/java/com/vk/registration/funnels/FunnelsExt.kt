/*
 * Turns tracked registration fields into stat items, reduces view state to "1"/"0" analytics
 * strings, and lets Rx streams pass API error subcodes to the funnel tracker. collectInfo reads
 * first and last times from RegistrationElementsTracker, so it only shows interactions recorded
 * through trackInteraction before it runs.
 */
package com.vk.registration.funnels

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.registrationfunnels.R
import com.vk.stat.sak.scheme.SchemeStatSak
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Each pair's lambda is called once, during collection, so field values are read at that moment; a
 * null list gives null and an empty list gives an empty list.
 */
fun List<Pair<TrackingElement.Registration, () -> String>>?.collectInfo(): ArrayList<SchemeStatSak.RegistrationFieldItem>? {
    if (this == null) return null
    val result = arrayListOf<SchemeStatSak.RegistrationFieldItem>()
    forEach {
        result.add(
            SchemeStatSak.RegistrationFieldItem(
                it.first.statName,
                RegistrationElementsTracker.getFirstInteraction(it.first),
                RegistrationElementsTracker.getLastInteraction(it.first),
                it.second()
            )
        )
    }
    return result
}

/**
 * Views that are neither checkbox nor text view report the Boolean stored under the extra
 * analytics tag; a missing or non-Boolean tag gives "0".
 */
fun View.isElementFilled(): String {
    return when (this) {
        is CheckBox -> isChecked.toAnalyticsBoolean()
        is TextView -> text?.toString()?.isNotEmpty().toAnalyticsBoolean()
        else -> {
            (getTag(R.id.vk_tag_extra_analytics_info) as? Boolean).toAnalyticsBoolean()
        }
    }
}

/**
 * Both null and false map to "0".
 */
fun Boolean?.toAnalyticsBoolean(): String {
    return if (this == true) "1" else "0"
}

private fun handleSingleSubcodeError(exception: Throwable) {
    (exception as? VKApiExecutionException)?.let {
        // A subcode of -1 is not forwarded to the tracker.
        if (it.subcode != -1) {
            RegistrationFunnelsTracker.onSubcodeReceived(it.subcode)
        }
    }
}

private fun handleObservableSubcodeError(exception: Throwable) {
    (exception as? VKApiExecutionException)?.let {
        if (it.subcode != -1) {
            RegistrationFunnelsTracker.onSubcodeReceived(it.subcode)
        }
    }
}

/**
 * doOnError only observes the failure, so the error still reaches downstream subscribers.
 */
fun <T> Single<T>.checkSubCode(): Single<T> {
    return doOnError(::handleSingleSubcodeError)
}

fun <T> Observable<T>.checkSubCode(): Observable<T> {
    return doOnError(::handleObservableSubcodeError)
}
