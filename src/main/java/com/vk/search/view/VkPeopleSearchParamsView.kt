package com.vk.search.view

import android.content.Intent
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.vk.rx.RxBus
import com.vk.search.R
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.VkRelationAdapter
import com.vk.superapp.api.VkRelation

/**
 * Edits the people search's filters (gender, age, relationship) of [params]; the apply button
 * publishes them as [VkEventPeopleParamsUpdated] and calls [onApplied].
 */
class VkPeopleSearchParamsView(
    private val params: VkPeopleSearchParams,
    fragment: Fragment
) : LinearLayout(fragment.requireContext()) {

    var onApplied: (() -> Unit)? = null

    private val genders = RadioGroup(context).apply { orientation = HORIZONTAL }
    private val ageFrom = ageField(R.string.vk_search_age_from_hint, params.ageFrom)
    private val ageTo = ageField(R.string.vk_search_age_to_hint, params.ageTo)
    private val relationships = Spinner(context)

    init {
        orientation = VERTICAL
        listOf(R.string.vk_search_gender_any, R.string.vk_search_gender_female, R.string.vk_search_gender_male)
            .forEachIndexed { gender, title ->
                genders.addView(RadioButton(context).apply {
                    id = gender + 1
                    setText(title)
                })
            }
        genders.check(params.gender + 1)
        val relationsAdapter = VkRelationAdapter(params.gender == 2, context, android.R.layout.simple_spinner_dropdown_item, VkRelation.values())
        relationships.adapter = relationsAdapter
        genders.setOnCheckedChangeListener { _, checkedId -> relationsAdapter.setGender(checkedId - 1 == 2) }
        relationships.setSelection(params.relationships.id)
        val apply = Button(context).apply { setText(R.string.vk_search_params_apply) }
        apply.setOnClickListener {
            params.gender = genders.checkedRadioButtonId - 1
            params.ageFrom = ageFrom.text.toString().toIntOrNull() ?: 0
            params.ageTo = ageTo.text.toString().toIntOrNull() ?: 0
            params.relationships = VkRelation.fromId(relationships.selectedItemPosition)
            RxBus.instance.publishEvent(VkEventPeopleParamsUpdated(params, true))
            onApplied?.invoke()
        }
        listOf(genders, ageFrom, ageTo, relationships, apply).forEach(::addView)
    }

    private fun ageField(hint: Int, age: Int) = EditText(context).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_NUMBER
        if (age != 0) setText(age.toString())
    }

    /**
     * Results of what this view starts; it starts nothing (country and city are not chosen here).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
