package com.vk.stat.senddaemon

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs the tasks on one scheduler thread: the initial ones from [start] on, and each added one;
 * tasks added before the start wait for it.
 */
class RealSendDaemon(private val tasks: ArrayList<SendTask>) : SendDaemon {

    private var scheduler: ScheduledExecutorService? = null

    @Synchronized
    override fun isStarted(): Boolean = scheduler != null

    @Synchronized
    override fun start() {
        if (scheduler != null) return
        val started = Executors.newSingleThreadScheduledExecutor { Thread(it, "VKStatsSendDaemon") }
        scheduler = started
        tasks.forEach { schedule(started, it) }
        tasks.clear()
    }

    @Synchronized
    override fun addTask(task: SendTask) {
        val started = scheduler
        if (started == null) tasks.add(task) else schedule(started, task)
    }

    private fun schedule(scheduler: ScheduledExecutorService, task: SendTask) {
        val run = Runnable { task.action(task.important) }
        if (task.isRecurring) {
            scheduler.scheduleWithFixedDelay(run, task.delayMs, task.delayMs, TimeUnit.MILLISECONDS)
        } else {
            scheduler.schedule(run, task.delayMs, TimeUnit.MILLISECONDS)
        }
    }
}
