package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.DataContentBoard

/**
 * Адаптер для отображения элементов в списке контента на экране онбординга.
 *
 * @property items Список элементов данных для отображения.
 * @property listener Слушатель для взаимодействий с выбранным контентом.
 */
class OnboardingContentAdapter(
    private val items: List<DataContentBoard>,
    val listener: ISelectContentBoardListener,
) : RecyclerView.Adapter<OnboardingContentAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Создает и возвращает новый объект ViewHolder для элементов списка.
     *
     * @param parent ViewGroup, в который будет добавлен ViewHolder.
     * @param viewType Тип представления для нового ViewHolder (не используется в этом адаптере).
     * @return Созданный ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.rv_item_vertical_card_board3, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Связывает данные с ViewHolder для отображения на экране.
     *
     * @param holder ViewHolder, который нужно связать с данными.
     * @param position Позиция данных в списке.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * ViewHolder для элемента списка контента.
     *
     * @param itemView Представление элемента.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        private val shadeImage: ImageView = itemView.findViewById(R.id.shadeImage)
        private val selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)

        /**
         * Связывает данные с элементом списка, настраивает его внешний вид и логику взаимодействия.
         *
         * @param item Данные для отображения.
         */
        fun bind(item: DataContentBoard) {
            // Glide is only started when the helper returns a usable context; otherwise the image
            // load is skipped and the previous image may remain.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item.image)
                    .into(itemImage)
            }
            mainLayout.element.updateParams(
                type = ElementType.PRODUCT,
                attribute = item.showcaseItem?.alias,
                index = bindingAdapterPosition
            )

            // Applied on every bind so a recycled row never keeps the selection look of the item
            // it showed before.
            changeState(item.selected)
            val holder = this
            // Selection is stored on the data item itself, so it survives recycling and the
            // listener receives the already toggled value.
            mainLayout.setOnClickListener {
                item.selected = !item.selected
                holder.changeState(item.selected)
                listener.onSelectedContent(item)
            }
        }

        /**
         * Изменяет состояние выбора элемента, настраивает его внешний вид и логирует действие.
         *
         * @param selected Состояние выбора.
         */
        private fun changeState(selected: Boolean) {
            if (selected) {
                shadeImage.visibility = View.GONE
                selectedImage.visibility = View.VISIBLE
            } else {
                shadeImage.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the check image's space, so the layout does not
                // shift when selection toggles.
                selectedImage.visibility = View.INVISIBLE
            }
            // The action string is the inverse of the new state: selecting reports "false",
            // deselecting reports "true".
            mainLayout.element.setAction(if (!selected) "true" else "false")
        }
    }

    /**
     * Интерфейс для слушателя выбора контента.
     */
    interface ISelectContentBoardListener {
        /**
         * Вызывается, когда контент выбирается или снимается выбор.
         *
         * @param content Выбранный или снятый с выбора контент.
         */
        fun onSelectedContent(content: DataContentBoard)
    }
}
