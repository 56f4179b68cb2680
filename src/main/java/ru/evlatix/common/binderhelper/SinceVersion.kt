package ru.evlatix.common.binderhelper

/**
 * The service version from which a call is served.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class SinceVersion(val version: Int)
