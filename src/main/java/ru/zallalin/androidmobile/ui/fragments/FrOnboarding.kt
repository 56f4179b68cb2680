/*
 * Runs onboarding as a swipeable pager of benefit pages with a dot indicator. The close button
 * stays hidden until the user reaches the last page. Reaching it records in App.sp that onboarding
 * was shown and that the profile selector should open. Tapping the now visible button hands
 * control to UtilWithoutContext.startAfterOnboarding.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import me.relex.circleindicator.CircleIndicator

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.ui.adapters.BenefitsPagerAdapter
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class FrOnboarding : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_benefits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewPager()

        // Hidden at start; only onLastPageShowed makes it visible, so the user cannot leave before
        // seeing the last page.
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button).visibility = View.GONE
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startAfter()
                }


            })

    }


    /**
     * Passes null as the second argument to the shared post-onboarding start routine.
     */
    private fun startAfter() {
        UtilWithoutContext.startAfterOnboarding(requireActivity(), null)
    }

    private fun initViewPager() {
        // Uses childFragmentManager because the pages are fragments nested inside this one.
        val pagerAdapter = BenefitsPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        requireView().findViewById<CircleIndicator>(R.id.indicator)
            .setViewPager(requireView().findViewById(R.id.pager))

        requireView().findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires on the last index, e.g. with 4 pages at position 3; reselecting it simply
            // repeats the same flag writes.
            override fun onPageSelected(position: Int) {
                if (position == pagerAdapter.count - 1) {
                    onLastPageShowed()
                }
            }

        })
    }

    /**
     * Both preference flags are written before the close button appears, so they are already saved
     * whatever the user does next.
     */
    private fun onLastPageShowed() {
        App.sp.setIsOnboardingShown(true)
        App.sp.setNeedProfileSelectorShow(true)
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button).visibility = View.VISIBLE
    }


    companion object {
        fun newInstance(): FrOnboarding {
            return FrOnboarding()
        }
    }
}
