/*
 * Shows a short confirmation screen after a profile switch and then closes itself. The callback
 * passed to observeOnce uses the profile's isChild flag to choose a random caption from one of two
 * string arrays and the matching Lottie animation, then starts playback. A separate coroutine
 * waits a fixed time and then finishes the activity with RESULT_OK. The timer does not wait for
 * the profile data to arrive.
 */
package ru.zallalin.androidmobile.ui.activities.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentProfileSwitchSuccessBinding
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

class ChangeProfileAnimationActivity: ActivityRotatable() {

    private val viewBinding by viewBinding<FragmentProfileSwitchSuccessBinding>(CreateMethod.BIND)
    private val viewModel: MainHomePagedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_switch_success)
        // The isChild check is repeated for the caption and for the animation, so both always
        // describe the same profile kind.
        viewModel.profileInfo.observeOnce(this) {
            viewBinding.titleLottieAnimation.setText(
                if (it.isChild()) {
                    resources.getStringArray(R.array.unfunny_jokes_child_profile_on).random()
                } else {
                    resources.getStringArray(R.array.unfunny_jokes_adult_profile_on).random()
                },
            )
            if (it.isChild()) {
                viewBinding.lottieAnimation.setAnimation(R.raw.toggle_child_on)
            } else {
                viewBinding.lottieAnimation.setAnimation(R.raw.toggle_child_off)
            }

            // Playback must follow setAnimation, because the animation is loaded only by the call
            // just above.
            viewBinding.lottieAnimation.playAnimation()
        }

        // Close the screen once the animation has had time to play
        CoroutineScope(Dispatchers.IO).launch {
            delay(EXTRA_DELAY_FOR_ANIMATION)
            // The isDestroyed check skips setResult and finish when the screen was already left
            // during the wait.
            if (!isDestroyed) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        /**
         * The value is in milliseconds, so delay waits 3000 ms, which is three seconds.
         */
        private const val EXTRA_DELAY_FOR_ANIMATION = 3000L

        /**
         * Callers use this intent and receive RESULT_OK when the screen closes on its own.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ChangeProfileAnimationActivity::class.java)
        }
    }

}
