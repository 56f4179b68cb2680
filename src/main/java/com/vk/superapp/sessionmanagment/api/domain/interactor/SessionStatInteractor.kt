/*
 * Defines how session-management code reports errors and debug parameters as string maps. STUB
 * shares one no-op instance that ignores both calls, for use when reporting is switched off.
 */
package com.vk.superapp.sessionmanagment.api.domain.interactor

interface SessionStatInteractor {

    companion object {
        /**
         * This event name is used for error reports. Debug reports are sent under a separate name.
         */
        const val EVENT_TYPE = "superappkit_session_management_error"

        private val stub = StubSessionStatInteractor()

        val STUB: SessionStatInteractor
            get() = stub
    }

    fun sendError(params: Map<String, String>)

    fun sendForDebug(params: Map<String, String>)

    private class StubSessionStatInteractor: SessionStatInteractor {
        override fun sendError(params: Map<String, String>) {
            // stub: does nothing
        }

        override fun sendForDebug(params: Map<String, String>) {
            // stub: does nothing
        }
    }
}
