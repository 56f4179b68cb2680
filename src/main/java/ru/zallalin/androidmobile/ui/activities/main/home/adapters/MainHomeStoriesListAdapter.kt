/*
 * Shows a list of story items, each with a background image loaded through Glide, a coloured
 * outline gradient, analytics parameters on the row's loggable layout and a click that is passed
 * to the listener. When an item has an animation URL, the holder downloads a Lottie composition
 * and swaps the still image for it. After each play ends, the animation plays again after a pause.
 * The holder's stored animator listener also marks the current download, so results from an
 * earlier bind are ignored once the view is recycled.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.StoriesShowcaseItem
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeStoriesListAdapter(
    private val items: List<StoriesShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeStoriesListAdapter.ViewHolder>() {

    companion object {
        /**
         * Pause in milliseconds, 2000, between the end of one Lottie play and the next start.
         */
        private const val RESTART_LOTTIE_ANIMATION: Long = 2000
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cwImageLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.stories_view_item)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val gradient: AppCompatImageView = itemView.findViewById(R.id.stories_gradient)
        val animation: LottieAnimationView = itemView.findViewById(R.id.stories_anim_view)
        /**
         * One shared instance, so removeCallbacks cancels exactly the restart that onAnimationEnd
         * posted.
         */
        val restartAnimationRunnable = Runnable { animation.playAnimation() }
        /**
         * Listener of the latest startLottieAnimation call, compared by identity in async
         * callbacks. It is null when no animation is active.
         */
        private var animatorListener: Animator.AnimatorListener? = null

        /**
         * Called for every position from onBindViewHolder. Recycled holders keep their old views,
         * so the animation state is reset here through startLottieAnimation.
         */
        fun bind(item: StoriesShowcaseItem) {
            image.clipToOutline = true
            itemView.contentDescription = item.alias
            // The image is loaded only when the helper returns a non-null context. Otherwise the
            // image view is left as it is.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item.background)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_vertical_poster)
                    .error(R.drawable.placeholder_vertical_poster)
                    .into(image)
            }
            // When the item has no outline colour, the gradient view keeps whatever drawable it
            // already shows.
            item.stories?.outlineColor?.let {
                gradient.setImageResource(it.drawableResource)
            }

            // The position sent to analytics is the holder's binding position at bind time.
            cwImageLoggerableView.element.updateParams(
                ElementType.STORY,
                item.alias,
                bindingAdapterPosition,
                item.title
            )

            cwImageLoggerableView.element.setContent(
                item.id,
                appContext.getString(R.string.enum_content_type_story),
                item.id
            )

            // The item is looked up by the position at click time, not the one captured at bind.
            // NO_POSITION, for example during a removal, makes the click do nothing.
            cwImageLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(items[bindingAdapterPosition])
                }
            }

            // The item's image_vertical value is used as the Lottie animation URL.
            startLottieAnimation(item.image_vertical)
        }

        private fun startLottieAnimation(animationUrl: String?) {
            // Stopping first drops the previous row's listener, its pending restart and its
            // visible animation before a new load starts.
            stopLottieAnimation()

            // A null or blank URL leaves the holder stopped: the still image is shown and the
            // animation is hidden.
            if (animationUrl.isNullOrBlank()) {
                return
            }

            val currentListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                // Each end schedules a replay 2000 ms later, and that play ends here again, so the
                // animation loops with a pause.
                override fun onAnimationEnd(animator: Animator) {
                    animation.postDelayed(restartAnimationRunnable, RESTART_LOTTIE_ANIMATION)
                }

                override fun onAnimationCancel(animator: Animator) {
                    animation.removeCallbacks(restartAnimationRunnable)
                }

                override fun onAnimationRepeat(animator: Animator) {}
            }

            // Stored before the request, so both callbacks can check whether this call is still
            // the current one.
            animatorListener = currentListener
            // fromUrl loads asynchronously. Each callback acts only if currentListener is still
            // the stored listener, so a later bind or stop makes this result a no-op.
            LottieCompositionFactory.fromUrl(itemView.context, animationUrl)
                .addListener { composition ->
                    if (animatorListener !== currentListener) return@addListener
                    // The still image is hidden only once a composition has arrived.
                    image.visibility = View.GONE
                    animation.setComposition(composition)
                    animation.visibility = View.VISIBLE
                    animation.addAnimatorListener(animatorListener)
                    animation.playAnimation()
                }
                .addFailureListener {
                    // A failed download of the current request returns the row to the still image.
                    if (animatorListener === currentListener) stopLottieAnimation()
                }
        }

        /**
         * Resets to the still-image state. It runs at the start of every animation load and after
         * a failed download.
         */
        private fun stopLottieAnimation() {
            animation.removeCallbacks(restartAnimationRunnable)
            animatorListener?.let { listener ->
                animation.removeAnimatorListener(listener)
            }
            animatorListener = null

            animation.cancelAnimation()
            animation.clearAnimation()
            // Rewinds to the first frame so a reused view does not resume mid-animation.
            animation.progress = 0f
            animation.visibility = View.GONE
            image.visibility = View.VISIBLE
        }
    }

    /**
     * Inflated without attaching to the parent, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_home_row_stories_main_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
