/*
 * Runs while the camera is closing: onEnter asks the camera to close, and later callbacks pick the
 * next state. The mutable restart flag decides whether the machine opens again or ends in
 * ClosedState, and Stop can clear it midway.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraState
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class ClosingState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
    var restart: Boolean
) : CameraState() {

    override fun onEnter() {
        // If close() returns false the next state is chosen at once; otherwise the state stays
        // until a callback below arrives.
        if (!camera.close()) {
            machine.setState(if (restart) OpeningState(machine) else ClosedState(machine))
        }
    }

    override fun onAction(action: CameraAction) {
        when (action) {
            CameraAction.Start -> machine.setState(ReopeningState(machine, camera))
            // Stop lets the close go on but clears restart, so a later Disconnected or Error ends
            // in ClosedState.
            CameraAction.Stop -> restart = false
            CameraAction.Covered -> machine.setState(CoveredState(machine, camera, restart))
            CameraAction.Uncovered -> machine.illegalAction(action)
            is CameraAction.Snapshot -> Unit
            CameraAction.Callback.Disconnected -> machine.setState(
                if (restart) OpeningState(machine) else ClosedState(machine)
            )
            is CameraAction.Callback.Error -> machine.setState(
                if (restart) ReopeningState(machine, camera) else ClosedState(machine)
            )
            is CameraAction.Callback.Opened -> machine.setState(ClosingState(machine, action.camera, restart))
            CameraAction.Callback.SessionFailed -> Unit
            is CameraAction.Callback.SessionConfigured -> Unit
            CameraAction.Callback.PreviewStarted -> Unit
        }
    }
}
