/*
 * Forwards every frame emitted into this collector to the server implementation's
 * handleIncomingFrame.
 */
package com.dorsaren.core.server

import io.ktor.websocket.Frame
import kotlinx.coroutines.flow.FlowCollector

private class IncomingFrameCollector(
    private val impl: WebSocketServerImpl
) : FlowCollector<Frame> {

    override suspend fun emit(value: Frame) {
        impl.handleIncomingFrame(value)
    }
}
