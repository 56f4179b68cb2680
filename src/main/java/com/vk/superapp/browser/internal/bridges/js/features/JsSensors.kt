package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import com.vk.superapp.browser.utils.sensor.Vector3D
import com.vk.superapp.browser.utils.sensor.hasAccelerometerSensor
import com.vk.superapp.browser.utils.sensor.hasGyroscopeSensor
import com.vk.superapp.browser.utils.sensor.hasOrientationSensor
import com.vk.superapp.browser.utils.sensor.observeAcceleration
import com.vk.superapp.browser.utils.sensor.observeAngularVelocity
import com.vk.superapp.browser.utils.sensor.observeOrientation
import io.reactivex.rxjava3.core.Flowable
import org.json.JSONObject

// The sensors JsSensorDelegate bridges: whether the device has each, its stream at a delay in
// microseconds, and its values as the page reads them.

internal fun accelerometerIsSupported(context: Context): Boolean = context.hasAccelerometerSensor()

internal val accelerometerFlowableFactory: (Context, Int) -> Flowable<Vector3D> = { context, delay -> context.observeAcceleration(delay) }

internal val accelerometerMapper: (Vector3D) -> JSONObject = ::axes

internal fun gyroscopeIsSupported(context: Context): Boolean = context.hasGyroscopeSensor()

internal val gyroscopeFlowableFactory: (Context, Int) -> Flowable<Vector3D> = { context, delay -> context.observeAngularVelocity(delay) }

internal val gyroscopeMapper: (Vector3D) -> JSONObject = ::axes

internal fun deviceMotionIsSupported(context: Context): Boolean = context.hasOrientationSensor()

internal val deviceMotionFlowableFactory: (Context, Int) -> Flowable<Vector3D> = { context, delay -> context.observeOrientation(delay) }

/**
 * The device's orientation angles, as alpha, beta and gamma.
 */
internal val deviceMotionMapper: (Vector3D) -> JSONObject = { v ->
    JSONObject().put("alpha", v.x.toDouble()).put("beta", v.y.toDouble()).put("gamma", v.z.toDouble())
}

private fun axes(v: Vector3D): JSONObject =
    JSONObject().put("x", v.x.toDouble()).put("y", v.y.toDouble()).put("z", v.z.toDouble())
