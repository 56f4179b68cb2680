/*
 * Shows the last questionnaire step: a grid of up to six rounded image cards and a continue button
 * that starts disabled. On view creation the fragment reads images from the activity-scoped view
 * model and observes the current selection. On each emission it fills the cards from the
 * selection, topped up with other content images, and then runs the boarding animation. The host
 * activity is stored as a navigation listener while the fragment is attached.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChildQuestionnaireFinalBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.IChildProfileQuestionnaireFragmentListener
import ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.viewmodels.ChildQuestionnaireViewModel
import ru.zallalin.androidmobile.ui.activities.onboarding.anim.AnimationBoarding

class ChildQuestionnaireFinalFragment : FragmentLoggerable(R.layout.fragment_child_questionnaire_final) {

    /**
     * Tags this screen with the kids-recommendations type and the final-questionnaire attribute.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.KIDS_REC,
            ScreenInfo.ScreenAttribute.CHILD_QUESTIONNAIRE_FINAL
        )
    }

    /**
     * BIND binds to the view already inflated from the layout passed to the constructor.
     */
    private val viewBinding: FragmentChildQuestionnaireFinalBinding by viewBinding(CreateMethod.BIND)

    /**
     * Activity-scoped, so it holds the content and selections from earlier steps in the same
     * activity.
     */
    private val viewModel: ChildQuestionnaireViewModel by activityViewModels()

    private var listener: IChildProfileQuestionnaireFragmentListener? = null

    /**
     * Entries are nullable because selection images are mapped without filtering nulls.
     */
    private var listSelectedCard: MutableList<String?> = mutableListOf()
    private var listFutures: MutableList<String> = mutableListOf()


    companion object {

        fun newInstance(): ChildQuestionnaireFinalFragment {
            return ChildQuestionnaireFinalFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only if the host implements the interface; otherwise the continue
        // click does nothing.
        if (context is IChildProfileQuestionnaireFragmentListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after the view exists, because the observer is tied to viewLifecycleOwner.
        loadListCard()
        initView()
        viewBinding.continueBlock.btnContinue.setOnClickListener { listener?.onNextScreen() }
    }

    private fun initView() {
        with(viewBinding.continueBlock.btnContinue) {
            // The button starts disabled, in the progress colour and labelled "0%".
            isEnabled = false
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.btnProgress
                )
            )
            text = "0%"
        }
    }

    private fun loadImage() {
        val cornerRadius =
            requireContext().resources.getDimensionPixelSize(R.dimen.child_questionnaire_corner_radius)

        viewBinding.run {
            // Index 0 goes to image1, 1 to image4, 2 to image5, 3 to image6, 4 to image2 and 5 to
            // image3. A view whose index is at or past the list size is not loaded.
            listOf(image1, image4, image5, image6, image2, image3).forEachIndexed { index, imageView ->
                if (index < listSelectedCard.size) {
                    // Glide is called only when the helper returns a context; otherwise that card
                    // is skipped.
                    UtilWithoutContext.isValidContextForGlide(context)?.let { safeContext ->
                        Glide.with(safeContext)
                            .load(listSelectedCard[index])
                            .transform(CenterCrop(), RoundedCorners(cornerRadius))
                            .into(imageView)
                    }
                }
            }
        }

        AnimationBoarding(this, true).runAnimation()
    }

    private fun loadListCard() {
        // The questionary's items, loaded on the recommendations step, are the cards to top up with.
        listFutures = viewModel.contentItems.mapNotNull { it.getImage() }.toMutableList()
        viewModel.selectionItems.observe(viewLifecycleOwner) { list ->
            list?.let { imageList ->
                listSelectedCard = imageList.map { it.getImage() }.toMutableList()
            }
            // Top up to six cards with images not already selected
            listFutures.forEach { image ->
                if (listSelectedCard.size < 6 && listSelectedCard.firstOrNull { it == image } == null) {
                    listSelectedCard.add(image)
                }
            }
            // This reloads the images and replays the animation on every emission.
            loadImage()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the detached activity.
        listener = null
    }

}
