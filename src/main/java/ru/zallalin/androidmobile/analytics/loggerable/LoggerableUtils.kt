package ru.zallalin.androidmobile.analytics.loggerable

import android.view.View

fun getParentWithBlock(view: View?) = LoggerableUtils.getParentWithBlock(view)

val View.parentWithBlock
    @JvmName("parentWithBlock") get() = LoggerableUtils.getParentWithBlock(this)

fun View.getElementBlock() = LoggerableUtils.getElementBlock(this)
