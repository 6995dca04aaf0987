/*
 * Checks how FragmentNote.formatValue shortens the counts shown on category chips: zero stays
 * plain, and thousands take a k suffix.
 */
package app.lanveto.privatdiary.fragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatValueTest {

    @Test
    fun chipCountsAreShortened() {
        assertEquals("0", FragmentNote.formatValue(0.0))
        assertEquals("5 ", FragmentNote.formatValue(5.0))
        assertEquals("1.5k", FragmentNote.formatValue(1500.0))
        // Unlike 1500, 123456 keeps no decimal.
        assertEquals("123k", FragmentNote.formatValue(123456.0))
    }
}
