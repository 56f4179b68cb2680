package ru.zallalin.androidmobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.R
import java.lang.reflect.InvocationTargetException

/**
 * Inflates the layout of every view binding class in the build through the binding's own inflate(),
 * so that a view the binding looks up and the layout lacks, or holds as another class, fails here.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.SF_BASE)

    /**
     * The binding class that view binding names for each layout: fragment_main_tv -> FragmentMainTvBinding.
     * Layouts that name fragments are left to the screens that show them, as only a FragmentActivity can inflate
     * those: activity_main's <fragment> (the navigation host, AppStartTest), fragment_settings_acc_and_subsc's
     * FragmentContainerViews with android:name (the settings blocks), fragment_main_settings' profiles menu,
     * fragment_content_detail's seasons container (the series card, VodSeriesStartTest),
     * fragment_onboarding_animation_welcome_page's page fragments (the onboarding, AppStartOnboardingTest),
     * activity_feedback_player's form (FeedBackPlayerActivity, which nothing opens yet).
     */
    private fun bindingClasses(): List<Class<*>> = R.layout::class.java.fields.filter {
        it.name !in setOf("activity_main", "fragment_settings_acc_and_subsc", "fragment_main_settings", "fragment_content_detail",
            "fragment_onboarding_animation_welcome_page", "activity_feedback_player")
    }.mapNotNull { field ->
        val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
        try {
            Class.forName("ru.zallalin.androidmobile.databinding.$name")
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        assertTrue("no binding class found", classes.isNotEmpty())
        val failures = classes.mapNotNull { cls ->
            val parent = FrameLayout(context)
            try {
                val binding = try {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, inflater, parent, false)
                } catch (e: NoSuchMethodException) {
                    // a <merge> layout: inflated into the parent, which the binding then holds as its root
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                }
                assertTrue(cls.simpleName, (binding as ViewBinding).root != null)
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
