/*
 * Provides an event bus for feature events; callers publish with publishEvent and receive events
 * through getEvents.
 */
package com.vk.toggle.internal

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class FeaturePublishSubject {

    open class FeatureSubjectEvent
    class FeatureSyncCompletedEvent : FeatureSubjectEvent()

    /**
     * The subject is serialized, so onNext may be called from several threads at once, and
     * subscribers only see events emitted after they subscribe.
     */
    private val subject = PublishSubject.create<FeatureSubjectEvent>().toSerialized()

    fun getEvents(): Observable<FeatureSubjectEvent> = subject

    fun publishEvent(o: FeatureSubjectEvent) {
        subject.onNext(o)
    }

}
