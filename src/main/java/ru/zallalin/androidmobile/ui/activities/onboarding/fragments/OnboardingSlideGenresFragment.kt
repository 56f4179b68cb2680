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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideGenresBinding
import ru.zallalin.androidmobile.models.api_models.GenresModel
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.adapters.OnboardingGenresAdapter
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi

/**
 * Onboarding slide that loads genres into a flex grid, records which genre titles the user picks,
 * and lets the user continue only once at least one is picked; the adapter reports taps back
 * through onSelectedGenre.
 */
class OnboardingSlideGenresFragment: FragmentLoggerable(R.layout.fragment_board_slide_genres), OnboardingGenresAdapter.IGenresBoardListener {

    companion object {
        fun newInstance(): OnboardingSlideGenresFragment {
            return OnboardingSlideGenresFragment()
        }
    }

    /**
     * Set from the host activity in onAttach and cleared in onDetach; while it is null, the
     * continue button hides the error but does not advance.
     */
    private var listener: IOnboardingFragmentListener? = null
    private val viewModel: OnboardingViewModel by activityViewModels()
    private val viewBinding: FragmentBoardSlideGenresBinding by viewBinding(CreateMethod.BIND)
    /**
     * Holds titles, not genre objects; a genre whose title is null is never counted, so picking
     * only such genres still shows the error on continue.
     */
    private var listSelectedGenre: MutableList<String> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null, instead of throwing, when the host activity does not
        // implement the interface.
        listener = context as? IOnboardingFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.ONBOARDING, ScreenInfo.ScreenAttribute.ON_BOARDING_GENRE_SELECTION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = with(viewBinding) {
        with(baseLayout.listGenres) {
            setHasFixedSize(true)
            // The flexbox manager wraps the genre items into rows from the left, so rows of
            // different lengths fill the width.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
        }

        getGenres()

        baseLayout.continueBlock.btnContinue.setOnClickListener {
            // Validation runs only on click, so the error text stays on screen until the next tap
            // with a non-empty selection.
            if (listSelectedGenre.size > 0) {
                baseLayout.continueBlock.txtErrorBlock.visibility = View.INVISIBLE
                listener?.onNextOnboarding()
            } else {
                baseLayout.continueBlock.txtErrorBlock.visibility = View.VISIBLE
            }
        }
    }

    private fun getGenres() {
        // The connectivity check runs on Dispatchers.Default, but runBlocking makes the calling
        // thread wait for its answer before choosing between loading and the offline screen.
        if (runBlocking { withContext(Dispatchers.Default) { NetworkUtil.isOnline(requireContext()) } }) {

            // Tied to the view lifecycle, so updates stop once the view is destroyed; the context
            // check below skips the work when the fragment is no longer attached.
            viewModel.getGenres().observe(viewLifecycleOwner) { listGenre ->
                if (context != null) {
                    if (listGenre == null) {
                        // 1014: the API returned no genres
                        startActivityForResult(
                                ActivityNoInternetOrApi.newIntent(requireContext(), false),
                                1014)
                    } else {
                        // Builds a new adapter on every emission, so an earlier adapter and its
                        // on-screen selection state are replaced.
                        viewBinding.baseLayout.listGenres.adapter = OnboardingGenresAdapter(listGenre, this@OnboardingSlideGenresFragment)
                    }
                }
            }
        } else {
            // 1013: no internet connection
            startActivityForResult(
                    ActivityNoInternetOrApi.newIntent(requireContext(), true),
                    1013)
        }
    }

    /**
     * Called by the adapter on each toggle; remove drops only the first matching title, so two
     * genres sharing one title share one slot per selection.
     */
    override fun onSelectedGenre(genre: GenresModel, selected: Boolean) {
        if (selected) {
            genre.title?.let {
                listSelectedGenre.add(it)
            }
        } else {
            genre.title?.let {
                listSelectedGenre.remove(it)
            }
        }
    }

    /**
     * For the offline screen (1013) a retry happens whatever the result code; for the API failure
     * screen (1014) it happens only when that screen returns RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // запрос на повтор загрузки жанров
        if (requestCode == 1013 || (requestCode == 1014 && resultCode == Activity.RESULT_OK)) {
            getGenres()
        }
    }
}
