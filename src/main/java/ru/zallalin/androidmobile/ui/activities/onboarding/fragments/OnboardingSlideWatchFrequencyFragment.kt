/*
 * Shows the onboarding slide where the user picks how often they watch, using a pager of five
 * emoji cards kept in step with a seek bar. Swiping the pager moves the seek bar and dragging the
 * seek bar moves the pager, so both always point at the same list index. On Continue, the option
 * on the current page is logged as a radio-button click and the hosting activity is asked for the
 * next slide. The host is reached only through the listener captured while the fragment is
 * attached.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import androidx.viewpager2.widget.ViewPager2

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideWatchFrequencyBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.boarding.EmojiData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingEmojiPagerAdapter
import ru.zallalin.androidmobile.ui.elements.HorizontalMarginItemDecoration

class OnboardingSlideWatchFrequencyFragment : FragmentLoggerable(R.layout.fragment_board_slide_watch_frequency) {

    companion object {
        fun newInstance() = OnboardingSlideWatchFrequencyFragment()
    }

    private val viewBinding by viewBinding<FragmentBoardSlideWatchFrequencyBinding>(CreateMethod.BIND)
    /**
     * Stays null when the host does not implement the interface, in which case Continue only logs
     * the click.
     */
    private var listener: IOnboardingFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment no longer holds a reference to the activity.
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.ONBOARDING,
            ScreenInfo.ScreenAttribute.ON_BOARDING_WATCH_TIME_SELECTION
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        viewBinding.baseLayout.apply {
            header.titleSlide.text = localizationHelper.getStringByResId(R.string.title_boarding_4)

            // Order matters: a card's index here is its pager position and the seek bar progress,
            // so positions run 0 to 4, and the seek bar progress is used directly as an index.
            val list = mutableListOf(
                EmojiData(
                    image = R.drawable.boarding4_emoji1,
                    title = localizationHelper.getStringByResId(R.string.text_img1_boarding_4),
                    attributes_id = getString(R.string.custom_element_attribute_do_not_watch),
                ),
                EmojiData(
                    image = R.drawable.boarding4_emoji2,
                    title = localizationHelper.getStringByResId(R.string.text_img2_boarding_4),
                    attributes_id = getString(R.string.custom_element_attribute_several_times_month),
                ),
                EmojiData(
                    image = R.drawable.boarding4_emoji3,
                    title = localizationHelper.getStringByResId(R.string.text_img3_boarding_4),
                    attributes_id = getString(R.string.custom_element_attribute_on_weekends),
                ),
                EmojiData(
                    image = R.drawable.boarding4_emoji4,
                    title = localizationHelper.getStringByResId(R.string.text_img4_boarding_4),
                    attributes_id = getString(R.string.custom_element_attribute_almost_every_day),
                ),
                EmojiData(
                    image = R.drawable.boarding4_emoji5,
                    title = localizationHelper.getStringByResId(R.string.text_img5_boarding_4),
                    attributes_id = getString(R.string.custom_element_attribute_all_free_time),
                )
            )
            val adapter = OnboardingEmojiPagerAdapter()

            emojiViewPager.apply {
                // Keeps one page on each side built, so neighbouring cards exist to be drawn while
                // peeking.
                offscreenPageLimit = 1
                // For example, a page at position 1 is shifted left by offsetPx so that only its
                // edge shows next to the current card, while the page at position 0 is not moved.
                val offsetPx = emojiViewPager.resources.getDimension(R.dimen.viewpager_next_item_visible) +
                        emojiViewPager.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
                setPageTransformer { page: View, position: Float ->
                    page.translationX = -(offsetPx * position)
                }
                addItemDecoration(HorizontalMarginItemDecoration(requireContext(), R.dimen.viewpager_current_item_horizontal_margin))
                // Items are loaded before the adapter is attached to the pager further down.
                adapter.setItems(list)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        // do nothing
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // do nothing
                    }

                    // Setting progress here triggers onProgressChanged, which writes the same
                    // value back to currentItem.
                    override fun onPageSelected(position: Int) {
                        seekBar.progress = position
                    }
                })
                setAdapter(adapter)
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Fires for both user drags and programmatic updates; dragging to 3, for
                    // example, shows the fourth card, the almost-every-day option.
                    emojiViewPager.currentItem = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // do nothing
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // do nothing
                }
            })

            continueBlock.btnContinue.setOnClickListener {
                // The selected option is whatever page is current at click time, so list order
                // must match pager positions.
                sendEvent(list[emojiViewPager.currentItem])
                listener?.onNextOnboarding()
            }
        }
    }

    /**
     * Logs the choice as a radio-button click, using the option's attribute id as the element name
     * and its localized title as the text.
     */
    private fun sendEvent(item: EmojiData) {
        analytics.sendClick(
            LoggerableElement(
                type = ElementType.RADIO_BUTTON,
                name = item.attributes_id,
                text = item.title
            ),
            null
        )
    }
}
