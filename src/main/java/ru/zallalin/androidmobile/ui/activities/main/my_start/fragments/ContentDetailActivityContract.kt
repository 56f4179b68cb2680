/*
 * Wraps the content detail screen as an activity result contract. A ShowcaseItem goes in and an
 * optional Boolean comes back.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class ContentDetailActivityContract : ActivityResultContract<ShowcaseItem, Boolean?>() {

    override fun createIntent(context: Context, input: ShowcaseItem): Intent =
        UtilWithoutContext.startContentDetail(context, input, false)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean? {
        // A cancelled result, or any other result that is not OK, maps to null rather than false.
        if (resultCode != Activity.RESULT_OK) return null

        // A missing intent or missing extras also give null, while extras without RESULT_KEY give
        // false.
        return intent?.extras?.getBoolean(RESULT_KEY)
    }

    companion object {

        const val RESULT_KEY = "result_key"
    }
}
