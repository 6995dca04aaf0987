package app.lanveto.privatdiary.settings

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.preferences.Prefs
import com.bumptech.glide.Glide
import java.io.File

/** Hosts SettingsFragment below the toolbar and the header image that it loads into head_imageview. */
class SetPreferenceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The stored header image, else the default one that SettingsFragment's reset loads.
        val header = Prefs(this).userHeaderImage
        val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        Glide.with(this)
            .load(if (header.isNotEmpty()) File(header) else if (night) R.drawable.main_bgneu_night else R.drawable.main_bgneu)
            .centerCrop()
            .into(findViewById(R.id.head_imageview))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }
}
