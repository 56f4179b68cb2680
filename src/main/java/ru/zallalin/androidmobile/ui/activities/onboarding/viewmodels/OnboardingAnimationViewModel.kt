package ru.zallalin.androidmobile.ui.activities.onboarding.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.models.api_models.OnboardingContentItem
import ru.zallalin.androidmobile.models.api_models.OnboardingContentList
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * The onboarding content (/onboarding/redesign), loaded once for all onboarding pages of the
 * activity.
 */
class OnboardingAnimationViewModel : ViewModel() {

    val onboardingContentData: LiveData<ResultWrapper<OnboardingContentList>> = liveData(Dispatchers.IO) {
        emit(networkClient.getOnboardingContentList())
    }

    /** The content items; null when the content could not be loaded */
    val onboardingData: LiveData<List<OnboardingContentItem>?> = onboardingContentData.map {
        (it as? ResultWrapper.Success)?.value?.items
    }
}
