/*
 * Picks and renders one of several subscription-offer screens from the popup type in
 * AuthorizationInfo.data, and reports the outcome to the hosting activity. The companion factory
 * maps the type to a subclass. The base class wires up the shared view model and the host
 * listener, then calls initView once the view exists. Offer screens start a purchase through the
 * view model, refresh the account, then signal success. Block screens only offer adding a card,
 * and the grace screen files a support request, asking for an email first when the account has
 * none.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.billing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.Calendar

import kotlin.math.floor

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentTrialMegafonCommonBinding
import ru.zallalin.androidmobile.databinding.FragmentTrialMegafonSupportBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.settings.SettingsActivity
import ru.zallalin.androidmobile.ui.activities.utility.EnterEmailActivity
import ru.zallalin.androidmobile.ui.activities.utility.UtilityActivity
import ru.zallalin.androidmobile.ui.utils.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.network.AbstractNetworkClient.ResultWrapperSupport
import ru.zallalin.network.model.MegafonInfoData

/**
 * The layout id passed in is inflated by the parent class, and each subclass's view binding binds
 * to that inflated view.
 */
abstract class TrialMegafonFragment(layoutId: Int) : AbstractLoggerableFragment(layoutId) {
    /**
     * Scoped to the host activity, so purchase, refresh and support calls share state with the
     * activity and any other fragment in it.
     */
    protected val viewModel: AuthPurchaseViewModel by activityViewModels()

