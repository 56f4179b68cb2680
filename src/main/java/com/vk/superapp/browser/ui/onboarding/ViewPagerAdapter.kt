package com.vk.superapp.browser.ui.onboarding

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet.OnboardingStep

/**
 * The onboarding sheet's pages, one step each.
 */
internal class ViewPagerAdapter : RecyclerView.Adapter<OnboardingItemViewHolder>() {

    private var steps: List<OnboardingStep> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(steps: List<OnboardingStep>) {
        this.steps = steps
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OnboardingItemViewHolder(parent)

    override fun onBindViewHolder(holder: OnboardingItemViewHolder, position: Int) = holder.bind(steps[position])

    override fun getItemCount() = steps.size
}
