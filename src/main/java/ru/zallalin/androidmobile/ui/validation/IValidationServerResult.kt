/*
 * Callback interface whose single method receives an EnumServerResponse.
 */
package ru.zallalin.androidmobile.ui.validation

import ru.zallalin.androidmobile.data.EnumServerResponse

interface IValidationServerResult<T> {
	fun onValidationResult(result: EnumServerResponse)
}