    protected var listener: ITrialMegafonListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the host does not implement the listener; addCard, finish and the grace
        // screen's cancel then do nothing, because every call goes through a safe call.
        listener = context as? ITrialMegafonListener
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so that no callback reaches an activity after the fragment has left it.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than earlier because every subclass touches its view binding, which
        // only works once the view has been created.
        initView()
    }

    abstract fun initView()

    /**
     * Called from the buy buttons. The observer is tied to the view lifecycle, so it is removed
     * when the view is destroyed.
     */
    protected fun startBuy() {
        viewModel.megafonBuy.observe(viewLifecycleOwner) { response ->
            if (response is ResultWrapperSupport.Success) {
                // On success the account data is reloaded before closing, and finish runs on every
                // emission of the refresh LiveData, whatever its value.
                viewModel.refresh().observe(viewLifecycleOwner) { finish() }
            } else {
                // Every value that is not Success lands here and shows the same purchase error
                // toast.
                UIHelper.showAppToast(
                    requireContext(),
                    localizationHelper.getString(R.string.trial_megafon_buy_error)
                )
            }
        }
    }

    protected fun addCard() {
        listener?.onMegafonAddCard()
    }

    /**
     * Only reports success to the host; the fragment does not remove itself, so closing is left to
     * the listener.
     */
    internal fun finish() {
        listener?.onMegafonSuccess()
    }

    /**
     * Implemented by the hosting activity. The fragments here call only the success, cancel and
     * add-card callbacks.
     */
    interface ITrialMegafonListener {
        fun onMegafonSuccess()
        fun onMegafonCancel()
        fun onMegafonFail()
        fun onMegafonAddCard()
    }

    /**
     * Block variant for the first offer type: there is no buy button, only a card prompt when the
     * account has no payment method.
     */
    class TrialMegafonHBBlockFragment : TrialMegafonFragment(R.layout.fragment_trial_megafon_common) {
        private val viewBinding: FragmentTrialMegafonCommonBinding by viewBinding(CreateMethod.BIND)

        override fun initView() {
            viewBinding.mainTitle.visibility = View.VISIBLE
            viewBinding.mainSubtitle.visibility = View.VISIBLE
            viewBinding.addCardSubtext.visibility = View.GONE
            viewBinding.buyButton.visibility = View.GONE

            viewBinding.addCardButton.visibility = View.VISIBLE

            // With no linked card, the extra paragraph follows a blank line, so the subtitle
            // reads: base text, empty line, card hint.
            var subtitle = localizationHelper.getString(R.string.trial_megafon_subtitle_block_hb)
            // A non-empty externals list counts as an existing payment method. Null data or a null
            // list count as none, which keeps the add-card button visible.
            if (AuthorizationInfo.data?.externals?.isNotEmpty() == true) {
                viewBinding.addCardButton.visibility = View.GONE
            } else {
                viewBinding.addCardButton.visibility = View.VISIBLE
                subtitle += "\n\n" + localizationHelper.getString(R.string.trial_megafon_subtitle_block_additional)
                // Focus is only requested here, so with a card linked no button on this screen
                // takes focus.
                viewBinding.addCardButton.requestFocus()
            }
            viewBinding.mainTitle.text = localizationHelper.getString(R.string.trial_megafon_title_block)
            viewBinding.mainSubtitle.text = subtitle

            viewBinding.addCardButton.setOnClickListener { addCard() }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, "to_hb_available_block")
        }
    }

    /**
     * Free offer screen: buy and add-card are both shown, and the card button and its subtext are
     * hidden once a payment method exists.
     */
    class TrialMegafonHBFragment : TrialMegafonFragment(R.layout.fragment_trial_megafon_common) {
        private val viewBinding: FragmentTrialMegafonCommonBinding by viewBinding(CreateMethod.BIND)

        override fun initView() {
            viewBinding.mainTitle.visibility = View.VISIBLE
            viewBinding.mainSubtitle.visibility = View.VISIBLE
            viewBinding.addCardSubtext.visibility = View.VISIBLE
            viewBinding.buyButton.visibility = View.VISIBLE

            viewBinding.addCardButton.visibility = View.VISIBLE
            // The visibilities set just above are the defaults; this check only ever hides views,
            // it never shows them.
            if (AuthorizationInfo.data?.externals?.isNotEmpty() == true) {
                viewBinding.addCardButton.visibility = View.GONE
                viewBinding.addCardSubtext.visibility = View.GONE
            }
            viewBinding.mainTitle.text = localizationHelper.getString(R.string.trial_megafon_title_free)
            viewBinding.mainSubtitle.text = localizationHelper.getString(R.string.trial_megafon_subtitle_free)
            viewBinding.addCardSubtext.text = localizationHelper.getString(R.string.trial_megafon_subtext_free)

            viewBinding.buyButton.setOnClickListener { startBuy() }
            // Focus always goes to buy, even when add-card is hidden.
            viewBinding.buyButton.requestFocus()
            viewBinding.addCardButton.setOnClickListener { addCard() }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, "to_hb_available")
        }
    }

    /**
     * Trial offer: the subtitle fills in the trial end date, the discount and the paid price.
     */
    class TrialMegafonTrialFragment : TrialMegafonFragment(R.layout.fragment_trial_megafon_common) {
        private val viewBinding: FragmentTrialMegafonCommonBinding by viewBinding(CreateMethod.BIND)

        override fun initView() {
            viewBinding.mainTitle.visibility = View.VISIBLE
            viewBinding.mainSubtitle.visibility = View.VISIBLE
            viewBinding.addCardSubtext.visibility = View.VISIBLE
            viewBinding.buyButton.visibility = View.VISIBLE
            viewBinding.addCardButton.visibility = View.VISIBLE
            if (AuthorizationInfo.data?.externals?.isNotEmpty() == true) {
                viewBinding.addCardButton.visibility = View.GONE
                viewBinding.addCardSubtext.visibility = View.GONE
            }
            // Missing info falls back to 0 days and a price of 0; with 0 days the end date is
            // today.
            val trialDays = AuthorizationInfo.data?.mf_info?.to_trial_period ?: 0
            val paidPrice = AuthorizationInfo.data?.mf_info?.to_paid_price ?: 0

            // Counted from the device's current date and time, and Calendar rolls months over: 14
            // days from the 20th of a 30-day month lands on the 4th of the next.
            val endDate = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, trialDays)
            }
            // endDate.time.time is epoch milliseconds, which the helper formats into the displayed
            // date.
            val date = CommonHelper.getDateString(endDate.time.time)

            // Discount in percent relative to a price of 399
            val discount = floor(100 * (1 - paidPrice / 399F)).toInt()

            viewBinding.mainTitle.text = localizationHelper.getString(R.string.trial_megafon_title)
            // The discount uses float division. A price of 199 gives 100 × (1 − 0.4987) = 50.13,
            // floored to 50. A price of 0 gives 100, and 499 gives −25.06, which floors down to
            // −26.
            viewBinding.mainSubtitle.text = localizationHelper.getString(R.string.trial_megafon_subtitle_paid_trial, date, discount, paidPrice)
            viewBinding.addCardSubtext.text = localizationHelper.getString(R.string.trial_megafon_subtext_paid)

            viewBinding.buyButton.setOnClickListener { startBuy() }
            viewBinding.buyButton.requestFocus()
            viewBinding.addCardButton.setOnClickListener { addCard() }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, "to_trial_available")
        }
    }

    /**
     * Paid offer with no trial period: same layout and card rules as the trial screen, but no end
     * date.
     */
    class TrialMegafonPaidFragment : TrialMegafonFragment(R.layout.fragment_trial_megafon_common) {
        private val viewBinding: FragmentTrialMegafonCommonBinding by viewBinding(CreateMethod.BIND)

        override fun initView() {
            viewBinding.mainTitle.visibility = View.VISIBLE
            viewBinding.mainSubtitle.visibility = View.VISIBLE
            viewBinding.addCardSubtext.visibility = View.VISIBLE
            viewBinding.buyButton.visibility = View.VISIBLE
            viewBinding.addCardButton.visibility = View.VISIBLE
            if (AuthorizationInfo.data?.externals?.isNotEmpty() == true) {
                viewBinding.addCardButton.visibility = View.GONE
                viewBinding.addCardSubtext.visibility = View.GONE
            }
            val paidPrice = AuthorizationInfo.data?.mf_info?.to_paid_price ?: 0
            // Discount in percent relative to a price of 399
            val discount = floor(100 * (1 - paidPrice / 399F)).toInt()

            viewBinding.mainTitle.text = localizationHelper.getString(R.string.trial_megafon_title)
            // Same discount as the trial screen: a price of 299 gives 100 × (1 − 0.7494) = 25.06,
            // floored to 25.
            viewBinding.mainSubtitle.text = localizationHelper.getString(R.string.trial_megafon_subtitle_paid, discount, paidPrice)
            viewBinding.addCardSubtext.text = localizationHelper.getString(R.string.trial_megafon_subtext_paid)

            viewBinding.buyButton.setOnClickListener { startBuy() }
            viewBinding.buyButton.requestFocus()
            viewBinding.addCardButton.setOnClickListener { addCard() }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, "to_paid_available")
        }
    }

    /**
     * Shared by two block types. screenName only changes the analytics label; the texts and
     * buttons are the same for both.
     */
    class TrialMegafonBlockFragment(private val screenName: String) : TrialMegafonFragment(R.layout.fragment_trial_megafon_common) {
        private val viewBinding: FragmentTrialMegafonCommonBinding by viewBinding(CreateMethod.BIND)

        override fun initView() {
            viewBinding.mainTitle.visibility = View.VISIBLE
            viewBinding.mainSubtitle.visibility = View.VISIBLE
            viewBinding.addCardSubtext.visibility = View.GONE
            viewBinding.buyButton.visibility = View.GONE
            viewBinding.addCardButton.visibility = View.VISIBLE

            // Same subtitle assembly as the first block screen, with the general block text as the
            // base.
            var subtitle = localizationHelper.getString(R.string.trial_megafon_subtitle_block)
            if (AuthorizationInfo.data?.externals?.isNotEmpty() == true) {
                viewBinding.addCardButton.visibility = View.GONE
            } else {
                viewBinding.addCardButton.visibility = View.VISIBLE
                subtitle += "\n\n" + localizationHelper.getString(R.string.trial_megafon_subtitle_block_additional)
                viewBinding.addCardButton.requestFocus()
            }
            viewBinding.mainTitle.text = localizationHelper.getString(R.string.trial_megafon_title_block)
            viewBinding.mainSubtitle.text = subtitle

            viewBinding.addCardButton.setOnClickListener { addCard() }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, screenName)
        }
    }

    /**
     * Uses the support layout; its only action is sending a support request.
     */
    class TrialMegafonGraceBlockFragment : TrialMegafonFragment(R.layout.fragment_trial_megafon_support) {
        private val viewBinding: FragmentTrialMegafonSupportBinding by viewBinding(CreateMethod.BIND)

        /**
         * Registered as a property initializer, so registration happens during construction,
         * before the fragment starts, as the Activity Result API requires.
         */
        private val activitySupportSuccessResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only a RESULT_OK result opens the support section of settings.
                if (it.resultCode == Activity.RESULT_OK) {
                    startActivity(
                        SettingsActivity.newIntent(
                            requireContext(),
                            SettingsActivity.SettingsMenuItems.ID_SETTINGS_SUPPORT
                        )
                    )
                }

                // Runs for every result, OK or not, so the host is always told to cancel after the
                // success screen closes.
                listener?.onMegafonCancel()
            }

        /**
         * Receives the email typed on the entry screen. A cancelled entry sends no request.
         */
        private val activityEmailResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The extra may be absent, in which case null is passed on to the view model as
                // is.
                val email = it.data?.getStringExtra("RESULT_EMAIL")
                sendToSupportWithEmail(email)
            }
        }

        override fun initView() {
            viewBinding.supportButton.requestFocus()

            viewBinding.supportButton.setOnClickListener { sendToSupport() }
        }

        /**
         * Uses the account email when it has any non-blank text. Otherwise the entry screen is
         * shown first, and the request is sent from its result callback.
         */
        private fun sendToSupport() {
            val email = AuthorizationInfo.data?.email
            if (email.isNullOrBlank()) {
                activityEmailResult.launch(EnterEmailActivity.newIntent(requireContext()))
            } else {
                sendToSupportWithEmail(email)
            }
        }

        /**
         * Each call starts a new observation of the view model's LiveData, bound to the view
         * lifecycle.
         */
        private fun sendToSupportWithEmail(email: String?) =
            viewModel.sendMegafonSupport(email).observe(viewLifecycleOwner) {
                // Only success and the two error types trigger any action; any other value is
                // ignored.
                when (it) {
                    is ResultWrapperSupport.Success -> {
                        val intent = UtilityActivity.newIntentContent(
                            requireContext(),
                            UtilityActivity.Type.MEGAFON_SUPPORT_SUCCESS
                        )
                        activitySupportSuccessResult.launch(intent)
                    }

                    is ResultWrapperSupport.GenericError -> {
                        // The error message text is mapped to a response code; a null message
                        // shows no toast at all.
                        it.error?.let { error -> onValidationResult(EnumServerResponse.getEnumByMessage(error)) }
                    }
                    is ResultWrapperSupport.NetworkError -> {
                        // Network failures are shown with the same text as the support API error.
                        onValidationResult(
                            EnumServerResponse.OMNIDESK_API_ERROR
                        )
                    }
                    else -> {}
                }
            }

        /**
         * Maps a response code to a toast. The service rate limit and the API error share one
         * message, and any code not listed gets the unknown-error text.
         */
        private fun onValidationResult(code: EnumServerResponse) {
            when (code) {
                EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_api_support)
                    )
                }
                EnumServerResponse.OMNIDESK_USER_RATE_LIMIT_ERROR -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_limit_create_ticket_support)
                    )
                }
                EnumServerResponse.OMNIDESK_API_ERROR -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_api_support)
                    )
                }
                EnumServerResponse.INTERNAL_ERROR -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.error_internal_support)
                    )
                }
                else -> UIHelper.showAppToast(
                    requireContext(),
                    localizationHelper.getString(R.string.error_unknown)
                )
            }
        }

        override fun createScreenInfo(): ScreenInfo {
            return ScreenInfo(ScreenInfo.ScreenType.MEGAFON_CONNECT, "grace_block")
        }
    }

    companion object {
        /**
         * Returns null when there is no account data, no info, or an unlisted type, so callers
         * must handle having no screen to show. Each call creates a new fragment.
         */
        fun newInstance(): Fragment? = when (AuthorizationInfo.data?.mf_info?.type) {
            MegafonInfoData.PopupType.TO_HB_AVAILABLE -> TrialMegafonHBFragment()
            MegafonInfoData.PopupType.TO_HB_AVAILABLE_BLOCK -> TrialMegafonHBBlockFragment()
            MegafonInfoData.PopupType.TO_TRIAL_AVAILABLE -> TrialMegafonTrialFragment()
            MegafonInfoData.PopupType.TO_TRIAL_AVAILABLE_BLOCK -> TrialMegafonBlockFragment("to_trial_available_block")
            MegafonInfoData.PopupType.TO_PAID_AVAILABLE -> TrialMegafonPaidFragment()
            MegafonInfoData.PopupType.TO_PAID_AVAILABLE_BLOCK -> TrialMegafonBlockFragment("to_paid_available_block")
            MegafonInfoData.PopupType.GRACE_BLOCK -> TrialMegafonGraceBlockFragment()
            else -> null
        }
    }
}
