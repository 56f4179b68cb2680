/*
 * Provides the base trial screen layout and a factory that chooses which trial purchase fragment
 * to create. Because needMegafon returns false, newInstance returns a TrialPurchaseFragment built
 * with the given background, which the other branch would not pass on.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.zallalin.androidmobile.R

class TrialPurchaseBaseFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trial, container, false)
    }

    companion object {

        private fun needMegafon(): Boolean {
            return false
        }

        fun newInstance(background: String?): Fragment {
            return if (needMegafon()) {
                TrialPurchaseMegafonFragment.newInstance()
            } else {
                TrialPurchaseFragment.newInstance(background)
            }
        }

    }
}
