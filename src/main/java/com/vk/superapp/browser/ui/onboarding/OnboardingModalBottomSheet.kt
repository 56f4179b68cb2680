/*
 * Shows onboarding steps as pages in a full-screen bottom sheet and reports the outcome to a
 * Callback. Builder stores the steps in the fragment arguments. The sheet reads them back,
 * relabels their buttons and, in onCreateDialog, wires up a pager, tabs and two buttons. Every
 * move goes through showStep, which either shows currentStep or finishes once the index passes the
 * last step. The finished flag keeps a finish or a skip from also being reported as onDismiss.
 */
package com.vk.superapp.browser.ui.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vk.core.extensions.getDrawableAndTint
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.ConsentSnapStrategy
import com.vk.superapp.browser.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

internal class OnboardingModalBottomSheet : ModalBottomSheet() {
    /**
     * Read under the key Builder writes; without arguments the list is empty and showStep finishes
     * at once, since 0 >= 0.
     */
    private val args: OnboardingModalArguments by lazy {
        arguments?.getParcelable(OnboardingModalArguments::class.simpleName)
            ?: OnboardingModalArguments(emptyList())
    }
    private val steps: List<OnboardingStep> by lazy {
        // With 3 steps, indices 0 and 1 get the next label, index 2 gets the okay label, and all
        // get the skip label, replacing the labels passed in.
        args.steps.mapIndexed { index, onboardingStep ->
            onboardingStep.copy(
                positiveButtonText = if (index == args.steps.size - 1) {
                    getString(R.string.vk_onboarding_sheet_okay)
                } else {
                    getString(R.string.vk_onboarding_sheet_next)
                },
                negativeButtonText = getString(R.string.vk_onboarding_sheet_skip)
            )
        }
    }

    /**
     * Index of the step on screen; it may reach steps.size, which showStep treats as completion.
     */
    private var currentStep = 0
    private var callback: Callback? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var positiveButtonView: TextView? = null
    private var negativeButton: TextView? = null

    private var finished: Boolean = false;

    private val pagerAdapter = ViewPagerAdapter()

    private fun showStep() {
        // For example, with 3 steps the positive button on index 2 gives 3 >= 3; finished is set
        // before dismiss() so that onDismiss sees it.
        if (currentStep >= steps.size) {
            finished = true
            callback?.onFinish()
            dismiss()
            return
        }

        steps[currentStep].also {
            viewPager?.setCurrentItem(currentStep, true)
            positiveButtonView?.text = it.positiveButtonText
            negativeButton?.text = it.negativeButtonText
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the sheet; unless the flow already finished, the
        // callback receives this as onDismiss.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->

            tabLayout = dialog.findViewById(R.id.tab_layout)

            viewPager = dialog.findViewById<ViewPager2>(R.id.view_pager).apply {
                adapter = pagerAdapter
                offscreenPageLimit = 2
                pagerAdapter.setData(steps)
                // Swiping is off, so only the buttons and tabs change pages.
                isUserInputEnabled = false;
            }

            tabLayout?.let {
                // The empty lambda leaves the tabs unlabelled; the mediator keeps one tab per
                // page, with selection synced to the pager.
                TabLayoutMediator(it, viewPager!!) { _, _ ->

                }.attach()
            }

            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Keeps currentStep and the button labels in line with whichever tab became
                    // selected.
                    currentStep = tabLayout?.selectedTabPosition ?: 0
                    showStep()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            })

            tabLayout?.visibility = if (steps.size <= 1) View.GONE else View.VISIBLE

            positiveButtonView = dialog.findViewById<TextView>(R.id.button_positive).apply {
                setOnClickListenerWithLock {
                    // On the last step this moves past the end and finishes the flow.
                    currentStep += 1
                    showStep()
                }
            }

            negativeButton = dialog.findViewById<TextView>(R.id.button_negative).apply {
                setOnClickListenerWithLock {
                    // Marks the flow as handled before dismissal and reports the index of the step
                    // being skipped.
                    finished = true
                    callback?.onReject(currentStep)
                    dialog.dismiss()
                }
            }

            showStep()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached for closings other than finish or skip, such as the dismissal on a configuration
        // change.
        if (!finished) {
            callback?.onDismiss()
        }
    }

    interface Callback {
        fun onFinish()
        fun onDismiss()
        fun onReject(currentStep: Int)
    }

    @Parcelize
    data class OnboardingStep(
        val title: String,
        val subtitle: String,
        val positiveButtonText: String,
        val sourceMimeType: String,
        val negativeButtonText: String?,
        val url: String?,
        val blob: String?
    ) : Parcelable {
        @IgnoredOnParcel
        val blobBitmap: Bitmap? by lazy {
            // Accepts a data URI or plain base64, because substringAfter returns the whole string
            // when the base64, marker is absent; a null blob gives a null bitmap.
            blob?.let { blob ->
                Base64.decode(blob.substringAfter("base64,"), Base64.DEFAULT).let { bitmapBytes ->
                    BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
                }
            }
        }
    }

    @Parcelize
    class OnboardingModalArguments(val steps: List<OnboardingStep>) : Parcelable

    class Builder(
        private val arguments: OnboardingModalArguments,
        context: Context,
        private val dialogCallback: Callback
    ) : ModalBottomSheet.Builder(context) {
        override fun getInstance(): ModalBottomSheet {
            val layout = LayoutInflater.from(context).inflate(R.layout.vk_universal_onboarding_view, null, false)

            val args = Bundle().apply {
                putParcelable(
                    OnboardingModalArguments::class.simpleName,
                    arguments
                )
            }

            val color = context.resolveColor(R.attr.vk_modal_card_background)
            getDrawableAndTint(context, R.drawable.vk_bg_radius_12, color)?.let {
                setCustomBackground(it)
            }

            setView(layout)
                .withFullWidthView()
                .setHandleToolbar(false)
                .setWithoutToolbar(true)
                .setSeparatorShadowMode(false)
                .setContentTopPadding(0)
                .setContentBottomPadding(0)
                .setExpandedOnAppear(true)
                .fullScreen(ConsentSnapStrategy(layout))
                .setOnShowListener(DesignParamsOnShowListener())
                .setOnViewCreatedCallback { _ -> }

            // The callback goes into the field, not the bundle, so only the steps are stored in
            // the fragment's arguments.
            return OnboardingModalBottomSheet().apply {
                arguments = args
                callback = dialogCallback
            }
        }
    }

}
