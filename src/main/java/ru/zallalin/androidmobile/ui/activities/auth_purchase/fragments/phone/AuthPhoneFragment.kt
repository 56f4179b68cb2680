/*
 * Runs a phone sign-in flow as a host for child screens inside one container, starting from a
 * code-request screen. Each child reports back through fragment results, and onFragmentResult
 * decides what to show next: a code-confirmation screen, a captcha screen, an error forwarded to
 * the current screen, or success reported to the host activity. The isMegafonPlus flag is read
 * from the arguments in onViewCreated and passed to every child screen it creates. Back presses
 * unwind the child back stack before reaching the activity.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthPhoneBinding
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IKeyboardListener
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.support.CaptchaData

class AuthPhoneFragment : Fragment(R.layout.fragment_auth_phone), IKeyboardListener {

    companion object {
        private const val EXTRA_IS_MEGAFON_PLUS =
            "EXTRA_IS_MEGAFON_PLUS"

        /**
         * Keeps the flag in the arguments bundle rather than a field, so it is restored when the
         * system recreates the fragment.
         */
        fun newInstance(
            isMegafonPlus: Boolean,
        ): AuthPhoneFragment {
            val fragment = AuthPhoneFragment()
            fragment.arguments =
                Bundle().apply {
                    putBoolean(EXTRA_IS_MEGAFON_PLUS, isMegafonPlus)
                }
            return fragment
        }
    }

    private val viewBinding: FragmentAuthPhoneBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only while attached and only if the host activity implements the interface; otherwise
     * every listener call below does nothing.
     */
    private var listener: IAuthPhoneListener? = null
    private var isMegafonPlus = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IAuthPhoneListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to false when the fragment was created without arguments.
        isMegafonPlus = arguments?.getBoolean(EXTRA_IS_MEGAFON_PLUS) ?: false

        // Bound to the view lifecycle, so the callback is removed with the view. With an empty
        // child stack it disables itself before calling onBackPressed; while enabled, that call
        // would be sent straight back to this callback.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    this.isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })

        // Adds the first screen only when the container is empty, so a child screen restored after
        // recreation is not replaced. It is not put on the back stack, so back from it goes to the
        // activity.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) replaceFragment(
            AuthPhoneRequestCodeFragment.newInstance(
                isMegafonPlus,
                forceFocus = true
            ), R.id.fragment_container
        )

        viewBinding.switchButton.setOnClickListener {
            listener?.onAuthPhoneNeedSwitch()
        }

        viewBinding.mainLayout.contentDescription =
            resources.getString(if (isMegafonPlus) R.string.locator_mf_plus else R.string.locator_mf)

        // Child fragment results
        childFragmentManager.setFragmentResultListener(
            "REQUEST_MEGAFON_REQUEST_CODE", viewLifecycleOwner
        ) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
        // All three result keys go to the same handler; being tied to viewLifecycleOwner, results
        // arrive only while the view exists.
        childFragmentManager.setFragmentResultListener(
            "MEGAFON_LOGIN_CAPTCHA", viewLifecycleOwner
        ) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener(
            "REQUEST_MEGAFON_CONFIRM_CODE", viewLifecycleOwner
        ) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
    }

    /**
     * In each case the success key is checked first; a bundle with neither key, or whose payload
     * reads as null, changes nothing.
     */
    private fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        when (requestKey) {
            "REQUEST_MEGAFON_REQUEST_CODE" -> {
                if (bundle.containsKey("EXTRA_REQUEST_CODE_SUCCESS_DATA")) {
                    bundle.getParcelable<PhoneCodeConfirmData>("EXTRA_REQUEST_CODE_SUCCESS_DATA")
                        ?.let { onPhoneCodeConfirm(it) }
                } else if (bundle.containsKey("EXTRA_REQUEST_CODE_FAILURE_DATA")) {
                    val captchaData =
                        bundle.getParcelable<CaptchaData>("EXTRA_REQUEST_CODE_FAILURE_DATA")
                    val phone = bundle.getString("EXTRA_REQUEST_CODE_FAILURE_PHONE")
                    // A missing phone string is still passed on as null; only missing captcha data
                    // stops the captcha screen.
                    captchaData?.let { onNeedCaptcha(captchaData, phone) }
                }
            }
            "MEGAFON_LOGIN_CAPTCHA" -> {
                // The captcha screen is popped before anything else happens, so back from the
                // confirm screen skips it. The immediate pop also makes onServerError see the
                // screen beneath the captcha.
                hideCaptcha()
                if (bundle.containsKey("CAPTCHA_SUCCESS_PHONE_DATA")) {
                    bundle.getParcelable<PhoneCodeConfirmData>("CAPTCHA_SUCCESS_PHONE_DATA")
                        ?.let { onPhoneCodeConfirm(it) }
                } else if (bundle.containsKey("EXTRA_CAPTCHA_FAILURE_DATA")) {
                    val errorData =
                        bundle.getSerializable("EXTRA_CAPTCHA_FAILURE_DATA") as? EnumServerResponse
                    errorData?.let { onServerError(it) }
                }
            }
            "REQUEST_MEGAFON_CONFIRM_CODE" -> {
                if (bundle.containsKey("EXTRA_CONFIRM_CODE_SUCCESS_DATA")) {
                    listener?.onAuthPhoneSuccess()
                } else if (bundle.containsKey("EXTRA_CONFIRM_CODE_FAILURE_DATA")) {
                    val captchaData =
                        bundle.getParcelable<CaptchaData>("EXTRA_CONFIRM_CODE_FAILURE_DATA")
                    val phone = bundle.getString("EXTRA_CONFIRM_CODE_FAILURE_PHONE")
                    captchaData?.let { onNeedCaptcha(captchaData, phone) }
                }
            }
        }
    }

    private fun hideCaptcha() {
        // Pops only when the captcha screen is on top, so a captcha result that arrives after it
        // has gone does not pop another screen.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) is AuthPhoneCaptchaFragment) childFragmentManager.popBackStackImmediate()
    }

    /**
     * Added to the back stack, so the back callback above returns to the previous screen.
     */
    private fun onPhoneCodeConfirm(phoneData: PhoneCodeConfirmData) {
        replaceFragmentToBackStack(
            AuthPhoneConfirmCodeFragment.newInstance(
                phoneData, isMegafonPlus
            ), R.id.fragment_container
        )
    }

    private fun onNeedCaptcha(captchaData: CaptchaData, phone: String?) {
        replaceFragmentToBackStack(
            AuthPhoneCaptchaFragment.newInstance(
                phone, captchaData, isMegafonPlus
            ), R.id.fragment_container
        )
    }

    private fun onServerError(errorData: EnumServerResponse) {
        // Only the request and confirm screens accept the error; with any other screen on top it
        // is dropped.
        when (val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)) {
            is AuthPhoneRequestCodeFragment -> {
                currentFragment.handleExternalError(errorData)
            }
            is AuthPhoneConfirmCodeFragment -> {
                currentFragment.handleExternalError(errorData)
            }
        }
    }

    /**
     * Hides the header, the footer and the switch button while the keyboard is shown, giving the
     * room to the child screen.
     */
    override fun onShowKeyboard() {
        viewBinding.headerLayout.setVisibility(View.GONE)
        viewBinding.footerLayout.setVisibility(View.GONE)
        viewBinding.switchButton.setVisibility(View.GONE)
    }

    override fun onHideKeyboard() {
        viewBinding.headerLayout.setVisibility(View.VISIBLE)
        viewBinding.footerLayout.setVisibility(View.VISIBLE)
        viewBinding.switchButton.setVisibility(View.VISIBLE)
    }

    /**
     * Must be implemented by the host activity for success and switch events to be delivered (see
     * onAttach).
     */
    interface IAuthPhoneListener {

        fun onAuthPhoneSuccess()
        fun onAuthPhoneNeedSwitch()
    }
}
