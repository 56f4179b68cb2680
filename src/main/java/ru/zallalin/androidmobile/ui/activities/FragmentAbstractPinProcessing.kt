/*
 * Asks the pin manager, inside the fragment's lifecycle scope, whether switching to a profile
 * needs a PIN, opens the PIN entry screen through the caller's launcher when entry is required,
 * and reports the outcome as a LiveData that receives exactly one value.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.activities.EnterPinActivity
import ru.zallalin.androidmobile.pinManager

abstract class FragmentAbstractPinProcessing(layoutId: Int): FragmentLoggerable(layoutId) {

    /**
     * LAUNCHED covers both the CREATE and ENTER answers, though only ENTER opens a screen here.
     */
    enum class ActionResult {
        LAUNCHED, SKIPPED, ERROR
    }


    fun requestPinChangeProfile(
        targetProfile: ProfileInfo,
        launcher: ActivityResultLauncher<Intent>
    ): LiveData<ActionResult> {
        val result = MutableLiveData<ActionResult>()
        // The work runs in the fragment's lifecycle scope and is cancelled with it.
        lifecycleScope.launch {
            val processingResult = pinManager.requestPinChangeProfile(targetProfile)
            val actionResult = when (processingResult) {
                PinManager.ProcessingPinCode.UNHANDLED -> ActionResult.SKIPPED
                PinManager.ProcessingPinCode.CREATE -> ActionResult.LAUNCHED
                PinManager.ProcessingPinCode.ENTER -> {
                    showEnterPin(launcher)
                    ActionResult.LAUNCHED
                }
                PinManager.ProcessingPinCode.ERROR -> ActionResult.ERROR
            }
            // postValue can be called from any thread, and the value reaches observers later on
            // the main thread.
            result.postValue(actionResult)
        }
        return result
    }

    private fun showEnterPin(launcher: ActivityResultLauncher<Intent>){
        // requireContext throws if the fragment is no longer attached.
        launcher.launch(EnterPinActivity.newIntent(requireContext()))
    }


}
