package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.ProductInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.huawei.HuaweiBillingHelper
import ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus
import ru.zallalin.androidmobile.databinding.FragmentTrialPurchaseHuaweiBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IHuaweiPurchaseFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ITrialPurchaseListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.TrialPurchaseViewModel
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

/**
 * The subscription bought in Huawei AppGallery: the tariff's price, buy and restore through the
 * Huawei billing helper; the purchase goes to the backend before the subscription counts.
 */
class TrialPurchaseHuaweiFragment : Fragment(R.layout.fragment_trial_purchase_huawei), IHuaweiPurchaseFragment {

    private val viewBinding: FragmentTrialPurchaseHuaweiBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: TrialPurchaseViewModel by activityViewModels()

    private var listener: ITrialPurchaseListener? = null
    private var progress: IProgressActivity? = null
    private var huaweiBilling: HuaweiBillingHelper? = null
    private var productInfo: ProductInfo? = null

    private val huaweiBillingListener = object :
        IBillingHelper.IBillingHelperListener<ProductInfo, InAppPurchaseData> {

        override fun onSubscriptionInfoReceived(items: List<ProductInfo>) {
            productInfo = items.firstOrNull()
        }

        override fun onBillingSetupFinished(responseCode: IBillingHelper.BillingResponseCode) {
            if (!isAdded) return
            viewModel.subscriptionInfoData.observeOnce(viewLifecycleOwner) { tariff ->
                viewBinding.descriptionWithPriceAndDate.text =
                    BillingUtils.replaceCurrencyToSymbol(tariff?.price, tariff?.currency)
                val huaweiId = tariff?.huawei_id
                if (responseCode == IBillingHelper.BillingResponseCode.SUCCESS && huaweiId != null) {
                    huaweiBilling?.getSubscriptionInfoData(listOf(huaweiId))
                }
                progress?.hideProgress()
            }
        }

        override fun onPurchaseSuccess(data: InAppPurchaseData) {
            progress?.showProgress()
            viewModel.billingHuaweiSignUp(data).observeOnce(viewLifecycleOwner) {
                progress?.hideProgress()
                if (it == EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS) {
                    listener?.onRealPurchase()
                } else {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.trial_purchase_fail_message)
                    )
                }
            }
        }

        override fun onPurchaseFail(responseCode: IBillingHelper.BillingResponseCode, message: String?) {
            progress?.hideProgress()
            when (responseCode) {
                IBillingHelper.BillingResponseCode.CANCELED,
                IBillingHelper.BillingResponseCode.SUCCESS -> {}
                IBillingHelper.BillingResponseCode.BILLING_UNAVAILABLE -> UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.huawei_error_text_copyright)
                )
                else -> UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.huawei_billing_error_text)
                )
            }
        }

        override fun onRestoreSuccess(data: InAppPurchaseData, manual: Boolean) {
            viewModel.billingHuaweiSignUp(data).observeOnce(viewLifecycleOwner) {
                progress?.hideProgress()
                if (it == EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS) {
                    listener?.onBillingSuccess()
                } else {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(R.string.huawei_billing_error_text)
                    )
                }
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
        huaweiBilling?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress?.showProgress()
        huaweiBilling = HuaweiBillingHelper(requireActivity() as AppCompatActivity, huaweiBillingListener)

        arguments?.getString(EXTRA_BACKGROUND)?.let {
            Glide.with(viewBinding.backgroundImage).load(it).centerCrop().into(viewBinding.backgroundImage)
        }
        viewBinding.closeButton.setOnClickListener { listener?.onClose() }
        viewBinding.btnBuy.setOnClickListener {
            progress?.showProgress()
            huaweiBilling?.buySubscription(productInfo)
        }
        viewBinding.btnRestore.setOnClickListener {
            progress?.showProgress()
            huaweiBilling?.restoreSubscription(true)
        }
        viewBinding.btnPromocode.setOnClickListener { listener?.onShowPromocode() }
        viewBinding.supportButton.setOnClickListener {
            startActivity(SettingsSupportActivity.newIntent(requireContext()))
        }
    }

    override fun onHuaweiPurchaseSuccess(data: InAppPurchaseData) {
        huaweiBillingListener.onPurchaseSuccess(data)
    }

    override fun onHuaweiPurchaseCancel() {
        progress?.hideProgress()
    }

    override fun onHuaweiPurchaseError(error: Int, errorMessage: String?) {
        huaweiBillingListener.onPurchaseFail(IBillingHelper.BillingResponseCode.ERROR, errorMessage)
    }

    companion object {
        private const val EXTRA_BACKGROUND = "EXTRA_BACKGROUND"

        /**
         * A null background keeps the layout's own.
         */
        fun newInstance(background: String?): TrialPurchaseHuaweiFragment =
            TrialPurchaseHuaweiFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_BACKGROUND, background) }
            }
    }
}
