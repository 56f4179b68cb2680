package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.google.GoogleBillingHelper
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.dialogs.DiGooglePlayError
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ITrialPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

/**
 * The subscription bought in Google Play: the tariff's price, buy and restore through the Google
 * billing helper; the purchase goes to the backend before the subscription counts.
 */
class TrialPurchaseGoogleFragment : Fragment(R.layout.fragment_trial_purchase) {

    private val viewBinding: FragmentTrialPurchaseBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: TrialPurchaseViewModel by activityViewModels()

    private var listener: ITrialPurchaseListener? = null
    private var progress: IProgressActivity? = null
    private var googleBilling: GoogleBillingHelper? = null
    private var productDetails: ProductDetails? = null

    private val googleBillingListener = object :
        IBillingHelper.IBillingHelperListener<ProductDetails, Purchase> {

        override fun onPurchaseSuccess(data: Purchase) {
            viewModel.billingGoogleSignUp(data).observeOnce(viewLifecycleOwner) {
                progress?.hideProgress()
                listener?.onRealPurchase()
            }
        }

        override fun onRestoreSuccess(data: Purchase, manual: Boolean) {
            viewModel.billingGoogleSignUp(data).observeOnce(viewLifecycleOwner) {
                progress?.hideProgress()
                listener?.onBillingSuccess()
            }
        }

        override fun onPurchaseFail(responseCode: IBillingHelper.BillingResponseCode, message: String?) {
            progress?.hideProgress()
            when (responseCode) {
                IBillingHelper.BillingResponseCode.CANCELED,
                IBillingHelper.BillingResponseCode.SUCCESS -> {}
                IBillingHelper.BillingResponseCode.BILLING_UNAVAILABLE ->
                    DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
                else -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }

        override fun onRestoreFail(manual: Boolean) {
            progress?.hideProgress()
            if (manual) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.subscription_restoration_finished)
                )
            }
        }

        override fun onBillingSetupFinished(responseCode: IBillingHelper.BillingResponseCode) {
            if (!isAdded) return
            viewModel.subscriptionInfoData.observeOnce(viewLifecycleOwner) { tariff ->
                viewBinding.descriptionWithPriceAndDate.text =
                    BillingUtils.replaceCurrencyToSymbol(tariff?.price, tariff?.currency)
                val skuId = tariff?.googleplay_id
                if (responseCode == IBillingHelper.BillingResponseCode.SUCCESS && skuId != null) {
                    googleBilling?.getSubscriptionInfoData(listOf(skuId))
                }
                progress?.hideProgress()
            }
        }

        override fun onSubscriptionInfoReceived(items: List<ProductDetails>) {
            productDetails = items.firstOrNull()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ITrialPurchaseListener
        progress = context as? IProgressActivity
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        progress = null
        googleBilling?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress?.showProgress()
        googleBilling = GoogleBillingHelper(requireActivity() as AppCompatActivity, googleBillingListener)

        arguments?.getString(EXTRA_BACKGROUND)?.let {
            Glide.with(viewBinding.backgroundImage).load(it).centerCrop().into(viewBinding.backgroundImage)
        }
        viewBinding.closeButton.setOnClickListener { listener?.onClose() }
        viewBinding.btnBuy.setOnClickListener {
            val details = productDetails
            if (details == null) {
                DiGooglePlayError().show(parentFragmentManager, "FR_TAG_DI_GOOGLE_PLAY_ERROR")
            } else {
                progress?.showProgress()
                googleBilling?.buySubscription(details)
            }
        }
        viewBinding.btnRestore.setOnClickListener {
            progress?.showProgress()
            googleBilling?.restoreSubscription(true)
        }
        viewBinding.btnPromocode.setOnClickListener { listener?.onShowPromocode() }
        viewBinding.supportButton.setOnClickListener {
            startActivity(SettingsSupportActivity.newIntent(requireContext()))
        }
    }

    companion object {
        private const val EXTRA_BACKGROUND = "EXTRA_BACKGROUND"

        /**
         * A null background keeps the layout's own.
         */
        fun newInstance(background: String?): TrialPurchaseGoogleFragment =
            TrialPurchaseGoogleFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_BACKGROUND, background) }
            }
    }
}
