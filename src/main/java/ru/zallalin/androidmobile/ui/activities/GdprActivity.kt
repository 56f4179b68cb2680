/*
 * Shows a two-step GDPR consent dialog on the shared confirmation layout, with subclasses
 * supplying the texts and popup names. onCreate wires OK to onConfirm once, and that listener
 * serves both steps. Cancel is rebound instead: on the first screen it advances to the second
 * message, and on the second it finishes with RESULT_CANCELED. Confirming posts consent and then
 * finishes with RESULT_OK whether or not the request succeeded, recording the outcome in
 * AuthorizationInfo.
 */
package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.liveData

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.ActivityConfirmationBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

abstract class GdprActivity : AppCompatActivity(R.layout.activity_confirmation) {

    /**
     * BIND binds to the view the constructor's layout id already inflated, rather than inflating a
     * new one.
     */
    private val viewBinding: ActivityConfirmationBinding by viewBinding(CreateMethod.BIND)

    abstract val firstMessage: String

    abstract val secondMessage: String

    abstract val firstNameForEvent: String

    abstract val secondNameForEvent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showFirstMessage()
        viewBinding
            .buttonOk
            .setOnClickListener {
                onConfirm()
            }
    }

    private fun showFirstMessage() {
        // Each screen retags the block before reporting the popup view, so the two steps reach
        // analytics under different names.
        viewBinding.mainView.setBlock("popup", firstNameForEvent,null)
        analyticsClient.onPopupView(viewBinding.mainView.block)

        viewBinding.titleView.setText(localizationHelper.getString(R.string.gdpr_title_1))

        viewBinding.descriptionView.setText(firstMessage)

        viewBinding.buttonOk.element?.updateParams(attribute = "agree")
        viewBinding.buttonCancel.element?.updateParams(attribute = "disagree")
        viewBinding.buttonOk.text = localizationHelper.getString(R.string.gdpr_ok_button_1)
        viewBinding.buttonCancel.text = localizationHelper.getString(R.string.gdpr_cancel_button_1)

        viewBinding.buttonCancel.setOnClickListener {
            showSecondMessage()
        }
    }

    private fun showSecondMessage() {
        viewBinding.mainView.setBlock("popup", secondNameForEvent,null)
        analyticsClient.onPopupView(viewBinding.mainView.block)

        viewBinding.buttonOk.element?.updateParams(attribute = "agree")
        viewBinding.buttonCancel.element?.updateParams(attribute = "cancel")
        viewBinding.titleView.setText(localizationHelper.getString(R.string.gdpr_title_2))
        viewBinding.descriptionView.setText(secondMessage)
        viewBinding.buttonOk.text = localizationHelper.getString(R.string.gdpr_ok_button_2)
        viewBinding.buttonCancel.text = localizationHelper.getString(R.string.gdpr_cancel_button_2)

        // Replaces the listener set by showFirstMessage, so a second Cancel ends the flow.
        viewBinding.buttonCancel.setOnClickListener {
            onCancel()
        }
    }

    private fun onConfirm() {
        // Anything other than a Success with a non-null value emits null, which stores false. The
        // observer is tied to this activity's lifecycle.
        liveData { emit((networkClient.postAccountGdpr() as? ResultWrapper.Success)?.value) }.observe(this) { result ->
            AuthorizationInfo.setGdpr(result!=null)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun onCancel() {
        // Declining never contacts the server.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
