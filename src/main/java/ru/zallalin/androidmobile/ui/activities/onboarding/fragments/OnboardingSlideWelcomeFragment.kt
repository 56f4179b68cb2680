/*
 * Shows the first onboarding slide: a horizontally scrolling grid of featured items plus Continue,
 * Login and Language buttons. On view creation it checks connectivity, then observes the featured
 * list from the shared OnboardingViewModel. It rearranges that list through changedListItems and
 * generate, and enables the buttons only once the list has loaded. Failures open a no-internet
 * screen whose result, handled in onActivityResult, triggers another load. A login result leaves
 * onboarding only for a non-virtual account, and choosing a language in the dialog calls back into
 * onLanguageChanged.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideWelcomeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.view_models.OnboardingLanguageViewModel
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingFeatureBoardAdapter
import ru.zallalin.androidmobile.ui.activities.onboarding.dialogs.OnboardingDialogSelectLanguage
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import java.util.ArrayList
import java.util.Random

class OnboardingSlideWelcomeFragment : FragmentLoggerable(R.layout.fragment_board_slide_welcome),
    OnboardingDialogSelectLanguage.IDialogSelectLanguageListener {

    /**
     * Tags this screen as the onboarding start screen for the screen info kept by the logging base
     * class.
     */
    public override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(
                ScreenInfo.ScreenType.ONBOARDING,
                ScreenInfo.ScreenAttribute.ON_BOARDING_START
            )
    }

    /**
     * Both view models are scoped to the host activity, so sibling onboarding fragments share the
     * same instances.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()
    private val languageViewModel: OnboardingLanguageViewModel by activityViewModels()
    private var listener: IOnboardingFragmentListener? = null
    private val viewBinding: FragmentBoardSlideWelcomeBinding by viewBinding(CreateMethod.BIND)
    /**
     * Holds the indexes 12..35 already handed out by generate during the current changedListItems
     * call.
     */
    private val pickedInt = mutableSetOf<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements the interface; otherwise
        // Continue does nothing.
        if (context is IOnboardingFragmentListener)
            listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        viewBinding.gridList.apply {
            setHasFixedSize(true)
            // Six spans in horizontal orientation give six rows, filled top to bottom per column,
            // so position p sits in column p / 6, row p % 6.
            layoutManager = GridLayoutManager(requireContext(), 6, RecyclerView.HORIZONTAL, false)
            // Starts empty; getFeatured swaps in a filled adapter after a successful load.
            adapter = OnboardingFeatureBoardAdapter(emptyList())
        }
        getFeatured()

        with(viewBinding.blockSkip) {
            btnContinue.setOnClickListener {
                listener?.onNextOnboarding()
            }

            btnLogin.setOnClickListener {
                startActivityForResult(
                    ActivityPurchase.newIntentLogin(requireContext()),
                    REQUEST_LOGIN
                )
            }

            btnLanguage.setOnClickListener {
                OnboardingDialogSelectLanguage(this@OnboardingSlideWelcomeFragment).show(
                    childFragmentManager, null
                )
            }
        }
    }

    /**
     * Continue and Login stay disabled until the featured list has loaded; the Language button is
     * not touched here.
     */
    private fun btnEnabled(isEnabled: Boolean) {
        with(viewBinding.blockSkip) {
            if (isEnabled) {
                btnContinue.isEnabled = true
                btnLogin.isEnabled = true
            } else {
                btnContinue.isEnabled = false
                btnLogin.isEnabled = false
            }
        }
    }

    private fun getFeatured() {
        // Blocks the calling thread until the connectivity check on the Default dispatcher
        // returns.
        val isNetworkAvailable = runBlocking {
            withContext(Dispatchers.Default) {
                NetworkUtil.isOnline(requireContext())
            }
        }
        if (isNetworkAvailable) {
            viewModel.getFeatured().observe(viewLifecycleOwner) {
                // Only Success and NetworkError are handled; any other result leaves the grid and
                // buttons unchanged.
                when (it) {
                    is ResultWrapper.Success -> {
                        viewBinding.gridList.adapter = OnboardingFeatureBoardAdapter(
                            changedListItems(it.value.map { item -> item.toShowcaseItem() })
                        )
                        btnEnabled(true)
                    }

                    is ResultWrapper.NetworkError -> {
                        // A loading error uses REQUEST_NO_INTERNET, which reloads only if that
                        // screen returns RESULT_OK.
                        startActivityForResult(
                            ActivityNoInternetOrApi.newIntent(
                                requireContext(),
                                false
                            ), REQUEST_NO_INTERNET
                        )
                        btnEnabled(false)
                    }

                    else -> {}
                }
            }
        } else {
            // With no connection, REQUEST_NO_INTERNET_API is used, which reloads on any result
            // from that screen.
            startActivityForResult(
                ActivityNoInternetOrApi.newIntent(
                    requireContext(),
                    true
                ), REQUEST_NO_INTERNET_API
            )
            btnEnabled(false)
        }
    }

    // Pads the list to 36 cells and places the first items in the middle of the grid,
    // the remaining cells get randomly picked items from the tail of the list.
    private fun changedListItems(_items: List<ShowcaseItem>?): ArrayList<ShowcaseItem> {
        // Works on a copy, so the caller's list is not changed; padding and all later reads use
        // this copy.
        val items = _items?.toMutableList()
        val newItems = ArrayList<ShowcaseItem>()
        // These are the 24 border cells: columns 0 and 5, plus rows 0, 4 and 5 of columns 1..4.
        val indexes =
            mutableListOf(0, 1, 2, 3, 4, 5, 6, 10, 11, 12, 16, 17, 18, 22, 23, 24, 28, 29, 30
                , 31, 32, 33, 34, 35)

        // Null or empty input returns an empty list and leaves pickedInt untouched.
        if (!items.isNullOrEmpty()) {
            // Clearing is required because generate has only 24 distinct values; without it, a
            // second call would loop forever.
            pickedInt.clear()
            var index = 0
            if (items.size < 36) {
                // Padding repeats the list cyclically: for [A, B, C] the appended items are A, B,
                // C, A, and so on up to 36. A longer list is kept whole, so cells past 35 show the
                // rest in order.
                while (items.size < 36) {
                    items.add(
                        items[index]
                    )
                    index++
                }
            }
            newItems.addAll(items)
            // Fills the central block of columns 1..4, rows 1..3. Row 2 gets items 0..3, row 3
            // gets items 4..7 and row 1 gets items 8..11. Reads come from items, so earlier writes
            // do not affect later ones.
            newItems[7] = items[8]
            newItems[8] = items[0]
            newItems[9] = items[4]
            newItems[13] = items[9]
            newItems[14] = items[1]
            newItems[15] = items[5]
            newItems[19] = items[10]
            newItems[20] = items[2]
            newItems[21] = items[6]
            newItems[25] = items[11]
            newItems[26] = items[3]
            newItems[27] = items[7]
            // Each border cell gets a distinct item from positions 12..35, giving a random shuffle
            // of that range.
            indexes.forEach {
                newItems[it] = items[generate()]
            }
        }
        return newItems
    }

    private fun generate(): Int {
        val rand = Random()
        var randomInt: Int
        do {
            // The range is 12..35 inclusive, exactly 24 values to match the 24 border cells; draws
            // repeat until an unused value comes up.
            randomInt = rand.nextInt(24) + 12
        } while (pickedInt.contains(randomInt))
        pickedInt.add(randomInt)
        return randomInt
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // && binds tighter than ||, so REQUEST_NO_INTERNET_API reloads on any result code while
        // REQUEST_NO_INTERNET needs RESULT_OK.
        if (
            requestCode == REQUEST_NO_INTERNET_API ||
            requestCode == REQUEST_NO_INTERNET && resultCode == Activity.RESULT_OK
        ) {
            getFeatured()
        }
        if (requestCode == REQUEST_LOGIN) {
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
                // Only a non-virtual account leaves onboarding and finishes this activity.
                if (!it.virtual) {
                    UtilWithoutContext.startAfterOnboarding(requireActivity(), null)
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onLanguageChanged() {
        // Stores the chosen interface language, then recreates the host activity so the screen is
        // rebuilt.
        languageViewModel.setProfileInterfaceLanguage()
        activity?.recreate()
    }

    companion object {
        /**
         * These request codes tell apart, in onActivityResult, which started activity returned a
         * result.
         */
        private const val REQUEST_LOGIN = 1012
        private const val REQUEST_NO_INTERNET_API = 1013
        private const val REQUEST_NO_INTERNET = 1014

        fun newInstance(): OnboardingSlideWelcomeFragment {
            return OnboardingSlideWelcomeFragment()
        }
    }
}
