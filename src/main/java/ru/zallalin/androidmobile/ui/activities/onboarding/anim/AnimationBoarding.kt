/*
 * Drives the onboarding screen's intro animation: a card stack of six images, a percentage counter
 * on the continue button, and the final switch of the button into its enabled state. The
 * constructor looks up every view once from the fragment's current view. runAnimation then chains
 * three timed steps through parent.postDelayed and the end callbacks of the AnimatorSets that the
 * animate helpers return. Each step slides a new image to the centre, shrinks and raises the two
 * previous ones, and hides the oldest. After the third step come changeView and then changeBtn.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable

/**
 * Views are looked up only here, from fragment.view; if the view does not exist yet, every view
 * field stays null and runAnimation does nothing visible, so construct this after the fragment's
 * view is created.
 */
class AnimationBoarding(_fragment: FragmentLoggerable, private val isChildQuestionnaire: Boolean? = null) {

    /**
     * Length of each slide-in and each shrink animation; the next step's timer starts only when a
     * slide-in ends.
     */
    private val durationMoveImg: Long = 300
    /**
     * Used both as the length of each progress run and as the wait before each new image, so the
     * counter finishes about 300 ms before its step's image is in place.
     */
    internal val durationIterationAll: Long = 1700
    internal val durationVisibleView: Long = 200
    /**
     * Scale for the rearmost visible image; the middle image uses the 0.91/0.85 pair below.
     */
    internal val scaleXLastImg: Float = 0.79f
    internal val scaleYLastImg: Float = 0.85f
    internal val scaleXMiddleImg: Float = 0.91f
    internal val scaleYMiddleImg: Float = 0.85f
    /**
     * Converted from dp to pixels when the object is built and used as absolute View.Y targets, so
     * a negative value places the image above the container's top edge.
     */
    internal val marginTopMiddleImg = toDips(-23f)
    internal val marginTopLastImg = toDips(-12f)
    /**
     * The fragment is read through a weak reference, so every access can return null and is
     * null-checked.
     */
    private val fragmentReference = WeakReference<Fragment>(_fragment)
    private val fragment: Fragment?
        get() = fragmentReference.get()
    internal val parent: FrameLayout? =
        fragment?.view?.findViewById(R.id.container_image) // контейнер анимационных картинок
    internal var image1: ImageView? = fragment?.view?.findViewById(R.id.image1) // изображение 1
    internal var image2: ImageView? = fragment?.view?.findViewById(R.id.image2) // изображение 2
    internal var image3: ImageView? = fragment?.view?.findViewById(R.id.image3) // изображение 3
    internal var image4: ImageView? = fragment?.view?.findViewById(R.id.image4) // изображение 4
    internal var image5: ImageView? = fragment?.view?.findViewById(R.id.image5) // изображение 5
    internal var image6: ImageView? = fragment?.view?.findViewById(R.id.image6) // изображение 6
    private var btnContinue: ButtonCustomLocalizedLoggerable? =
        fragment?.view?.findViewById(R.id.btn_continue) // кнопка Продолжить
    private var layoutShade: View? =
        fragment?.view?.findViewById(R.id.layoutShade) // фон для поля картинок на 100%
    private var containerFooter: View? =
        fragment?.view?.findViewById(R.id.container_footer) // нижний фон кнопки
    private var containerIcon: View? =
        fragment?.view?.findViewById(R.id.container_icon) // контейнер иконки на кнопке
    private var txtStart: View? =
        fragment?.view?.findViewById(R.id.txt_start) // текст до завершения анимации
    private var txtFinish: View? =
        fragment?.view?.findViewById(R.id.txt_finish) // текст после завершения анимации

    // три итерации: новая картинка въезжает, предыдущие уменьшаются и сдвигаются вверх,
    // самая старая скрывается; прогресс на кнопке растет до 100%
    fun runAnimation() {
        // Timeline: counter 0→33 from 0 to 1700 ms, image4 from 1700 to 2000, counter 33→67 from
        // 2000, image5 at 3700, counter 67→100 from 4000, image6 at 5700.
        startAnimationProgress(0, 33)
        // If the container is null, no delayed step is ever posted and only the first counter run
        // happens.
        parent?.postDelayed({
            // A missing image stops the chain here, so no later step, changeView or changeBtn
            // runs.
            image4?.let { img4 ->
                animateRight(img4).doOnEnd {
                    // After image4 arrives, image2 moves to the rear slot, image1 to the middle
                    // slot and image3 is hidden; each later step rotates the stack the same way.
                    image2?.let { changeSizeAndTop(it, scaleXLastImg, scaleYLastImg, marginTopMiddleImg) }
                    image1?.let { changeSizeAndTop(it, scaleXMiddleImg, scaleYMiddleImg, marginTopLastImg) }
                    image3?.visibility = View.INVISIBLE
                    startAnimationProgress(33, 67)
                    parent?.postDelayed({
                        image5?.let { img5 ->
                            animateLeft(img5).doOnEnd {
                                image1?.let { changeSizeAndTop(it, scaleXLastImg, scaleYLastImg, marginTopMiddleImg) }
                                image4?.let { changeSizeAndTop(it, scaleXMiddleImg, scaleYMiddleImg, marginTopLastImg) }
                                image2?.visibility = View.INVISIBLE
                                startAnimationProgress(67, 100)
                                parent?.postDelayed({
                                    image6?.let { img6 ->
                                        animateRight(img6).doOnEnd {
                                            image4?.let {
                                                changeSizeAndTop(it, scaleXLastImg, scaleYLastImg, marginTopMiddleImg)
                                            }
                                            image5?.let {
                                                changeSizeAndTop(it, scaleXMiddleImg, scaleYMiddleImg, marginTopLastImg)
                                            }
                                            image1?.visibility = View.INVISIBLE
                                            // Two further 200 ms waits: the shade appears at about
                                            // 6200 ms and the button changes at about 6400 ms.
                                            parent?.postDelayed(
                                                {
                                                    changeView()
                                                    parent?.postDelayed(
                                                        {
                                                            changeBtn()
                                                        },
                                                        durationVisibleView
                                                    )
                                                },
                                                durationVisibleView
                                            )
                                        }
                                    }
                                }, durationIterationAll)
                            }
                        }
                    }, durationIterationAll)
                }
            }
        }, durationIterationAll)
    }

