/*
 * Hosts one fragment at a time in R.id.container, starting with FragmentNote. Menu choices either
 * replace it with the categories, favourites or export fragment, each put on the back stack, or
 * start the settings or premium activity.
 */
package app.lanveto.privatdiary

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.lanveto.privatdiary.admobstuff.GetAdInfo
import app.lanveto.privatdiary.fragment.FragExportNotes
import app.lanveto.privatdiary.fragment.FragmentCategory
import app.lanveto.privatdiary.fragment.FragmentFavorites
import app.lanveto.privatdiary.fragment.FragmentNote
import app.lanveto.privatdiary.premiumversion.SubscriptionActivityMulti
import app.lanveto.privatdiary.settings.SetPreferenceActivity

/**
 * Shows the notes list first; the options menu switches to the other fragments (Back returns) and
 * opens settings and the premium screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The ad requests read the advertising id that this lookup stores.
        GetAdInfo(this).getAdId()
        // On recreation the fragment manager restores the shown fragment itself; replacing it here
        // would put a fresh notes list over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, FragmentNote(), FragmentNote.TAG)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_categories -> showFragment(FragmentCategory(), FragmentCategory.TAG)
            R.id.main_favorites -> showFragment(FragmentFavorites(), FragmentFavorites.TAG)
            R.id.main_export -> showFragment(FragExportNotes(), FragExportNotes.TAG)
            R.id.main_settings -> startActivity(Intent(this, SetPreferenceActivity::class.java))
            R.id.main_premium -> startActivity(Intent(this, SubscriptionActivityMulti::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as handled for every branch that did not defer to the
        // superclass.
        return true
    }

    /**
     * Each call adds a back stack entry, so Back returns to the fragment shown before; choosing
     * the same item twice stacks two copies.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .addToBackStack(null)
            .commit()
    }
}
