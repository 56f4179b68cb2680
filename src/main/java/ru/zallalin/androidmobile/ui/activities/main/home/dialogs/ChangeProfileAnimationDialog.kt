/*
 * Full-screen dialog that confirms a switch between child and adult profile modes and then closes
 * itself. On create it reads the profile info from its view model once. It picks a random caption
 * and a Lottie animation based on whether the profile is a child, then starts playback.
 * Separately, a coroutine dismisses the dialog after three seconds if it is still added.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentProfileSwitchSuccessBinding
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class ChangeProfileAnimationDialog :
    DialogFragment(R.layout.fragment_profile_switch_success) {

    private val viewBinding : FragmentProfileSwitchSuccessBinding by viewBinding(CreateMethod.BIND)

    private val viewModel : MainHomePagedViewModel by viewModels()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        // A restored instance dismisses itself at once instead of replaying the confirmation after
        // recreation.
        if(savedInstanceState != null) {
            dismissAllowingStateLoss()
        }

        viewModel.profileInfo.observeOnce(this) {
            val title = if (it.isChild()) {
                resources.getStringArray(
                    R.array.unfunny_jokes_child_profile_on
                ).random()
            } else {
                resources.getStringArray(
                    R.array.unfunny_jokes_adult_profile_on
                ).random()
            }
            viewBinding.titleLottieAnimation.text = title
            // A child profile plays the "on" toggle animation, and an adult profile plays the
            // "off" one.
            if(it.isChild()) {
                viewBinding.lottieAnimation.setAnimation(R.raw.toggle_child_on)
            } else {
                viewBinding.lottieAnimation.setAnimation(R.raw.toggle_child_off)
            }
            viewBinding.lottieAnimation.playAnimation()
        }
        // The 3000 ms timer starts in onCreate, not when playback begins, so it also covers the
        // wait for profile info to arrive.
        CoroutineScope(Dispatchers.IO).launch {
            delay(EXTRA_DELAY_FOR_ANIMATION)
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }


    companion object {
        private const val EXTRA_DELAY_FOR_ANIMATION = 3000L
        fun newInstance() = ChangeProfileAnimationDialog()
    }
}
