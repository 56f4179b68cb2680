package com.vk.search.view

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.search.models.VkPeopleSearchParams
import com.vk.superapp.api.VkRelation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The people search's filter: the relationship list names each status, and the one picked there is
 * what the apply button puts into the search's parameters.
 */
@RunWith(RobolectricTestRunner::class)
class VkPeopleSearchParamsViewTest {

    @Test
    fun theRelationshipPickedInTheListIsApplied() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "params").commitNow()
        val params = VkPeopleSearchParams(gender = 2, relationships = VkRelation.MARRIED)
        val view = VkPeopleSearchParamsView(params, fragment).also(activity::setContentView)
        val children = (0 until view.childCount).map(view::getChildAt)
        val relations = children.filterIsInstance<Spinner>().single()

        val shown = relations.adapter.getView(relations.selectedItemPosition, null, relations) as TextView
        relations.setSelection(VkRelation.ENGAGED.id)
        children.filterIsInstance<Button>().last().performClick()

        assertEquals("Married", shown.text.toString())
        assertEquals(VkRelation.ENGAGED.id.toLong(), relations.selectedItemId)
        assertEquals(VkRelation.ENGAGED, params.relationships)
    }
}
