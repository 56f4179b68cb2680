package com.vk.toggle

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vk.toggle.internal.storage.FeatureRepository
import com.vk.toggle.internal.storage.FeatureStorageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun storage() = FeatureStorageImpl("toggles", lazy {
        FeatureRepository.createPreferences { context.getSharedPreferences(it, Context.MODE_PRIVATE) }
    })

    private class Feature(override val key: String) : FeatureManager.FeatureType

    @Test
    fun syncedTogglesAreReadBackAndKept() {
        FeatureManager.init(storage())
        FeatureManager.sync(FeatureManager.SupportedToggles(3, listOf(
            FeatureManager.Toggle("new_login", true, "v2"),
            FeatureManager.Toggle("old_login", false),
        )))

        assertTrue(FeatureManager.isFeatureEnabled(Feature("new_login")))
        assertFalse(FeatureManager.isFeatureEnabled(Feature("old_login")))
        assertFalse(FeatureManager.isFeatureEnabled(Feature("unknown")))
        assertTrue(FeatureManager.isToggleUsed("new_login"))

        val reopened = storage()
        assertEquals(3, reopened.version)
        assertEquals(FeatureManager.Toggle("new_login", true, "v2"), reopened.helper.restore("new_login"))
    }

    @Test
    fun brokenStoredToggleIsDroppedAndReadAsDisabled() {
        val storage = storage()
        storage.write("broken", "not json", false)

        assertEquals(FeatureManager.Toggle("broken", false, null), storage.helper.restore("broken"))
        assertFalse(storage.contains("broken", false))
    }
}
