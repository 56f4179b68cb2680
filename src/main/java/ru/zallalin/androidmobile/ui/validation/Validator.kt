package ru.zallalin.androidmobile.ui.validation

abstract class Validator<T> {
	abstract fun validate(view: T?): Int
}
