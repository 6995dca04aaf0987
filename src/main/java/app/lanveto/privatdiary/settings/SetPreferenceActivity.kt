package app.lanveto.privatdiary.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lanveto.privatdiary.R

/** Hosts SettingsFragment below the header image that it loads into head_imageview. */
class SetPreferenceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }
}
