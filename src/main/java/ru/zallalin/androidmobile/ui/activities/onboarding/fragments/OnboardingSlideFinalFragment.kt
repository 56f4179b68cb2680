/*
 * Final onboarding slide that fetches featured showcase items, merges their vertical images with
 * the cards chosen earlier into at most six pictures, shows them in six image views with Glide and
 * then runs the slide animation. onViewCreated sets up the continue button, then calls getFutures,
 * which checks connectivity and either observes viewModel.getFeatured() or opens
 * ActivityNoInternetOrApi. On success listFutures is filled, loadListCard builds listSelectedCard
 * from it, and loadImage reads the result, so these three steps must keep that order.
 * onActivityResult repeats the request when the user comes back from the no-internet screen.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentBoardSlideFinalBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.view_models.OnboardingViewModel
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.onboarding.IOnboardingFragmentListener
import ru.zallalin.androidmobile.ui.activities.onboarding.anim.AnimationBoarding
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi

/**
 * Финальный слайд
 */
class OnboardingSlideFinalFragment : FragmentLoggerable(R.layout.fragment_board_slide_final) {

    /**
     * Binds to the view already inflated from the layout id passed to the superclass constructor.
     */
    private val viewBinding: FragmentBoardSlideFinalBinding by viewBinding<FragmentBoardSlideFinalBinding>(CreateMethod.BIND)
    /**
     * Scoped to the hosting activity, so the items selected on earlier slides are visible here.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()
    /**
     * Holds the host only while attached and only if it implements IOnboardingFragmentListener;
     * otherwise the continue click does nothing.
     */
    private var listener: IOnboardingFragmentListener? = null

    /**
     * Image URLs to display, replaced by loadListCard: selected images first, then featured ones,
     * up to six.
     */
    private var listSelectedCard: MutableList<String> = mutableListOf()
    /**
     * Vertical image URLs of featured items, appended on each Success result and read only by
     * loadListCard.
     */
    private var listFutures: MutableList<String> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IOnboardingFragmentListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        fun newInstance() = OnboardingSlideFinalFragment()
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.ONBOARDING,
            ScreenInfo.ScreenAttribute.ON_BOARDING_FINISH
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getFutures()
    }

    private fun initView() {
        // регулируем поведение кнопки от прогресса загрузки данных
        viewBinding.continueBlock.btnContinue.isEnabled = false
        // The button starts disabled, with the progress colour and a "0%" label.
        viewBinding.continueBlock.btnContinue.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.btnProgress
            )
        )
        viewBinding.continueBlock.btnContinue.text = "0%"
        viewBinding.continueBlock.btnContinue.setOnClickListener {
            listener?.onNextOnboarding()
        }
    }

    /** Загрузка картинок из [listSelectedCard]*/
    private fun loadImage() {
        // The list order maps URL index to view: with three URLs, image1, image4 and image5 get
        // pictures, while image6, image2 and image3 are left untouched.
        listOf(
            viewBinding.image1,
            viewBinding.image4,
            viewBinding.image5,
            viewBinding.image6,
            viewBinding.image2,
            viewBinding.image3
        ).forEachIndexed { index, imageView ->
            if (index < listSelectedCard.size) {
                // When the helper returns null, that view is skipped.
                UtilWithoutContext.isValidContextForGlide(context)?.let {
                    Glide.with(it)
                        .load(listSelectedCard[index])
                        .transform(
                            CenterCrop(),
                            RoundedCorners(8)
                        )
                        .into(imageView)
                }
            }
        }

        // Анимация слайда
        val boarding = AnimationBoarding(this)
        // Tied to the view lifecycle, so the animation coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            boarding.runAnimation()
        }
    }

    /** Запрос на получение стандартного(см.[loadListCard]) списка картинок.*/
    private fun getFutures() {
        // Check Internet
        if (runBlocking { withContext(Dispatchers.Default) { NetworkUtil.isOnline(requireContext()) } }) {
            // Reached only when NetworkUtil.isOnline reported a connection; results are delivered
            // while the view lifecycle is active.
            viewModel.getFeatured().observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        result.value.map { it.toShowcaseItem() }.forEach { item ->
                            listFutures.add(item.image_vertical.toString())
                        }
                        // Must run before loadImage, which reads the list this call rebuilds.
                        loadListCard()
                        loadImage()
                    }
                    is ResultWrapper.NetworkError -> {
                        // A network error opens the no-internet screen with false and request code
                        // 1014; a retry follows only on RESULT_OK.
                        startActivityForResult(
                            ActivityNoInternetOrApi.newIntent(
                                requireContext(),
                                false
                            ),
                            1014
                        )
                    }
                    else -> {}
                }
            }
        } else {
            // When offline, the same screen opens with true and request code 1013; any result
            // triggers a retry.
            startActivityForResult(ActivityNoInternetOrApi.newIntent(requireContext(), true), 1013)
        }
    }

    /** универсальный лист карточек
     * (добавляем в список выбранных, стандартные карточки недостающие места)*/
    private fun loadListCard() {
        // Starts from the non-null images of the selected items; a null selection gives an empty
        // list.
        listSelectedCard =
            viewModel.getSelectedItems()?.mapNotNull { it.image }?.toMutableList() ?: mutableListOf()
        // Fills the free slots from the featured images and skips duplicates. Example: four
        // selected images and featured [a, b already selected, c, d] give a (5 images), skip b,
        // add c (6 images) and stop, so d is unused.
        listFutures.forEach {
            if (listSelectedCard.size < 6) {
                if (!listSelectedCard.contains(it)) {
                    listSelectedCard.add(it)
                }
                // Returns from loadListCard as a whole, not only from the lambda, once six images
                // are collected.
                if (listSelectedCard.size == 6) return
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1013 retries whatever the result; code 1014 retries only when the screen returned
        // RESULT_OK.
        if (requestCode == 1013 || (requestCode == 1014 && resultCode == Activity.RESULT_OK)) {
            getFutures()
        }
    }
}
