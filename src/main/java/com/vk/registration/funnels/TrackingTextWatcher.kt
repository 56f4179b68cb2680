package com.vk.registration.funnels

import android.text.Editable
import android.text.TextWatcher
import com.vk.stat.sak.scheme.SchemeStatSak

/** Reports each edit of a registration field to [tracker] (the first one also sends [firstInteractionEvent]). */
class TrackingTextWatcher(
    private val trackingElement: TrackingElement,
    private val tracker: ElementsTracker,
    private val firstInteractionEvent: SchemeStatSak.TypeRegistrationItem.EventType?
) : TextWatcher {

    override fun afterTextChanged(s: Editable) = tracker.trackInteraction(trackingElement, firstInteractionEvent)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
}
