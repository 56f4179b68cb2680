package com.vk.superapp.browser.utils.sensor

import android.hardware.SensorEvent

/**
 * Reads a three-axis sensor's values (SensorEvent.values 0, 1 and 2) as a [Vector3D].
 */
internal fun interface AxisMapper {
    fun map(values: FloatArray): Vector3D
}

private fun axes(values: FloatArray) = Vector3D(values[0], values[1], values[2])

/** Acceleration, gravity included, in m/s^2. */
internal val AccelerationMapper = AxisMapper(::axes)

/** Rate of rotation around each axis, in rad/s. */
internal val AngularVelocityMapper = AxisMapper(::axes)

/** Geomagnetic field strength, in μT. */
internal val GeomagneticMapper = AxisMapper(::axes)

/** Gravity, in m/s^2. */
internal val GravityMapper = AxisMapper(::axes)

/**
 * A sensor event's reading, read by [axisMapper].
 */
internal class Vector3DMapper(private val axisMapper: AxisMapper) : (SensorEvent) -> Vector3D {
    override fun invoke(event: SensorEvent): Vector3D = axisMapper.map(event.values)
}

/**
 * A three-axis reading with the time of its event.
 */
internal object TimestampMapper : (SensorEvent) -> TimestampedValue<Vector3D> {
    override fun invoke(event: SensorEvent): TimestampedValue<Vector3D> =
        TimestampedValue(event.timestamp, axes(event.values))
}
