/*
 * Tries to open the camera on entry and retries after failures. A SecurityException ends in
 * ClosedState, while other exceptions are reported and the open is tried again after a pause. Only
 * an Opened callback moves on, to StartingSessionState with the camera; any other callback starts
 * a new open attempt.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraState
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class OpeningState(
    private val machine: CameraStateMachine
) : CameraState() {

    override fun onEnter() {
        val exceptionHandler = machine.exceptionHandler
        try {
            machine.openCamera()
        } catch (e: SecurityException) {
            // A permission failure is not retried, and the state changes before the handler is
            // told.
            machine.setState(ClosedState(machine))
            exceptionHandler.cameraException(e)
        } catch (e: Exception) {
            exceptionHandler.cameraException(e)
            try {
                // retry opening after a short pause
                Thread.sleep(1000)
                machine.setState(OpeningState(machine))
            } catch (e: InterruptedException) {
                // stop opening
            }
        }
    }

    override fun onAction(action: CameraAction) {
        when (action) {
            CameraAction.Start -> Unit
            CameraAction.Stop -> machine.setState(ReclosingState(machine))
            CameraAction.Covered -> machine.setState(CoveredState(machine, restart = true))
            CameraAction.Uncovered -> machine.illegalAction(action)
            is CameraAction.Snapshot -> Unit
            is CameraAction.Callback.Opened ->
                machine.setState(StartingSessionState(machine, action.camera))
            CameraAction.Callback.Disconnected,
            is CameraAction.Callback.Error,
            CameraAction.Callback.PreviewStarted,
            is CameraAction.Callback.SessionConfigured,
            CameraAction.Callback.SessionFailed ->
                machine.setState(OpeningState(machine))
        }
    }
}
