/*
 * Inflates every listed generated view binding through reflection and checks that nothing in it is
 * null. Each class's static inflate(LayoutInflater) is called and its root checked, then each
 * public instance field is checked, and view fields are also looked up under the root by their id.
 * The inflater carries the app's no-action-bar theme, so the layouts are inflated with it.
 */
package app.lanveto.privatdiary.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.lanveto.privatdiary.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar))
        val bindings = listOf(
            ActivityBackupBinding::class.java, ActivityBackupaltBinding::class.java,
            ActivityCalendarBinding::class.java, ActivityCategoryAddBinding::class.java,
            ActivityCategoryDetailsActiveBackupBinding::class.java,
            ActivityCategoryDetailsActiveBinding::class.java,
            ActivityCategoryDetailsneuBinding::class.java, ActivityCategoryPickBinding::class.java,
            ActivityDrawBinding::class.java, ActivityEditNoteBinding::class.java,
            ActivityEditNoteRichEditBinding::class.java, ActivityFotofunEditBinding::class.java,
            ActivityFotofunMenuBinding::class.java, ActivityPremiumSubscriptionMultiBinding::class.java,
            ActivityPremiumSubscriptionMultiNeuBinding::class.java, FragExportnotesBinding::class.java,
            FragmentCategoryBinding::class.java, FragmentFavoritesBinding::class.java,
            FragmentNoteBinding::class.java, IncludeNotItemBinding::class.java)
        for (type in bindings) {
            val binding = type.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ViewBinding
            assertNotNull(type.simpleName, binding.root)
            // Static fields are skipped, leaving the references a binding holds per instance.
            for (field in type.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val value = field.get(binding)
                assertNotNull("${type.simpleName}.${field.name}", value)
                // Finding the view again by id under root shows that it belongs to the inflated
                // layout.
                if (value is View) assertNotNull("${type.simpleName}.${field.name}",
                    binding.root.findViewById<View>(value.id))
            }
        }
    }
}
