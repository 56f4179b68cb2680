package com.vk.superapp

import android.app.ActivityManager
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executor

/**
 * What the kit's screens and the libraries on it read of the kit's setup ([SuperappKitCommon.init]).
 */
object SuperappBrowserCore {

    /**
     * The executor of the kit's background work (the config's computation executor).
     */
    fun getComputationExecutor(): Executor = SuperappKitCommon.config.executorProvider.computationExecutor

    fun getComputationScheduler(): Scheduler = Schedulers.from(getComputationExecutor())

    /**
     * Whether the kit runs as a public build (the config's isPublic).
     */
    fun isPublic(): Boolean = SuperappKitCommon.config.isPublic

    /**
     * The kit's directory for its files (the config's externalDir); null before the kit is set up.
     */
    val externalDirectory: File?
        get() = if (SuperappKitCommon.isInitialized()) SuperappKitCommon.config.externalDir else null

    /**
     * Whether the app's process is not in the foreground (no screen of it is shown).
     */
    fun isApplicationBackground(): Boolean = ActivityManager.RunningAppProcessInfo()
        .also(ActivityManager::getMyMemoryState).importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
