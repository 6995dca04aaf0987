/*
 * Loads the category passed in the intent and shows its name in the field of the add-category
 * layout. On Save it writes the edited name, with the unchanged colour, back to the category's row
 * by id, then closes.
 */
package app.lanveto.privatdiary

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.ActivityCategoryAddBinding
import app.lanveto.privatdiary.model.Category

/** Renames the category passed under ActivityCategoryDetails.EXTRA_OBJCT and stores it. */
class ActivityCategoryEdit : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryAddBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required; without it the cast throws as the screen opens.
        val category = intent.getSerializableExtra(ActivityCategoryDetails.EXTRA_OBJCT) as Category
        binding.catTittle.setText(category.name)

        binding.btnSave.setOnClickListener {
            // The text is stored as typed, including an empty one.
            category.name = binding.catTittle.text.toString()
            DatabaseManager(this).updateCategory(category)
            finish()
        }
    }
}
