package ru.zallalin.androidmobile.ui.validation

abstract class Validator<in T> {
	abstract fun validate(view: T?): Int
}
