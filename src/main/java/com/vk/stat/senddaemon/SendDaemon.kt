package com.vk.stat.senddaemon

/**
 * Runs send tasks in the background once started.
 */
interface SendDaemon {
    fun isStarted(): Boolean

    fun start()

    fun addTask(task: SendTask)

    /**
     * Runs nothing; for unit tests of the stats.
     */
    class EmptySendDaemon : SendDaemon {
        override fun isStarted(): Boolean = true

        override fun start() = Unit

        override fun addTask(task: SendTask) = Unit
    }
}
