/*
 * Base activity that asks the shared pinManager whether a PIN step is needed before a purchase or
 * before playing rated content. It opens the matching PIN screen through a launcher supplied by
 * the caller and reports the outcome as LiveData. Each request runs in lifecycleScope, so it is
 * cancelled when the activity is destroyed, and the LiveData may then never get a value. postValue
 * delivers the result to observers on the main thread. Results of the launched screens come back
 * through the caller's launcher, not through this class.
 */
package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.activities.CreatePinActivity
import ru.zallalin.androidmobile.pin.activities.EnterPinInContentActivity

abstract class ActivityAbstractPinProcessing : AppCompatActivity() {

    enum class ActionResult {
        LAUNCHED,
        SKIPPED,
        ERROR
    }


    /**
     * Returns a new LiveData on every call, so observers attach to the returned instance and get
     * exactly one posted value.
     */
    open fun requestPinPurchase(launcher: ActivityResultLauncher<Intent>): LiveData<ActionResult> {

        val actionResult = MutableLiveData<ActionResult>()

        lifecycleScope.launch {

            val code = pinManager.requestPinPurchase()

            actionResult.postValue(
                when (code) {
                    PinManager.ProcessingPinCode.UNHANDLED -> ActionResult.SKIPPED

                    // Opens the create-PIN screen in "PURCHASE" mode and reports LAUNCHED.
                    PinManager.ProcessingPinCode.CREATE -> {
                        showCreatePinInPurchase(launcher)
                        ActionResult.LAUNCHED
                    }
                    PinManager.ProcessingPinCode.ERROR -> ActionResult.ERROR

                    // ENTER maps to LAUNCHED without starting any activity from this method.
                    PinManager.ProcessingPinCode.ENTER -> ActionResult.LAUNCHED
                }
            )
        }

        return actionResult
    }

    /**
     * ratingAge is passed to pinManager unchanged and may be null.
     */
    fun requestPinWatchContent(ratingAge: String?, launcher: ActivityResultLauncher<Intent>): LiveData<ActionResult> {

        val actionResult = MutableLiveData<ActionResult>()



        lifecycleScope.launch {

            val code = pinManager.requestPinWatchContent(ratingAge)

            actionResult.postValue(
                when (code) {
                    PinManager.ProcessingPinCode.UNHANDLED -> ActionResult.SKIPPED

                    // Opens the create-PIN screen in "PRODUCT" mode but reports SKIPPED, unlike
                    // the purchase flow, which reports LAUNCHED for CREATE.
                    PinManager.ProcessingPinCode.CREATE -> {
                        showCreatePinInContent(launcher)
                        ActionResult.SKIPPED
                    }
                    PinManager.ProcessingPinCode.ERROR -> ActionResult.ERROR

                    // Opens the enter-PIN screen and reports LAUNCHED.
                    PinManager.ProcessingPinCode.ENTER ->{
                        showEnterPin(launcher)
                        ActionResult.LAUNCHED
                    }
                })
        }

        return actionResult
    }
    private fun showCreatePinInPurchase(launcher: ActivityResultLauncher<Intent>){
        launcher.launch(CreatePinActivity.newIntent(this, "PURCHASE"))
    }

    internal fun showCreatePinInContent(launcher: ActivityResultLauncher<Intent>){
        launcher.launch(CreatePinActivity.newIntent(this, "PRODUCT"))
    }

    internal fun showEnterPin(launcher: ActivityResultLauncher<Intent>){
        launcher.launch(EnterPinInContentActivity.newIntent(this))
    }

    companion object{
        /**
         * RESULT_FIRST_USER is 1, so this is 2, a custom result code distinct from RESULT_OK (-1)
         * and RESULT_CANCELED (0).
         */
        const val RESULT_SWITCH_TO_SETTINGS = Activity.RESULT_FIRST_USER + 1
    }
}
