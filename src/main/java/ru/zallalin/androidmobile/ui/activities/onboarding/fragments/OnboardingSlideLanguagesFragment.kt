/*
 * Onboarding slide that loads content languages from a view model shared with the host activity
 * and shows them in a wrapping Flexbox list. The host is reached through a listener that is set in
 * onAttach only if the context implements it, and cleared in onDetach. On Continue, the loaded
 * list goes back to the view model and the host is asked to advance. If loading yields null, a
 * no-internet screen is opened for a result, and the load is retried when that screen returns OK.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideLanguagesBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.OnboardingLanguageViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingLanguagesAdapter
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi

class OnboardingSlideLanguagesFragment : FragmentLoggerable(R.layout.fragment_board_slide_languages) {

  /**
   * activityViewModels scopes this model to the host activity, so languages saved here can be read
   * by other slides of the same activity.
   */
  private val viewModel: OnboardingLanguageViewModel by activityViewModels()
  private val viewBinding: FragmentBoardSlideLanguagesBinding by viewBinding(CreateMethod.BIND)

  /**
   * Stays empty until a load succeeds, so tapping Continue earlier passes an empty list to the
   * view model.
   */
  private var contentLanguageList: List<ContentLanguageItem> = emptyList()
  private var listener: IOnboardingFragmentListener? = null

  companion object {
    private const val REQUEST_ACTIVITY_SPLASH = 1013
    private const val REQUEST_ACTIVITY_NO_INTERNET = 1014

    fun newInstance(): OnboardingSlideLanguagesFragment = OnboardingSlideLanguagesFragment()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the host does not implement the listener, it stays null and Continue saves the languages
    // without advancing.
    if (context is IOnboardingFragmentListener) this.listener = context
  }

  override fun onDetach() {
    super.onDetach()
    this.listener = null
  }

  override fun initScreenInfo() {
    screenInfo = ScreenInfo(
      ScreenInfo.ScreenType.ONBOARDING,
      ScreenInfo.ScreenAttribute.ON_BOARDING_CONTENT_LANGUAGE_SELECTION
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  private fun initView() {
    with(viewBinding.baseLayout) {
      header.titleSlide.text = localizationHelper.getStringByResId(R.string.title_boarding_languages)

      languagesRecyclerview.run {
        setHasFixedSize(true)
        layoutManager = FlexboxLayoutManager(context).apply {
          flexDirection = FlexDirection.ROW
          justifyContent = JustifyContent.FLEX_START
        }
      }
      getLanguages()

      continueBlock.btnContinue.setOnClickListener {
        viewModel.setProfileContentLanguages(contentLanguageList)
        listener?.onNextOnboarding()
      }
    }
  }

  // Shows the languages, or opens the no-internet screen when they could not be loaded
  private fun getLanguages() {
    viewModel.getContentLanguages().observe(viewLifecycleOwner) {
      if (it != null) {
        contentLanguageList = it
        // The adapter gets a new mutable list holding the same item objects as
        // contentLanguageList.
        viewBinding.baseLayout.languagesRecyclerview.adapter = OnboardingLanguagesAdapter(it.toMutableList())
      } else {
        startActivityForResult(ActivityNoInternetOrApi.newIntent(requireContext(), false), REQUEST_ACTIVITY_NO_INTERNET)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // && binds tighter than ||, so the splash code reloads for any result code, while the
    // no-internet code (1014) reloads only with RESULT_OK.
    if (requestCode == REQUEST_ACTIVITY_SPLASH ||
      requestCode == REQUEST_ACTIVITY_NO_INTERNET && resultCode == Activity.RESULT_OK
    ) {
      getLanguages()
    }
  }
}
