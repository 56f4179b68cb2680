package ru.zallalin.androidmobile.localization

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.R

/** LocalizationHelper gives the app's texts, formatted, and nothing for a missing resource. */
@RunWith(RobolectricTestRunner::class)
class LocalizationHelperTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val helper = LocalizationHelper(context)

    @Test
    fun textsComeFromTheAppsResources() {
        assertEquals(context.getString(R.string.app_name), helper.getString(R.string.app_name))
        assertEquals(
            context.getString(R.string.auth_registration_license_description, "a", "b"),
            helper.getStringByResId(R.string.auth_registration_license_description, "a", "b")
        )
    }

    @Test
    fun aMissingResourceGivesNoText() {
        assertNull(helper.getStringByResId(-1))
        assertEquals("", helper.getString(-1))
    }

    @Test
    fun theInterfaceLanguageIsTheBuildsDefault() {
        assertEquals(LocalizationHelper.defaultLanguage, helper.appInterfaceLocale)
    }
}
