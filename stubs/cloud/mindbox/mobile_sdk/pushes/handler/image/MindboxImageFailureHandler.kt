/*
 * Stand-in for the Mindbox SDK's push image failure handling (cloud.mindbox:mobile-sdk), which no
 * registry here serves: the retry-or-default strategy the app sets.
 */
package cloud.mindbox.mobile_sdk.pushes.handler.image

interface MindboxImageFailureHandler {
    companion object
}

/** Retries a failed push image load up to maxAttemps times, deltaDelayMillis apart, then shows the push without it. */
fun MindboxImageFailureHandler.Companion.retryOrDefaultStrategy(
    maxAttemps: Int,
    deltaDelayMillis: Long,
): MindboxImageFailureHandler = object : MindboxImageFailureHandler {}
