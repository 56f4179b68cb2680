package ru.zallalin.androidmobile.ui.activities

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.ActivityConfirmationBinding

/**
 * A yes/no question on the confirmation layout (as GdprActivity shows it): the subclass names the
 * popup's analytics block and fills the texts; OK answers RESULT_OK, cancel RESULT_CANCELED.
 */
abstract class ConfirmationActivity : AppCompatActivity(R.layout.activity_confirmation) {

    protected val binding: ActivityConfirmationBinding by viewBinding(CreateMethod.BIND)

    abstract fun initBlock()

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBlock()
        analyticsClient.onPopupView(binding.mainView.block)
        initViews()
        binding.buttonOk.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.buttonCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
