/*
 * Plays an onboarding animation in which up to fourteen poster cards, filled from the fragment's
 * parcelable argument, fly one after another onto the position of ivAnchor, then shows a check
 * mark and a sliding toast and finally opens the sign-in screen for result. onViewCreated sets the
 * texts, builds a distinct list of image URLs, loads the cards with Glide and posts the first step
 * 400 ms later. Each step's end listener snaps its card onto the anchor and starts the next one,
 * so the steps run strictly in sequence and the last one starts the finale. pendingAction and
 * runningAnimator hold the latest posted Runnable and AnimatorSet, which onDestroyView removes and
 * cancels. Whatever result the sign-in screen returns, the hosting activity finishes with
 * RESULT_OK.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.FragmentOnboardingPreferenceAnimationBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.onboarding.data.OnboardingPreferenceAnimationItem
import ru.zallalin.androidmobile.ui.activities.utility.Easing
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.utils.getLogo
import ru.zallalin.network.model.onboarding.ItemContentBoard

class OnboardingPreferenceAnimationFragment :
    Fragment(R.layout.fragment_onboarding_preference_animation) {

    /**
     * Binds to the fragment's existing view, so it is usable only between onViewCreated and
     * onDestroyView. The delayed Runnables and animator callbacks all read it, which is why
     * onDestroyView clears them.
     */
    private val binding: FragmentOnboardingPreferenceAnimationBinding by viewBinding(CreateMethod.BIND)

    /**
     * Lives as long as the fragment, not its view. Every call to createListForAnimation appends to
     * it, so a recreated view adds the same URLs again, and only distinct() keeps the card list
     * free of repeats.
     */
    private val listForAnimation = mutableListOf<String>()
    /**
     * The Runnable currently posted on the root view: first the 400 ms start, later the 1500 ms
     * hold before sign-in. It is kept so onDestroyView can remove it.
     */
    private var pendingAction: Runnable? = null
    /**
     * The AnimatorSet of the card step in progress, or of the toast. Each new set overwrites it.
     * The animate() calls of the finale are not tracked here.
     */
    private var runningAnimator: Animator? = null
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires. The callback never reads the result code, so even a
     * cancelled sign-in ends the activity with RESULT_OK.
     */
    private val userAuthResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // arguments may be null or lack the key. A null item gives an empty list, so no card is
        // loaded, yet the animation chain still runs.
        setCorrectListForAnimation(
            arguments?.getParcelable(ANIMATION_ITEM)
        )
    }

    /**
     * Listeners are removed before cancel() because Animator.cancel() also calls onAnimationEnd.
     * Without that, the next card step would start, or the sign-in hold would be posted, against a
     * destroyed view.
     */
    override fun onDestroyView() {
        // The Runnables were posted on binding.root, which is this fragment's view.
        pendingAction?.let { view?.removeCallbacks(it) }
        pendingAction = null
        runningAnimator?.removeAllListeners()
        runningAnimator?.cancel()
        runningAnimator = null
        super.onDestroyView()
    }

    private fun initViews() {
        with(binding) {
            tvTitle.text = localizationHelper.getString(R.string.onboarding_preference_animation_title)
            tvReady.text = localizationHelper.getString(R.string.onboarding_preference_animation_toast)
        }
    }

    /**
     * Timing: the first card starts after 400 ms, and fourteen 200 ms steps end at about 3200 ms.
     * The toast then takes 400 ms and the hold 1500 ms, so sign-in opens at about 5100 ms.
     */
    private fun setCorrectListForAnimation(item: OnboardingPreferenceAnimationItem?) {
        val listFromRequests =
            createListForAnimation(item?.listContentBoards, item?.listFeatured)
        initCards(listFromRequests)

        val start = Runnable {
            val targetView = binding.ivFirst
            animateFirst(targetView)
        }
        pendingAction = start
        binding.root.postDelayed(start, 400)
    }

    /**
     * Content-board logos come first, then showcase vertical images, and a null becomes "".
     * distinct() keeps the first occurrence of each value. Example: logos [a, null] and images [a,
     * null, b] give [a, "", b].
     */
    private fun createListForAnimation(
        posterList: List<ItemContentBoard>?,
        listFromRequest: List<ShowcaseItem>?
    ): List<String> {
        return listForAnimation.apply {
            posterList?.let { items -> addAll(items.map { it.getLogo() ?: "" }) }

            listFromRequest?.let { items -> addAll(items.map { it.verticalImage ?: "" }) }
        }.distinct()
    }

    /**
     * Card i gets list[i]. With five URLs only ivFirst to ivFifth are loaded; the other nine keep
     * whatever the layout gives them but still fly in.
     */
    private fun initCards(list: List<String>) {
        with(binding) {
            loadImageWithGlide(ivFirst, list, 0)
            loadImageWithGlide(ivSecond, list, 1)
            loadImageWithGlide(ivThird, list, 2)
            loadImageWithGlide(ivFourth, list, 3)
            loadImageWithGlide(ivFifth, list, 4)
            loadImageWithGlide(ivSixth, list, 5)
            loadImageWithGlide(ivSeventh, list, 6)
            loadImageWithGlide(ivEighth, list, 7)
            loadImageWithGlide(ivNinth, list, 8)
            loadImageWithGlide(ivTenth, list, 9)
            loadImageWithGlide(ivEleventh, list, 10)
            loadImageWithGlide(ivTwelfth, list, 11)
            loadImageWithGlide(ivThirteenth, list, 12)
            loadImageWithGlide(ivFourteenth, list, 13)
        }
    }

    /**
     * ivCount is a zero-based index, and any index past lastIndex is skipped instead of throwing.
     * CenterCrop is applied before RoundedCorners, so the corners are cut on the cropped image,
     * with the radius read in pixels from a dimension resource.
     */
    private fun loadImageWithGlide(view: AppCompatImageView, list: List<String>, ivCount: Int) {
        if (ivCount <= list.lastIndex) {
            with(Glide.with(view).load(list[ivCount])){
                transform(CenterCrop(),
                    RoundedCorners(view.context.resources.getDimensionPixelSize(R.dimen.onboarding_movie_card_radius))
                ).into(view)
            }
        }
    }

    /**
     * First link of the fourteen-step chain. initAnimatorSet has already started the set, and this
     * listener is attached to the running set. On end it snaps ivFirst onto the anchor and hands
     * over to ivSecond.
     */
    private fun animateFirst(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateSecond(binding.ivSecond)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit

        })
    }

    /**
     * Same pattern as animateFirst: ivSecond lands, then ivThird starts.
     */
    private fun animateSecond(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateThird(binding.ivThird)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit

        })
    }

    private fun animateThird(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateFourth(binding.ivFourth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit

        })
    }

    /**
     * Fourth link. A card whose step ends stays on the anchor, so later cards stack on the same
     * spot.
     */
    private fun animateFourth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateFifth(binding.ivFifth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateFifth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateSixth(binding.ivSixth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateSixth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateSeventh(binding.ivSeventh)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateSeventh(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateEighth(binding.ivEighth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * Eighth link, hands over to ivNinth.
     */
    private fun animateEighth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateNinth(binding.ivNinth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateNinth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateTenth(binding.ivTenth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateTenth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateEleventh(binding.ivEleventh)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateEleventh(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateTwelfth(binding.ivTwelfth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * Twelfth link, hands over to ivThirteenth.
     */
    private fun animateTwelfth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateThirteenth(binding.ivThirteenth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    private fun animateThirteenth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateFourteenth(binding.ivFourteenth)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * Last link. Instead of another card, it starts the four finale animations at the same moment.
     */
    private fun animateFourteenth(targetView: View) {
        val animator = initAnimatorSet(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                cancelAnimator(animation, targetView)
                animateScaleForLastView()
                animateCheckBackground()
                animateViewCheck()
                animateToast(binding.tvReady)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * The title is hidden, and the last card, now on the anchor, grows to 135% over 400 ms.
     */
    private fun animateScaleForLastView() {
        binding.tvTitle.visibility = View.GONE
        binding.ivFourteenth.animate().scaleX(1.35f).scaleY(1.35f).setDuration(400).start()
    }

    /**
     * Starts at 2.5 times its size and shrinks to natural size over 400 ms, in step with the
     * card's growth.
     */
    private fun animateCheckBackground() {
        binding.ivCheckBackground.isVisible = true
        binding.ivCheckBackground.scaleX = 2.5f
        binding.ivCheckBackground.scaleY = 2.5f
        binding.ivCheckBackground.animate().scaleX(1f).scaleY(1f).setDuration(400).start()
    }

    /**
     * The alpha goes from 0 to 1 over 200 ms. The scale goes from 1.6 to 1 starting 120 ms later,
     * so the check settles at about 320 ms.
     */
    private fun animateViewCheck() {
        binding.ivCheck.isVisible = true
        binding.ivCheck.alpha = 0f
        binding.ivCheck.scaleX = 1.6f
        binding.ivCheck.scaleY = 1.6f
        binding.ivCheck.animate().alpha(1f).setDuration(200).start()
        binding.ivCheck.animate().scaleX(1f).scaleY(1f).setStartDelay(120)
            .setDuration(200).start()
    }

    /**
     * The three keyframes are written to translationY. The first value depends on the toast's
     * layout top, then the animation passes through the middle value and ends on the last. How
     * time maps between the keyframes depends on the Easing evaluator.
     */
    private fun animateToast(view: View) {
        val easeBackIn = Easing(400F)
        val animatorSet = AnimatorSet()
        val objectAnimator = ValueAnimator.ofFloat(
            view.top - CommonHelper.getPx(27),
            CommonHelper.getPx(136),
            CommonHelper.getPx(120)
        )

        with(objectAnimator) {
            setEvaluator(easeBackIn)
            duration = 400
            addUpdateListener { animation ->
                view.translationY = animation.animatedValue as Float
            }
        }
        animatorSet.playTogether(objectAnimator)
        // Stored before start so that onDestroyView can cancel the toast and, by dropping its
        // listener, prevent the sign-in hold from being posted.
        runningAnimator = animatorSet
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Once the toast settles, the screen holds for 1.5 s before opening authorization.
                // The pending hold is removed in onDestroyView.
                val openAuth = Runnable {
                    val intent = ActivityEnter.newIntent(requireContext())
                    userAuthResult.launch(intent)
                }
                pendingAction = openAuth
                binding.root.postDelayed(openAuth, 1500)
            }

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * This does not cancel anything; it runs only from onAnimationEnd. Dropping the listeners
     * releases the fragment reference held by the finished set. Setting x and y directly adjusts
     * translation so the card sits exactly on the anchor, whatever value the animation last
     * reached.
     */
    private fun cancelAnimator(animation: Animator, targetView: View) {
        animation.removeAllListeners()
        targetView.x = binding.ivAnchor.x
        targetView.y = binding.ivAnchor.y
    }

    /**
     * Starts the set immediately and records it in runningAnimator. Callers attach their end
     * listener to the returned, already running set.
     */
    private fun initAnimatorSet(targetView: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            setXAnimator(targetView),
            setYAnimator(targetView)
        )
        runningAnimator = animatorSet
        animatorSet.start()
        return animatorSet
    }

    /**
     * With a single value, ObjectAnimator runs from the current translationX to the target. The
     * target anchor.x − view.x puts an untranslated card on the anchor. Example: left 300, anchor
     * x 100 and translationX 0 give a target of −200, so x ends at 100.
     */
    private fun setXAnimator(targetView: View): ObjectAnimator {
        val animatorX =
            ObjectAnimator.ofFloat(targetView, TRANSLATION_X, binding.ivAnchor.x - targetView.x)
        animatorX.duration = 200
        return animatorX
    }

    /**
     * The same as setXAnimator on the vertical axis. The target anchor.y − view.y is measured from
     * the card's current y.
     */
    private fun setYAnimator(targetView: View): ObjectAnimator {
        val animatorX =
            ObjectAnimator.ofFloat(targetView, TRANSLATION_Y, binding.ivAnchor.y - targetView.y)
        animatorX.duration = 200
        return animatorX
    }

    companion object {
        /**
         * The item is stored in arguments so it survives fragment recreation. It must be
         * Parcelable, since onViewCreated reads it back with getParcelable.
         */
        fun newInstance(animationListItem: OnboardingPreferenceAnimationItem): OnboardingPreferenceAnimationFragment {
            return OnboardingPreferenceAnimationFragment().apply {
                arguments = bundleOf(
                    ANIMATION_ITEM to animationListItem
                )
            }
        }

        private const val ANIMATION_ITEM = "ANIMATION_ITEM"
        /**
         * Property names that ObjectAnimator resolves by name to the View setters setTranslationX
         * and setTranslationY.
         */
        private const val TRANSLATION_X = "translationX"
        private const val TRANSLATION_Y = "translationY"
    }
}
