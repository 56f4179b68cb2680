package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

/**
 * Адаптер для отображения списка языков на экране онбординга.
 *
 * @property items Список объектов [ContentLanguageItem] для отображения.
 */
class OnboardingLanguagesAdapter(private val items: MutableList<ContentLanguageItem>) :
    RecyclerView.Adapter<OnboardingLanguagesAdapter.ViewHolder>() {

    /**
     * Создает новый ViewHolder, если это необходимо.
     *
     * @param parent ViewGroup для размещения нового View.
     * @param viewType Тип представления.
     * @return Новый экземпляр ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_onboarding_language, parent, false)
        return ViewHolder(view)
    }

    /**
     * Связывает данные с предоставленным ViewHolder.
     *
     * @param holder ViewHolder, содержащий View.
     * @param position Позиция элемента в списке данных.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Возвращает количество элементов в списке.
     *
     * @return Количество элементов.
     */
    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * ViewHolder для отображения информации о языке на экране онбординга.
     *
     * @param itemView View, представляющий отдельный элемент списка.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: LinearLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon_view)
        private val title: TextViewCustomLocalized = itemView.findViewById(R.id.title_view)

        /**
         * Связывает данные с View и настраивает обработчики событий.
         *
         * @param item Объект [ContentLanguageItem] с данными для отображения.
         */
        fun bind(item: ContentLanguageItem) {
            val itemLanguage = item.language

            title.text = itemLanguage.title
            icon.setImageResource(itemLanguage.iconResId)
            // The default language row is disabled, so it cannot be clicked and keeps the
            // selection it was bound with.
            mainLayout.isEnabled = !item.default
            mainLayout.element.updateParams(
                type = ElementType.LANGUAGE,
                attribute = itemLanguage.isoCode,
                index = bindingAdapterPosition,
                text = itemLanguage.title
            )


            setSelected(item.selected)

            val holder = this
            mainLayout.setOnClickListener {
                // Clicks that arrive while the row is detached or being removed have no adapter
                // position and are ignored. Otherwise setSelected would index the list with
                // NO_POSITION.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Toggles from the view's current state, not the item's, so repeated clicks
                    // flip the selection each time.
                    setSelected(!holder.mainLayout.isSelected)
                }
            }
        }

        /**
         * Устанавливает состояние выбранности языка.
         *
         * @param isSelected Состояние выбранности языка.
         */
        private fun setSelected(isSelected: Boolean) {
            mainLayout.isSelected = isSelected
            // Writes back into the shared list, which the caller reads to find the chosen
            // languages. This relies on bindingAdapterPosition being valid, including during bind.
            items[bindingAdapterPosition].selected = isSelected

            // Analytics action is inverted relative to selection: "true" means the row was
            // deselected.
            mainLayout.element.setAction(if (!isSelected) "true" else "false")
        }
    }
}
