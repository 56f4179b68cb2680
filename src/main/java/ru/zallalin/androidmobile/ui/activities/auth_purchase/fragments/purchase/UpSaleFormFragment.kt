/*
 * Shows an up-sale offer screen for a premium subscription. The title depends on the screen type
 * passed through the fragment arguments. Both prices come from a view model shared with the host
 * activity. The main button hands control to the host activity through Listener, and the close
 * button cancels and finishes the activity. newInstance must be used so that the type is present
 * when onViewCreated picks the title.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.databinding.FragmentUpsaleFormBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.UpSaleFormViewModel

class UpSaleFormFragment : FragmentLoggerable(R.layout.fragment_upsale_form) {
    /**
     * Implemented by the host activity; the fragment only calls it and never handles the form
     * itself.
     */
    interface Listener {
        fun onShowFormForUpSale()
    }

    private var listener: Listener? = null
    private val viewBinding: FragmentUpsaleFormBinding by viewBinding()
    /**
     * Scoped to the activity, so the same subscription data is shared with the activity and its
     * other fragments.
     */
    private val viewModel: UpSaleFormViewModel by activityViewModels()

    companion object {
        private const val EXTRA_SCREEN_TYPE = "EXTRA_SCREEN_TYPE"

        // The type goes into the arguments Bundle because arguments are restored when the fragment
        // is recreated, whereas constructor parameters would be lost.
        fun newInstance(type: UpSaleScreenType): UpSaleFormFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_SCREEN_TYPE, type)
            val canFragment = UpSaleFormFragment()
            canFragment.arguments = args
            return canFragment
        }
    }

    /**
     * Null when the fragment was created without newInstance; setTitle falls back to the content
     * title in that case.
     */
    private val upSaleScreenType: UpSaleScreenType?
        get() {
            return arguments?.getParcelable(EXTRA_SCREEN_TYPE)
        }

    /**
     * Parcelled by constant name; reading back a null string or an unknown name throws, so
     * renaming a constant breaks any saved state that still holds the old name.
     */
    enum class UpSaleScreenType : Parcelable {
        CONTENT,
        DOWNLOADS,
        CHANNEL,
        CATCHUP,
        PLAYER,
        MAIN;

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UpSaleScreenType> {
            override fun createFromParcel(parcel: Parcel): UpSaleScreenType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UpSaleScreenType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement Listener, this stays null and the main button does
        // nothing.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared here so the fragment keeps no reference to an activity it is no longer attached
        // to.
        listener = null
    }

    override fun initScreenInfo() {
        // Tags this screen as a premium-subscription offer for analytics logging.
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.OFFER, ScreenInfo.ScreenAttribute.PREMIUM_SUB)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle()
        setHeader()
        setSubtitle()
        viewBinding.baseLayout.buttonMain.setOnClickListener {
            listener?.onShowFormForUpSale()
        }
    }

    private fun setHeader() {
        viewBinding.imageViewClose.setOnClickListener {
            // RESULT_CANCELED tells whoever started the activity that the offer was dismissed
            // without a purchase.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    private fun setSubtitle() {
        val binding = viewBinding.baseLayout

        // Bound to the view lifecycle, so both price lines refresh on every data change while the
        // view exists and stop updating once it is destroyed.
        viewModel.subscriptionInfoData.observe(viewLifecycleOwner) { subscriptionInfoData ->
            binding.textViewRateTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_rate_title,
                BillingUtils.replaceCurrencyToSymbol(subscriptionInfoData?.price, subscriptionInfoData?.currency))

            // The subtitle shows the up-sale price and currency, while the line above shows the
            // base rate.
            binding.textViewRateSubtitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_rate_subtitle,
                BillingUtils.replaceCurrencyToSymbol(subscriptionInfoData?.upSalePrice, subscriptionInfoData?.upSaleCurrency))
        }
    }

    private fun setTitle() {
        val binding = viewBinding

        // Several types share a title. For example, PLAYER and MAIN show the content title,
        // CHANNEL shows the channel title, and a null type reaches the else branch and also shows
        // the content title.
        when (upSaleScreenType) {
            UpSaleScreenType.CONTENT, UpSaleScreenType.PLAYER, UpSaleScreenType.MAIN -> {
                binding.baseLayout.textViewTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_content_title)
            }
            UpSaleScreenType.DOWNLOADS -> {
                binding.baseLayout.textViewTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_downloads_title)
            }
            UpSaleScreenType.CATCHUP -> {
                binding.baseLayout.textViewTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_catchup_title)
            }
            UpSaleScreenType.CHANNEL -> {
                binding.baseLayout.textViewTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_channel_title)
            }
            else -> {
                binding.baseLayout.textViewTitle.text = localizationHelper.getStringByResId(R.string.premium_subscription_content_title)
            }
        }
    }
}
