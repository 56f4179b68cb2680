package com.vk.superapp.browser.utils.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Checks whether [Sensor.TYPE_ACCELEROMETER] is available on this device.
 */
fun Context.hasAccelerometerSensor(): Boolean = isSensorAvailable(Sensor.TYPE_ACCELEROMETER)

/**
 * Checks whether [Sensor.TYPE_GRAVITY] is available on this device.
 */
fun Context.hasGravitySensor(): Boolean = isSensorAvailable(Sensor.TYPE_GRAVITY)

/**
 * Checks whether [Sensor.TYPE_GYROSCOPE] is available on this device.
 */
fun Context.hasGyroscopeSensor(): Boolean = isSensorAvailable(Sensor.TYPE_GYROSCOPE)

/**
 * Checks whether [Sensor.TYPE_LINEAR_ACCELERATION] is available on this device.
 */
fun Context.hasLinearAccelerometerSensor(): Boolean = isSensorAvailable(Sensor.TYPE_LINEAR_ACCELERATION)

/**
 * Checks whether orientation data can be obtained from this device.
 * To be checked the following sensors are used:
 * [Sensor.TYPE_ACCELEROMETER] and [Sensor.TYPE_MAGNETIC_FIELD].
 */
fun Context.hasOrientationSensor(): Boolean =
        isSensorAvailable(Sensor.TYPE_ACCELEROMETER) && isSensorAvailable(Sensor.TYPE_MAGNETIC_FIELD)

/**
 * Observes acceleration of the device, in m/s^2.
 *
 * The X axis has the same orientation as the physical X axis and the Y axis
 * has the same orientation as the physical Y axis.
 *
 * However, this sensor takes into account the acceleration due to gravity.
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeAcceleration(
        delay: Int = SensorManager.SENSOR_DELAY_NORMAL
): Flowable<Vector3D> = createSensorFlow(
        sensorType = Sensor.TYPE_ACCELEROMETER,
        delayUs = delay,
        eventSnapshotMapper = Vector3DMapper(AccelerationMapper)
)

/**
 * Observes rate of rotation around the device's local X, Y and Z axis, in radians/second.
 *
 * Same as [Sensor.TYPE_GYROSCOPE].
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeAngularVelocity(
        delay: Int = SensorManager.SENSOR_DELAY_NORMAL
): Flowable<Vector3D> = createSensorFlow(
        sensorType = Sensor.TYPE_GYROSCOPE,
        delayUs = delay,
        eventSnapshotMapper = Vector3DMapper(AngularVelocityMapper)
)

/**
 * Observes geomagnetic field strength based on the device's three physical axes, in micro-Tesla (μT).
 *
 * Same as [Sensor.TYPE_MAGNETIC_FIELD].
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeGeomagneticFieldStrength(delay: Int = SensorManager.SENSOR_DELAY_NORMAL): Flowable<Vector3D> =
        createSensorFlow(
                sensorType = Sensor.TYPE_MAGNETIC_FIELD,
                delayUs = delay,
                eventSnapshotMapper = Vector3DMapper(GeomagneticMapper)
        )

/**
 * Observes gravity based on the device's three physical axes X, Y and Z, in m/s^2.
 *
 * If you hold the device in one of the usual orientations with the screen facing you, the coordinates are as follows:
 * 1. X is negative and positive when you incline the device to the left or right.
 * 2. Y is negative and positive when you incline the device so that the top of the device is closer to you or further away, respectively.
 * 3. Z is negative when you lay the device flat and facing up. It is positive when you lay the device flat and facing down.
 *
 * Same as [Sensor.TYPE_GRAVITY].
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeGravity(delay: Int = SensorManager.SENSOR_DELAY_NORMAL): Flowable<Vector3D> =
        createSensorFlow(
                sensorType = Sensor.TYPE_GRAVITY,
                delayUs = delay,
                eventSnapshotMapper = Vector3DMapper(GravityMapper)
        )

/**
 * Observes [Sensor.TYPE_ACCELEROMETER] data along with the event timestamp.
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeTimestampedAcceleration(delay: Int = SensorManager.SENSOR_DELAY_NORMAL): Flowable<TimestampedValue<Vector3D>> =
        createSensorFlow(
                sensorType = Sensor.TYPE_ACCELEROMETER,
                delayUs = delay,
                eventSnapshotMapper = TimestampMapper
        )

/**
 * Observes [Sensor.TYPE_LINEAR_ACCELERATION] data along with the event timestamp.
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
fun Context.observeTimestampedLinearAcceleration(delay: Int = SensorManager.SENSOR_DELAY_NORMAL): Flowable<TimestampedValue<Vector3D>> =
        createSensorFlow(
                sensorType = Sensor.TYPE_LINEAR_ACCELERATION,
                delayUs = delay,
                eventSnapshotMapper = TimestampMapper
        )

/**
 * Observes orientation of the device in terms of Z, X and Y axes.
 *
 * @param delay Sensors' delay, in microseconds. [SensorManager.SENSOR_DELAY_NORMAL] by default.
 */
