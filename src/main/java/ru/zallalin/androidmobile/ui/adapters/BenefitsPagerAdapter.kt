/*
 * Serves four fixed benefit slides to a ViewPager through FragmentStatePagerAdapter. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package ru.zallalin.androidmobile.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.zallalin.androidmobile.ui.fragments.FrBasic
import ru.zallalin.androidmobile.ui.fragments.FrSliderBenefitItem0
import ru.zallalin.androidmobile.ui.fragments.FrSliderBenefitItem1
import ru.zallalin.androidmobile.ui.fragments.FrSliderBenefitItem2
import ru.zallalin.androidmobile.ui.fragments.FrSliderBenefitItem3

class BenefitsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Created once with the adapter, so getItem hands back these same instances. The list order is
     * the slide order.
     */
    private val pages: ArrayList<FrBasic> = arrayListOf(
        FrSliderBenefitItem0.newInstance(),
        FrSliderBenefitItem1.newInstance(),
        FrSliderBenefitItem2.newInstance(),
        FrSliderBenefitItem3.newInstance()
    )

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }
}
