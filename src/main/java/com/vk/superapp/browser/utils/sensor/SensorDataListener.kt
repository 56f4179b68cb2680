/*
 * Bridges sensor callbacks to a Flowable emitter, emitting the mapped result of each event from
 * the expected sensor type.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Accepts sensor events of [sensorType], applies mapper to these before emitting.
 */
internal class SensorDataListener<D>(private val sensorType: Int,
                                     private val mapper: (event: SensorEvent) -> D,
                                     private val emitter: FlowableEmitter<D>) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor

        // Events without a sensor, or from another sensor type, are dropped without emitting.
        if (event != null && sensor != null && sensor.type == sensorType) {
            // A null mapped result is skipped, because RxJava's onNext rejects nulls.
            mapper(event)?.let { emitter.onNext(it) }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