internal fun Context.observeOrientation(delay: Int = SensorManager.SENSOR_DELAY_NORMAL): Flowable<Vector3D> {
    // These buffers are captured once per call and reused by every combined emission, so values
    // are overwritten on each event rather than reallocated.
    val orientationAngles = FloatArray(3)
    val rotM = FloatArray(9)
    // combineLatest emits only after both sensors have produced at least one value, then on every
    // new value from either; throttling to delay keeps the combined rate near each source's own
    // rate.
    return Flowable.combineLatest(
            observeAcceleration(delay),
            observeGeomagneticFieldStrength(delay)
    ) { accelerationValue, geomaneticValue ->
        computeOrientation(
                rotM,
                orientationAngles,
                accelerationValue,
                geomaneticValue
        )
    }.throttleLatest(delay.toLong(), TimeUnit.MICROSECONDS)
}

/**
 * Checks whether the sensor with the given [sensorType] is available on this device.
 *
 * @param sensorType Sensor's type. See [Sensor.getType] for details.
 */
private fun Context.isSensorAvailable(sensorType: Int): Boolean {
    // A missing or non-SensorManager service is reported as no sensor rather than an error.
    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false

    return sensorManager.getDefaultSensor(sensorType) != null
}

/**
 * Creates flowable of mapped sensor events, throttled to at most one value per [delayUs].
 * Emits nothing if the sensor service is unavailable.
 *
 * @param eventSnapshotMapper Maps each sensor event to the emitted value.
 */
private fun <D> Context.createSensorFlow(
        sensorType: Int,
        delayUs: Int,
        eventSnapshotMapper: (event: SensorEvent) -> D
): Flowable<D> {
    // When the service is absent the flow completes immediately instead of failing, so callers see
    // an empty stream.
    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    return if (sensorManager != null) {
        // The listener is registered per subscriber, so each subscription holds its own
        // registration with the sensor service.
        Flowable.create<D>({
            // BackpressureStrategy.MISSING applies no buffering or dropping here; throttleLatest
            // right after keeps only the newest value per window, e.g. with a 20000 us delay at
            // most about 50 values per second pass through.
            registerSensorListener(sensorManager, sensorType, delayUs, eventSnapshotMapper, it)
        }, BackpressureStrategy.MISSING)
                .throttleLatest(delayUs.toLong(), TimeUnit.MICROSECONDS)
    } else {
        Flowable.empty()
    }
}

/**
 * Registers a listener for [sensorType] unless [emitter] is already cancelled,
 * and unregisters it when the emitter is disposed.
 */
private fun <D> registerSensorListener(
        sensorManager: SensorManager,
        sensorType: Int,
        delayUs: Int,
        eventSnapshotMapper: (event: SensorEvent) -> D,
        emitter: FlowableEmitter<D>
) {
    val listener = SensorDataListener<D>(sensorType, eventSnapshotMapper, emitter)

    // Registering on an already cancelled emitter would leave a listener that nothing ever
    // unregisters.
    if (!emitter.isCancelled) {
        // getDefaultSensor may return null when the sensor type is absent; registration then
        // happens with no sensor.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(sensorType), delayUs)
    }

    // Disposal is set even when registration was skipped, so unregistering a listener that was
    // never registered must be tolerated.
    emitter.setDisposable(
            Disposable.fromAction {
                sensorManager.unregisterListener(listener)
            }
    )
}

private fun computeOrientation(rotM: FloatArray,
                               orientationAngles: FloatArray,
                               accelerationValue: Vector3D,
                               geomaneticValue: Vector3D): Vector3D {
    // The inclination matrix is passed as null because only the rotation matrix feeds
    // getOrientation; rotM must hold 9 elements for a 3x3 matrix.
    SensorManager.getRotationMatrix(rotM, null, accelerationValue.toArray(), geomaneticValue.toArray())
    // Angles come back in radians in azimuth, pitch, roll order, matching the Z, X, Y description
    // of observeOrientation.
    SensorManager.getOrientation(rotM, orientationAngles)
    // A new Vector3D is built so emitted values do not share the reused array.
    return Vector3D(orientationAngles[0], orientationAngles[1], orientationAngles[2])
}