    /**
     * Writes each animated integer as the button text, for example "33%", for durationIterationAll
     * milliseconds.
     */
    internal fun startAnimationProgress(from: Int, to: Int) =
        ValueAnimator.ofInt(from, to).apply {
            duration = durationIterationAll
            addUpdateListener { btnContinue?.text = "${it.animatedValue}%" }
        }.start()

    internal fun changeView() {
        fragment?.let {
            // These run after delays, so the fragment may have been detached; isAdded guards the
            // requireContext call, which throws when there is no context.
            if (it.isAdded) {
                layoutShade?.visibility = View.VISIBLE
                containerFooter?.setBackgroundColor(
                    ContextCompat.getColor(
                        it.requireContext(),
                        R.color.boardShade
                    )
                )
            }
        }
    }

    internal fun changeBtn() {
        fragment?.let {
            if (it.isAdded) {
                btnContinue?.background =
                    ContextCompat.getDrawable(it.requireContext(), R.drawable.btn_flat_primary_selector)
                btnContinue?.isEnabled = true

                txtStart?.visibility = View.INVISIBLE
                txtFinish?.visibility = View.VISIBLE
                containerIcon?.visibility = View.VISIBLE

                // A null flag is treated like false and gives the plain continue text.
                if (isChildQuestionnaire == true) {
                    btnContinue?.text =
                        localizationHelper.getStringByResId(R.string.child_questionnaire_final_fragment_watch_button_text)
                } else {
                    btnContinue?.text = localizationHelper.getStringByResId(R.string.text_continue)
                }
            }
        }
    }

    /**
     * Animates the image from its current scale and Y to the given values over 300 ms, starts at
     * once, and returns the running set.
     */
    internal fun changeSizeAndTop(
        imageResize: ImageView,
        scaleX: Float,
        scaleY: Float,
        upToY: Float
    ): AnimatorSet {
        val animX = ObjectAnimator.ofFloat(imageResize, View.SCALE_X, scaleX)
        val animY = ObjectAnimator.ofFloat(imageResize, View.SCALE_Y, scaleY)
        // View.Y is the position inside the parent, not an offset, so upToY is where the top of
        // the image ends up.
        val animTop = ObjectAnimator.ofFloat(imageResize, View.Y, upToY)
        animTop.duration = durationMoveImg
        animX.duration = durationMoveImg
        animY.duration = durationMoveImg
        AnimatorSet().apply {
            playTogether(animTop, animX, animY)
            start()
            return this
        }
    }

    /**
     * Fades the image in from alpha 0, slides it from x = -10 to the horizontal centre and turns
     * it from -10° upright, all over 300 ms; callers attach doOnEnd to the returned set.
     */
    internal fun animateRight(imgRight: ImageView): AnimatorSet {
        imgRight.visibility = View.VISIBLE
        val dist =
            (parent?.width ?: 0) / 2f - imgRight.width / 2
        val animX = ObjectAnimator.ofFloat(imgRight, View.X, -10f, dist)
        val animRotate = ObjectAnimator.ofFloat(imgRight, View.ROTATION, -10f, 0f)
        val animA = ObjectAnimator.ofFloat(imgRight, View.ALPHA, 0f, 1f)
        animX.duration = durationMoveImg
        animRotate.duration = durationMoveImg
        animA.duration = durationMoveImg
        AnimatorSet().apply {
            playTogether(animX, animRotate, animA)
            start()
            return this
        }
    }

    /**
     * Same as animateRight, except the image starts one image width to the right of its current x
     * and turns from +10°.
     */
    internal fun animateLeft(imageLeft: ImageView): AnimatorSet {
        imageLeft.visibility = View.VISIBLE
        val animX = ObjectAnimator.ofFloat(
            imageLeft, View.X, imageLeft.x + imageLeft.width,
            (parent?.width ?: 0) / 2f - imageLeft.width / 2
        )
        val animRotate = ObjectAnimator.ofFloat(imageLeft, View.ROTATION, 10f, 0f)
        val animA = ObjectAnimator.ofFloat(imageLeft, View.ALPHA, 0f, 1f)
        animX.duration = durationMoveImg
        animRotate.duration = durationMoveImg
        animA.duration = durationMoveImg
        AnimatorSet().apply {
            playTogether(animX, animRotate, animA)
            start()
            return this
        }
    }

    /**
     * Uses the application context's display metrics, not the fragment's, to turn dp into pixels.
     */
    private fun toDips(dips: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dips, appContext.resources.displayMetrics
        )
    }
}
