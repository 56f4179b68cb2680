/*
 * Shows the home-screen header as either a looping Lottie doodle or a static logo. The constructor
 * inflates the layout, then reads the current profile and doodle alias on an IO coroutine. It
 * switches to the main thread to show one view and hide the other. Clicks on the doodle layout go
 * to the listener stored by the overridden setOnClickListener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.views

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class MainHomeLogoView : FrameLayout {
    /**
     * Only the doodle layout's click handler calls this, so clicks do nothing while the static
     * logo is shown.
     */
    private var onClickListener: OnClickListener? = null

    internal val doodleView: LottieAnimationView
    private val doodleLayout: FrameLayoutLoggerable
    internal val logoHeader: View

    companion object {
        private const val DELAY_BETWEEN_PLAY = 5000L
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.main_home_logo_view, this)
        doodleView = findViewById(R.id.doodle_view)
        doodleView.enableMergePathsForKitKatAndAbove(true)

        doodleLayout = findViewById(R.id.doodle_layout)
        logoHeader = findViewById(R.id.logo_image_container)

        // In the layout editor the profile lookup is skipped and the view is simply made visible.
        if (isInEditMode) {
            visibility = VISIBLE
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val child = authManager.currentProfile.first().isChild()

                // The doodle needs both a non-null alias and a non-child profile; if either is
                // missing, the logo is shown instead.
                if (UtilWithoutContext.getDoodleProductAlias() != null && !child) {
                    withContext(Dispatchers.Main) {
                        launchDoodle()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        logoHeader.visibility = VISIBLE
                        doodleView.visibility = GONE
                    }
                }
            }
        }
    }

    internal fun launchDoodle() {
        doodleView.visibility = VISIBLE
        logoHeader.visibility = GONE
        doodleView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // set background color when animation starts
                doodleView.setBackgroundColor(context.getColor(R.color.bgMobile))
            }

            // Each end schedules another play 5000 ms later, and that play ends the same way, so
            // playback keeps looping.
            override fun onAnimationEnd(animation: Animator) {
                // play one more animation after 5 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    doodleView.playAnimation()
                }, DELAY_BETWEEN_PLAY)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        doodleView.playAnimation()

        doodleLayout.setOnClickListener {
            onClickListener?.onClick(it)
        }
    }

    /**
     * The listener is stored rather than attached to this view, and super is not called, so taps
     * outside the doodle layout are not handled here.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }
}
