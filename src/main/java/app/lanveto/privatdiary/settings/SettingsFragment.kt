/*
 * Builds the app's settings screen from an XML preference resource and connects its entries to
 * input dialogs, image pickers and live theme, font and color changes. onCreatePreferences looks
 * up each preference by key, applies the current font and color state read from Application, and
 * attaches click listeners that open dialogs or start image-pick activities tagged with request
 * codes from the companion object. onActivityResult sorts the returned results by request code:
 * the picked image is cropped or scaled, written to app or external storage, and its path or uri
 * is saved in Prefs, SharedPref or Application. While the fragment is resumed it also listens for
 * shared preference changes, switching night mode, enabling the color pickers or restyling titles
 * as the matching checkboxes flip. Dialog values are written to Prefs or SharedPref as soon as OK
 * is pressed.
 */
package app.lanveto.privatdiary.settings

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.content.ContentResolver
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.lanveto.ImageToCircle
import app.lanveto.colorpicker.ColorPickerPreference
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.CustomTypefaceSpan
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.data.SharedPref
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.utils.Tools
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The fragment is both the preference screen and its own SharedPreferences change listener. It
 * registers in onResume and unregisters in onPause, so change callbacks arrive only while the
 * screen is in the foreground.
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Most Preference fields stay null until onCreatePreferences fills them by key from
     * R.xml.settings. A key that is missing from the XML leaves its field null, and the `!!` uses
     * further down then throw.
     */
    var password_picturekey: Preference? = null
    var pdf_userpassword: Preference? = null
    var image_pref: Preference? = null
    var activate_font_pref: CheckBoxPreference? = null
    var updatedate_pref: CheckBoxPreference? = null
    var alarm_24hour: CheckBoxPreference? = null
    var cpnautolinkcolor: ColorPickerPreference? = null
    var cpncolorcat: ColorPickerPreference? = null
    var fontsize_pref: Preference? = null
    var bitmap: Bitmap? = null
    var vibrate_pref: CheckBoxPreference? = null
    var enable_autosave: CheckBoxPreference? = null
    var activate_auto_link: CheckBoxPreference? = null
    var activate_first_letter_capital: CheckBoxPreference? = null
    var activate_categories_start: CheckBoxPreference? = null
    var activate_show_time: CheckBoxPreference? = null
    var activate_colors: CheckBoxPreference? = null
    var app_password: Preference? = null
    var apppassword: Preference? = null
    /**
     * Filled from R.array.paper_size in onCreatePreferences before any click can happen. The paper
     * size dialog shows these strings as its choices and stores the chosen string itself, not its
     * index.
     */
    lateinit var papersize : Array<String>
    var pdf_ownerpassword: Preference? = null
    var pdf_fontzsize: Preference? = null
    var pdf_papersize: Preference? = null
    var activate_daynight_pref: SwitchPreference? = null
    var smstomailactivated: CheckBoxPreference? = null
    /**
     * Index of the stored paper size within papersize, used as the pre-checked row in the dialog.
     * It starts at 0 and keeps its last value when the stored size matches no entry.
     */
    var papersizeselected: Int = 0
    var buypro_pref: Preference? = null
    var key_username: Preference? = null
    var moreapps: Preference? = null
    var dialog: AlertDialog? = null
    private var prefs: Prefs? = null
    var selecteditem: Long = 0L
    var toolbar: Toolbar? = null
    /**
     * Cleared together with Prefs.passwordScreenBackgroundImage when the password background is
     * reset.
     */
    var passwordPicture = ""
    var colorpicker: ColorPickerPreference? = null
    var cpncontent: ColorPickerPreference? = null
    var cpndate: ColorPickerPreference? = null
    /**
     * Working bitmap for the user-image result: it is first the subsampled decode, then its
     * 200-pixel-wide scaled copy, before the circle crop.
     */
    var bitmap1: Bitmap? = null
    /**
     * Header ImageView of the host activity. Glide loads the default or the newly picked header
     * image into it.
     */
    private var head_imageview: ImageView? = null
    private var sharedPref: SharedPref? = null
    /**
     * File path read from the MediaStore DATA column for the picked user image.
     */
    var picture: String? = null
    var profile_image : Preference? = null

    /**
     * setPreferencesFromResource must run before any findPreference call, or every lookup returns
     * null. The cast below means this fragment works only inside a SetPreferenceActivity; any
     * other host throws ClassCastException.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        sharedPref = SharedPref(requireActivity())
        val activity = activity as SetPreferenceActivity

        prefs = Prefs(requireActivity())
        // The header view and the toolbar are looked up in the host activity's layout, not in this
        // fragment's own view.
        head_imageview = activity.findViewById(R.id.head_imageview)
        toolbar = activity.findViewById(R.id.toolbar)
        papersize = resources.getStringArray(R.array.paper_size)

        // These string keys must match the keys in R.xml.settings exactly. "cpns" maps to the
        // field colorpicker and "getmore_pref" maps to moreapps.
        app_password = findPreference("app_password")
        pdf_ownerpassword = findPreference("pdf_ownerpassword")
        pdf_userpassword = findPreference("pdf_userpassword")
        pdf_fontzsize = findPreference("pdf_fontzsize")
        pdf_papersize = findPreference("pdf_papersize")
        activate_daynight_pref = findPreference("activate_daynight_pref")
        smstomailactivated = findPreference("confirm_smstomail")
        activate_auto_link = findPreference("activate_auto_link")
        key_username = findPreference("key_username")
        moreapps = findPreference("getmore_pref")
        image_pref = findPreference("image_pref")
        password_picturekey = findPreference("password_picturekey")
        fontsize_pref = findPreference("fontsize_pref")
        activate_font_pref = findPreference("activate_font_pref")
        activate_show_time = findPreference("activate_show_time")
        activate_categories_start = findPreference("activate_categories_start")
        activate_first_letter_capital = findPreference("activate_first_letter_capital")
        enable_autosave = findPreference("enable_autosave")
        updatedate_pref = findPreference("updatedate_pref")
        activate_colors = findPreference("activate_colors")
        colorpicker = findPreference("cpns")
        cpncontent = findPreference("cpncontent")
        cpndate = findPreference("cpndate")
        cpnautolinkcolor = findPreference("cpnautolinkcolor")
        cpncolorcat = findPreference("cpncolorcat")
        profile_image = findPreference("profile_image")


        // The summary shows the stored paper size. The paper size dialog below updates it again
        // after each choice.
        pdf_papersize!!.summary = Application.pdfPapersize
        // When colors are off at startup, all five color pickers start disabled.
        // onSharedPreferenceChanged turns them back on when activate_colors is checked.
        if(!Application.activatedColors){
            colorpicker!!.isEnabled= false
            cpncontent!!.isEnabled= false
            cpndate!!.isEnabled= false
            cpnautolinkcolor!!.isEnabled= false
            cpncolorcat!!.isEnabled= false
        }
        // The custom font is applied once here. Later it is applied only when activate_font_pref
        // is switched on, because no code removes the spans when it is switched off.
        if(Application.fontActive){
            convertPreferenceToUseCustomFont(pdf_ownerpassword!!)
            convertPreferenceToUseCustomFont(pdf_userpassword!!)
            convertPreferenceToUseCustomFont(pdf_fontzsize!!)
            convertPreferenceToUseCustomFont(pdf_papersize!!)
            convertPreferenceToUseCustomFont(colorpicker!!)
            convertPreferenceToUseCustomFont(cpncontent!!)
            convertPreferenceToUseCustomFont(cpndate!!)
            convertPreferenceToUseCustomFont(cpnautolinkcolor!!)
            convertPreferenceToUseCustomFont(cpncolorcat!!)
            convertCheckboxPreferenceToUseCustomFont(activate_colors!!)
            convertCheckboxPreferenceToUseCustomFont(activate_show_time!!)
            convertCheckboxPreferenceToUseCustomFont(enable_autosave!!)
            convertCheckboxPreferenceToUseCustomFont(activate_categories_start!!)
            convertCheckboxPreferenceToUseCustomFont(activate_first_letter_capital!!)
            convertCheckboxPreferenceToUseCustomFont(updatedate_pref!!)
            convertPreferenceToUseCustomFont(moreapps!!)
            convertPreferenceToUseCustomFont(image_pref!!)
            convertCheckboxPreferenceToUseCustomFont(activate_font_pref!!)
            convertPreferenceToUseCustomFont(app_password!!)
            convertPreferenceToUseCustomFont(password_picturekey!!)
            convertCheckboxPreferenceToUseCustomFont(activate_auto_link!!)
            convertPreferenceToUseCustomFont(key_username!!)
            convertPreferenceToUseCustomFont(fontsize_pref!!)
        }

        // Returning false leaves the click unconsumed, so the Preference's own click handling
        // still runs after the dialog opens. The listeners that return true mark the click as
        // handled.
        app_password!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            PasswordInputDialog()
            false
        }

        pdf_ownerpassword!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            PasswordInputPDFOwner()
            false
        }

        pdf_userpassword!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            PasswordInputPDFUser()
            false
        }

        key_username!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            UserNameInputDialog()
            false
        }
        pdf_fontzsize!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            FontSizeInputDialog()
            false
        }

        pdf_papersize!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Finds the row to pre-check by comparing strings. If the array held duplicates, the
            // last matching index would win.
            for (z in papersize.indices) {
                if(papersize[z] == Application.pdfPapersize){
                    papersizeselected = z
                }
            }
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(this.activity?.resources?.getString(R.string.pdf_papersize_title))
            // `which` is the tapped row index. A tap saves the choice at once and closes the
            // dialog, since there is no confirm button.
            builder.setSingleChoiceItems(papersize,papersizeselected ) { dialog, which ->
                // Respond to item chosen
                Toasty.info(requireActivity(), "Papersize selected" + papersize[which], Toast.LENGTH_LONG).show()
                Application.pdfPapersize = papersize[which]
                // The summary is updated only for a non-empty entry, so an empty string in the
                // array would leave the old summary showing.
                if (Application.pdfPapersize!!.isNotEmpty()) {
                    pdf_papersize!!.summary = Application.pdfPapersize
                }
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
            true
        }

        // The positive button resets the header to the default picture, and the negative button
        // opens a picker whose result comes back as RESULT_LOAD_IMAGE.
        image_pref!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val adb = AlertDialog.Builder(requireActivity())
            adb.setTitle(resources.getString(R.string.changeimagetitle))
            adb.setMessage(resources.getString(R.string.changeimagemessage))
            adb.setIcon(R.mipmap.ic_launcher)
            adb.setPositiveButton(resources.getString(R.string.changeimagereset)) { _, _ ->
                prefs?.userHeaderImage = ""
                // The night bits are masked out of uiMode. Each of the three known values picks
                // the day or night default drawable, and any other value leaves the header
                // unchanged.
                val nightMode : Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when(nightMode){
                    Configuration.UI_MODE_NIGHT_NO ->{
                        // A CustomTarget hands the loaded drawable to the activity's header view
                        // by hand. onLoadCleared keeps no reference, so it has nothing to release.
                        Glide.with(requireActivity()).load(R.drawable.main_bgneu).centerInside().into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                head_imageview?.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    }
                    Configuration.UI_MODE_NIGHT_YES ->{
                        Glide.with(requireActivity()).load(R.drawable.main_bgneu_night).centerInside().into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                head_imageview?.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                        Log.e("NightMode", " is on now")
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED ->{
                        Glide.with(requireActivity()).load(R.drawable.main_bgneu).centerInside().into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                head_imageview?.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    }
                }
            }
            // Opens a picker whose result comes back as RESULT_LOAD_IMAGE in onActivityResult.
            adb.setNegativeButton(resources.getString(R.string.changeimage)) { _, _ ->
                try {
                    // The action is overwritten on the next line, so the intent that actually
                    // starts is GET_CONTENT for an openable image, with read, write and
                    // persistable grant flags. If no activity can handle it, the catch falls back
                    // to a plain GET_CONTENT wrapped in a chooser.
                    val photoPickerIntent = Intent(Intent.ACTION_VIEW)
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    photoPickerIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE)
                } catch (activityNotFoundException: ActivityNotFoundException) {

                    val photoPickerIntent = Intent()
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), RESULT_LOAD_IMAGE)
                }
            }

            adb.show()
            true
        }

        // The seek bar progress is offset by 10 from the font size. For example, a stored size of
        // 16 sets progress 6; dragging to 8 shows and previews 18, and OK stores 18. Cancel stores
        // nothing.
        fontsize_pref!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(requireActivity().applicationContext.getString(R.string.fontsize))
            val FONT_SIZE = Tools.getFontSize(requireActivity().applicationContext)
            // The layout is inflated through the application context, not the activity context.
            val inflater = requireActivity().applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout = inflater.inflate(R.layout.dialog_set_font, null)
            val textViewFontPreview = dialogLayout.findViewById<View>(R.id.textViewFontPreview) as TextView
            // The preview text is forced to black, whatever the theme.
            textViewFontPreview.setTextColor(Color.BLACK)
            textViewFontPreview.textSize = FONT_SIZE.toFloat()
            val textViewFontSizeSeekBar = dialogLayout.findViewById<View>(R.id.textViewFontSizeSeekBar) as TextView
            textViewFontSizeSeekBar.text = "" + FONT_SIZE
            val seekBarFontSize = dialogLayout.findViewById<View>(R.id.seekBarFontSize) as SeekBar
            seekBarFontSize.progress = FONT_SIZE - 10
            seekBarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    textViewFontPreview.textSize = 10 + progress.toFloat()
                    textViewFontSizeSeekBar.text = "" + (progress + 10)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
            builder.setView(dialogLayout)
            builder.setPositiveButton(requireActivity().getString(R.string.ok)) { _, _ -> Tools.setFontSize(requireActivity().applicationContext,seekBarFontSize.progress + 10) }
            builder.setNegativeButton(requireActivity().getString(R.string.cancel)) { dialogInterface, _ -> dialogInterface.dismiss() }
            val dialog = builder.create()
            dialog.show()
            true
        }

        // Opens a store search through the market: scheme. If no app handles that scheme, the same
        // search opens as a web page instead.
        moreapps!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            try {
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"))
                startActivity(rateIntent)
            } catch (anfe: ActivityNotFoundException) {
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher"))
                startActivity(webIntent)
            }
            true
        }

        // The safe call means a missing profile_image key just leaves it without a listener. Reset
        // clears only the stored uri string and does not touch the icon or the file. Picking a new
        // image goes through RESULT_LOAD_PROFILE_IMAGE and then UCrop.
        profile_image?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val adb = AlertDialog.Builder(requireActivity())
            adb.setTitle(resources.getString(R.string.changeimagetitle))
            adb.setMessage(resources.getString(R.string.changeimagemessage))
            adb.setIcon(R.mipmap.ic_launcher)
            adb.setPositiveButton(resources.getString(R.string.changeimagereset)) { _, _ ->
                prefs?.profileImage = ""
            }
            adb.setNegativeButton(resources.getString(R.string.changeimage)) { _, _ ->
                try {
                    val photoPickerIntent = Intent(Intent.ACTION_VIEW)
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    photoPickerIntent.flags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    startActivityForResult(photoPickerIntent, RESULT_LOAD_PROFILE_IMAGE)
                } catch (activityNotFoundException: ActivityNotFoundException) {

                    val photoPickerIntent = Intent()
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(
                        Intent.createChooser(photoPickerIntent, "Select Picture"),
                        RESULT_LOAD_PROFILE_IMAGE
                    )
                }
            }

            adb.show()
            true
        }
        // Reset clears both the in-memory field and the stored path. Picking a new image returns
        // as RESULT_LOAD_PASSWORD_IMAGE, which is subsampled, scaled and saved in
        // onActivityResult.
        password_picturekey!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {

            val adb = AlertDialog.Builder(requireActivity())
            adb.setTitle(resources.getString(R.string.changeimagetitle))
            adb.setMessage(resources.getString(R.string.changeimagemessage))
            adb.setIcon(R.mipmap.ic_launcher)
            adb.setPositiveButton(resources.getString(R.string.changeimagereset)) { _, _ ->
                passwordPicture = ""
                prefs?.passwordScreenBackgroundImage = ""
            }
            adb.setNegativeButton(resources.getString(R.string.changeimage)) { _, _ ->
                try {
                    val photoPickerIntent = Intent(Intent.ACTION_VIEW)
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    photoPickerIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    startActivityForResult(photoPickerIntent, RESULT_LOAD_PASSWORD_IMAGE)
                } catch (activityNotFoundException: ActivityNotFoundException) {

                    val photoPickerIntent = Intent()
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), RESULT_LOAD_PASSWORD_IMAGE)
                }
            }

            adb.show()
            true
        }
    }


    /**
     * The toolbar is set up here because it belongs to the activity layout. Each step is wrapped
     * in a NullPointerException catch, so a missing toolbar simply skips the step. The navigation
     * icon is set again together with a click listener that finishes the host activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            toolbar!!.title = resources.getString(R.string.main_menu_settings)
        } catch (e: NullPointerException) {
        }

        if (Application.fontActive) {
            try {
                // Any exception from restyling the toolbar title is swallowed, so the screen still
                // opens with the default typeface.
                Tools.applyFontForToolbarTitle(activity as Activity)
            } catch (ignored: Exception) {
            }

        }
        try {
            toolbar!!.navigationIcon = ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_action_back)
        } catch (npe: NullPointerException) {
        }

        Tools.systemBarLolipop(activity)

        try {
            toolbar!!.navigationIcon = ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_action_back)
            toolbar!!.setNavigationOnClickListener { requireActivity().finish() }
        } catch (npe: NullPointerException) {
        }


    }

    /**
     * The request-code checks are separate ifs, not an else-if chain, so each block tests on its
     * own. The early returns in the password and user image blocks end the whole method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // A fresh, empty, timestamped file in the app's "PrivateDiary/" external files directory
        // becomes the crop target. UCrop is started with this fragment, so its result returns here
        // as UCrop.REQUEST_CROP, limited to 400x400.
        if (requestCode == RESULT_LOAD_PROFILE_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                val dataUri = data.data
                val filename = System.currentTimeMillis().toString() + " profilepic.jpg"
                val file = File(requireContext().getExternalFilesDir("PrivateDiary/"), filename)
                // The file name includes the current millisecond time, so it is normally new.
                // Deleting an existing file only matters on a name collision.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val destinationUri = Uri.fromFile(file)
                try {
                    if (dataUri != null) {
                        UCrop.of(dataUri, destinationUri)
                            .withMaxResultSize(400, 400)
                            .start(requireContext(), this)
                    }
                } catch (e: Exception) {
                    Log.e("Document ", " persistable error result load image$e")
                }
            }
        }
        // This block handles a successful crop. It deletes the file behind the previously stored
        // profile uri, stores the new output uri, and decodes that output into the profile_image
        // icon.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.e("PrivateDiary", " Ucrop received in fragment ")
            // The `!!` throws if prefs is null or the stored profile image is null. An empty
            // string skips the delete.
            if (prefs?.profileImage!!.isNotEmpty()) {
                val oldfile = File(Uri.parse(prefs?.profileImage).path)

                if (oldfile.exists()) {
                    oldfile.delete()
                }
            }
            Log.e("PrivateDiary", " Intent data not null ")
            val resultUri = UCrop.getOutput(data!!)
            prefs?.profileImage = resultUri.toString()
            Log.e("PrivateDiary", " Profile image uri string is ${prefs?.profileImage}")
            var inputStream : InputStream? = null
            try {
                val contentResolver: ContentResolver =
                    requireContext().contentResolver
                // The stream is closed in finally. A FileNotFoundException leaves the old icon in
                // place even though the new uri has already been saved.
                inputStream = contentResolver.openInputStream(resultUri!!)
                val drawable = Drawable.createFromStream(inputStream, resultUri.toString())
                profile_image?.icon = drawable
            } catch (fnf: FileNotFoundException) {
            }
            finally {
                try {
                    inputStream?.close()
                } catch (ignored: Exception) {
                }
            }

        }
        // Any UCrop error result clears the stored profile image, whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            prefs?.profileImage = ""
        }


        // The header image is decoded at full resolution, scaled to 600 pixels wide keeping its
        // aspect ratio, saved as a JPEG at quality 80 in the Pictures directory, and shown in the
        // header.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            Log.e("PrivateDiary", " SettingsFragment header image called")
            val selectedImage = data.data

            var bitmap: Bitmap? = null
            try {
                bitmap = getBitmapFromUri(selectedImage!!)
            } catch (e: IOException) {

            }

            // Worked example of the scaling: a 3000x2000 image has ratio 1.5, so its height
            // becomes round(600/1.5) = 400. A failed decode leaves bitmap null and nothing is
            // saved.
            if (bitmap != null) {

                // Resize more
                val newbitmap = Bitmap.createScaledBitmap(bitmap, 600, Math.round(600.0f / (bitmap.width.toFloat() / bitmap.height)), false)
                val externalFilesDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val picName = System.currentTimeMillis().toString() + ".jpg"
                val file = File(externalFilesDir, picName)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    newbitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        fos?.close()

                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                }
                // The scaled bitmap is recycled after it is written, because Glide reloads the
                // image from the file.
                newbitmap.recycle()
                try {
                    Log.e("Notesapp", " Settings background load headerimage ")
                    // Disk caching is turned off and the listener returns false in both callbacks,
                    // so Glide still puts the result into head_imageview itself.
                    Glide.with(this)
                        .load(file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    return false
                                }
                            }).into(head_imageview!!)
                } catch (npe: NullPointerException) {

                    Log.e("Nullpointer", "error is$npe")
                }

                // The stored value is the absolute file path, not a content uri.
                prefs?.userHeaderImage = file.toString()
                Log.e("ImageUri", file.toString())
                if (file.exists()) {
                    Log.e("The new image exists", file.toString())
                }
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            prefs?.userHeaderImage = ""
        }
        // The password background is subsampled by decodeUri, scaled to 600 pixels wide, and saved
        // as a JPEG with a "passwordbackgroundpicture" suffix. Its path goes into Prefs.
        if (requestCode == RESULT_LOAD_PASSWORD_IMAGE && resultCode == RESULT_OK && null != data) {

            // A null uri or a failed decode returns from onActivityResult straight away, so the
            // blocks after this one are not checked.
            if (data.data == null) {
                return
            }

            val uri = data.data
            // avatarURI lives in the companion object, so it is shared by every instance of this
            // fragment.
            avatarURI = uri

            var bitmap: Bitmap? = null
            try {
                bitmap = decodeUri(avatarURI!!)



            } catch (e1: IOException) {
                Toast.makeText(activity, "exce", Toast.LENGTH_SHORT).show()
            }
            if (bitmap == null) {
                return
            }


            // Uses the same aspect formula as the header image. For example, a 1200x1600 decode
            // becomes 600 by round(600/0.75) = 800.
            val newbitmap = Bitmap.createScaledBitmap(bitmap!!, 600, Math.round(600.0f / (bitmap.width.toFloat() / bitmap.height)), false)
            val externalFilesDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val picName = System.currentTimeMillis().toString() + "passwordbackgroundpicture.jpg"
            val file = File(externalFilesDir, picName)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }

            }
            newbitmap?.recycle()

            prefs?.passwordScreenBackgroundImage = file.toString()
            Log.e("Image Uri String: ", file.toString())
        }

        // Same steps as the header image but 800 pixels wide and with a "-background" suffix. The
        // path goes into Application.customBackgroundImages, and an OK result without data clears
        // it.
        if (requestCode == RESULT_BACKGROUND_IMAGE && resultCode == RESULT_OK && null != data) {


            val selectedImage = data.data

            var bitmap: Bitmap? = null
            try {
                bitmap = getBitmapFromUri(selectedImage!!)
            } catch (e: IOException) {

            }

            if (bitmap != null) {

                // Resize more
                val newbitmap = Bitmap.createScaledBitmap(bitmap, 800, Math.round(800.0f / (bitmap.width.toFloat() / bitmap.height)), false)
                val externalFilesDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val picName = System.currentTimeMillis().toString() + "-background.jpg"
                val file = File(externalFilesDir, picName)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    newbitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        fos?.close()

                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                }
                newbitmap.recycle()

                Application.customBackgroundImages = file.toString()
                Log.e("Image Uri String: ", file.toString())
            }
        } else if (requestCode == RESULT_BACKGROUND_IMAGE && resultCode == RESULT_OK) {
            Application.customBackgroundImages = ""

        }
        // The user image's file path is read from the MediaStore DATA column into `picture`. The
        // image is subsampled, scaled to 200 pixels wide, cut into a circle and saved as a PNG
        // under the external storage directory. The path is stored in SharedPref.
        if (requestCode == RESULT_LOAD_USER_IMAGE && resultCode == RESULT_OK
                && null != data) {
            val selectedImage = data.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val contentResolver = requireActivity().contentResolver
            val cursor = contentResolver.query(selectedImage!!,
                    filePathColumn, null, null, null)
            // The `!!` throws if the query returns no cursor. The first row is read without
            // checking whether moveToFirst succeeded.
            cursor!!.moveToFirst()

            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            picture = cursor.getString(columnIndex)
            avatarURI = selectedImage
            cursor.close()

            bitmap1 = null
            try {
                bitmap1 = decodeUri(avatarURI!!)

            } catch (e1: IOException) {
                Toasty.error(requireActivity(), "exce", Toast.LENGTH_SHORT).show()
            }
            if (bitmap1 == null) {
                return
            }

            bitmap1 = Bitmap.createScaledBitmap(bitmap1!!, 200, Math.round(200.0f / (bitmap1!!.width.toFloat() / bitmap1!!.height)), false)
            // The circle diameter is the shorter side. For example, a 200x300 scaled bitmap gives
            // a diameter of 200, and a 200x150 one gives 150.
            var calcDiameter = bitmap1!!.width
            if (calcDiameter > bitmap1!!.height) {
                calcDiameter = bitmap1!!.height
            }
            val croppedBitmap = ImageToCircle.getCroppedBitmap(bitmap1, calcDiameter)
            // The folder sits under the public external storage root, named by
            // R.string.filesdirectory plus a hidden ".userpic" folder, and is created on first
            // use.
            val root = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator + resources.getString(R.string.filesdirectory) + "/.userpic/"

            val folder = File(root)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val picName = System.currentTimeMillis().toString() + ".png"
            val file = File(root, picName)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // For PNG the quality argument 80 is ignored, because PNG compression is lossless.
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
            sharedPref!!.userImage = file.toString()
            Log.e("Image Uri String: ", file.toString())
        }
    }

    override fun onDestroy() {

        super.onDestroy()

    }

    /**
     * Registers for change callbacks before updatePreferences runs; its body is currently empty.
     */
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        updatePreferences()
    }

    /**
     * Unregistering here pairs with onResume, so changes made while the screen is paused do not
     * reach onSharedPreferenceChanged.
     */
    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences
                ?.unregisterOnSharedPreferenceChangeListener(this)
    }
    /**
     * First refreshes the summary when the changed key belongs to a ListPreference, then reacts to
     * specific keys. The night mode switch is set app-wide through AppCompatDelegate, which can
     * recreate running activities.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        updatePreference(key)

        if (key == "activate_daynight_pref") {
            if (activate_daynight_pref!!.isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        // Reads the checkbox state rather than the SharedPreferences value. This key is expected
        // to belong to activate_colors, and its five pickers follow the checked state.
        if (key == Application.COLORS_ACTIVATED) {
            if (activate_colors!!.isChecked) {
                colorpicker!!.isEnabled = true
                cpncontent!!.isEnabled = true
                cpndate!!.isEnabled= true
                cpnautolinkcolor!!.isEnabled = true
                cpncolorcat!!.isEnabled = true
            } else {
                colorpicker!!.isEnabled = false
                cpncontent!!.isEnabled = false
                cpndate!!.isEnabled= false
                cpnautolinkcolor!!.isEnabled = false
                cpncolorcat!!.isEnabled = false
            }
        }
        // Only switching the font on restyles titles. Switching it off leaves the existing spans
        // in place until the screen is built again.
        if (key == "activate_font_pref") {
            if (activate_font_pref!!.isChecked) {
                convertPreferenceToUseCustomFont(pdf_ownerpassword!!)
                convertPreferenceToUseCustomFont(pdf_userpassword!!)
                convertPreferenceToUseCustomFont(pdf_fontzsize!!)
                convertPreferenceToUseCustomFont(pdf_papersize!!)
                convertPreferenceToUseCustomFont(colorpicker!!)
                convertPreferenceToUseCustomFont(cpncontent!!)
                convertPreferenceToUseCustomFont(cpndate!!)
                convertPreferenceToUseCustomFont(cpnautolinkcolor!!)
                convertPreferenceToUseCustomFont(cpncolorcat!!)
                convertCheckboxPreferenceToUseCustomFont(enable_autosave!!)
                convertCheckboxPreferenceToUseCustomFont(activate_colors!!)
                convertPreferenceToUseCustomFont(moreapps!!)
                convertPreferenceToUseCustomFont(image_pref!!)
                convertCheckboxPreferenceToUseCustomFont(activate_font_pref!!)
                convertPreferenceToUseCustomFont(app_password!!)
                convertCheckboxPreferenceToUseCustomFont(activate_show_time!!)
                convertCheckboxPreferenceToUseCustomFont(activate_categories_start!!)
                convertCheckboxPreferenceToUseCustomFont(activate_first_letter_capital!!)
                convertCheckboxPreferenceToUseCustomFont(updatedate_pref!!)
                convertPreferenceToUseCustomFont(password_picturekey!!)
                convertCheckboxPreferenceToUseCustomFont(activate_auto_link!!)
                convertPreferenceToUseCustomFont(key_username!!)
                convertPreferenceToUseCustomFont(fontsize_pref!!)
            }
        }

        if (key == "key_username") {

        }
    }
    /**
     * Copies the selected entry's label into the summary. Non-list preferences and unknown keys
     * are left alone.
     */
    private fun updatePreference(key: String) {
        val preference = findPreference<Preference>(key)

        if (preference is ListPreference) {
            preference.summary = preference.entry
        }
    }

    private fun updatePreferences() {

    }

    /**
     * Replaces the title and summary with copies that carry one typeface span over their whole
     * length, with the typeface loaded by asset name. The same span object is attached to both. A
     * summary set later by other code replaces the styled text.
     */
    private fun convertPreferenceToUseCustomFont(somePreference : Preference) {
        val span = CustomTypefaceSpan("", Tools.getTypeface(activity, "Roboto_Regular.ttf"))

        if (somePreference.title != null) {
            val spannyTitle = SpannableStringBuilder(somePreference.title.toString())
            spannyTitle.setSpan(span, 0, spannyTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            somePreference.title = spannyTitle
        }
        if (somePreference.summary != null) {
            val spannySummary = SpannableStringBuilder(somePreference.summary.toString())
            spannySummary.setSpan(span, 0, spannySummary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            somePreference.summary = spannySummary
        }
    }
    /**
     * Applies the same title and summary span steps to a CheckBoxPreference.
     */
    private fun convertCheckboxPreferenceToUseCustomFont(somePreference : CheckBoxPreference) {
        val span = CustomTypefaceSpan("", Tools.getTypeface(activity, "Roboto_Regular.ttf"))

        if (somePreference.title != null) {
            val spannyTitle = SpannableStringBuilder(somePreference.title.toString())
            spannyTitle.setSpan(span, 0, spannyTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            somePreference.title = spannyTitle
        }
        if (somePreference.summary != null) {
            val spannySummary = SpannableStringBuilder(somePreference.summary.toString())
            spannySummary.setSpan(span, 0, spannySummary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            somePreference.summary = spannySummary
        }
    }

    /**
     * Uses two decode passes: the first reads only the bounds, the second decodes with a
     * power-of-two inSampleSize. Worked example: a 4000x3000 image halves once to 2000x1500; the
     * next halving gives 1000x750, and 750 < 800 stops the loop, so scale is 2. Images under 1600
     * pixels on either side decode at full size. If the bounds are unknown, outWidth is -1 and
     * scale stays 1.
     */
    @Throws(FileNotFoundException::class)
    private fun decodeUri(selectedImage: Uri): Bitmap? {

        // Decode image size
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        val contentResolver = requireActivity().contentResolver

        contentResolver.openInputStream(selectedImage).use { BitmapFactory.decodeStream(it, null, o) }

        // The new size we want to scale to
        val REQUIRED_SIZE = 800

        // Find the correct scale value. It should be the power of 2.
        var width_tmp = o.outWidth
        var height_tmp = o.outHeight
        var scale = 1
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break
            }

            width_tmp /= 2
            height_tmp /= 2
            scale *= 2
        }

        // Decode with inSampleSize
        val o2 = BitmapFactory.Options()
        o2.inSampleSize = scale
        return requireActivity().contentResolver.openInputStream(selectedImage).use { BitmapFactory.decodeStream(it, null, o2) }
    }
    /**
     * Pre-fills the field with the stored app password. Outside taps cannot dismiss the dialog,
     * and OK stores the text exactly as typed, including an empty string. The `!!` throws if the
     * stored value is null.
     */
    fun PasswordInputDialog(){
        // Opens the app password input dialog
        val mView = LayoutInflater.from(activity)
                .inflate(R.layout.password_dialog_settings, null)
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(mView)
        val userInput = mView
                .findViewById<View>(R.id.pwInput) as EditText
        if (prefs!!.passwordApp!!.isNotEmpty()) {
            userInput.setText(prefs!!.passwordApp)
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // get user input and set it to result
                    prefs!!.passwordApp = userInput.text.toString()

                }
                .setNegativeButton(resources.getString(R.string.fprint_cancel)) { dialog, _ -> dialog.dismiss() }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }
    /**
     * Reuses the password layout with its title swapped. OK stores the typed text as the PDF owner
     * password.
     */
    fun PasswordInputPDFOwner() {
        val mView = LayoutInflater.from(activity)
                .inflate(R.layout.password_dialog_settings, null)
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(mView)
        val Title = mView
                .findViewById<View>(R.id.titelpwdialog) as TextView
        Title.text = resources.getString(R.string.pdf_owner_passwordtitle)
        val userInput = mView
                .findViewById<View>(R.id.pwInput) as EditText
        if (prefs!!.pdfOwnerPassword!!.isNotEmpty()) {
            userInput.setText(prefs!!.pdfOwnerPassword)
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // get user input and set it to result
                    prefs!!.pdfOwnerPassword = userInput.text.toString()

                }
                .setNegativeButton(resources.getString(R.string.fprint_cancel)) { dialog, _ -> dialog.dismiss() }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }
    /**
     * Reuses the password layout with the user-password title. OK stores the typed text, even if
     * empty.
     */
    fun PasswordInputPDFUser(){
        // Opens the PDF user password input dialog
        val mView = LayoutInflater.from(activity)
                .inflate(R.layout.password_dialog_settings, null)
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(mView)
        val Title = mView
                .findViewById<View>(R.id.titelpwdialog) as TextView
        Title.text = resources.getString(R.string.pdf_user_password_title)
        val userInput = mView
                .findViewById<View>(R.id.pwInput) as EditText
        if (prefs!!.pdfUserPassword!!.isNotEmpty()) {
            userInput.setText(prefs!!.pdfUserPassword)
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // get user input and set it to result
                    prefs!!.pdfUserPassword = userInput.text.toString()
                }
                .setNegativeButton(resources.getString(R.string.fprint_cancel)) { dialog, _ -> dialog.dismiss() }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }
    /**
     * Unlike the password dialogs, this one reads and writes through SharedPref rather than Prefs.
     * The `!!` throws if the stored name is null.
     */
    fun UserNameInputDialog(){
        val mView = LayoutInflater.from(activity)
                .inflate(R.layout.username_dialog_settings, null)
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(mView)
        val userInput = mView
                .findViewById<View>(R.id.usernameinput) as EditText
        if (sharedPref!!.userName!!.isNotEmpty()) {
            userInput.setText(sharedPref!!.userName)
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // get user input and set it to result
                    sharedPref!!.userName = userInput.text.toString()
                }
                .setNegativeButton(resources.getString(R.string.fprint_cancel)) { dialog, _ -> dialog.dismiss() }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }
    /**
     * Uses the number layout, whose input field shares the usernameinput id. OK stores the raw
     * text as the PDF font size string, with no parsing here.
     */
    fun FontSizeInputDialog(){
        val mView = LayoutInflater.from(activity)
                .inflate(R.layout.number_dialog_settings, null)
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder.setView(mView)
        val Title = mView
                .findViewById<View>(R.id.titelpwdialog) as TextView
        Title.text = resources.getString(R.string.pdf_fontsize_title)
        val userInput = mView
                .findViewById<View>(R.id.usernameinput) as EditText
        if (prefs!!.pdfFontsize!!.isNotEmpty()) {
            userInput.setText(prefs!!.pdfFontsize)
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // get user input and set it to result
                    prefs!!.pdfFontsize = userInput.text.toString()

                }
                .setNegativeButton(resources.getString(R.string.fprint_cancel)) { dialog, _ -> dialog.dismiss() }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }
    // Decodes the image behind the given uri
    @Throws(IOException::class)
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        // Decodes the whole image at full resolution with no subsampling, then closes the
        // descriptor. Returns null when the data cannot be decoded as an image.
        val parcelFileDescriptor = requireActivity().contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
        val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor.close()
        return image
    }
    /**
     * The request codes are all different so onActivityResult can tell the pickers apart. The crop
     * step uses UCrop's own REQUEST_CROP instead of one of these.
     */
    companion object {

        private const val PRODUCT_ID_BOUGHT = "item_1_bought"

        var avatarURI: Uri? = null
        var SHOW_DIALOG = "show_dialog"

        private const val RESULT_LOAD_IMAGE = 1

        private const val RESULT_LOAD_PASSWORD_IMAGE = 11

        private const val RESULT_LOAD_USER_IMAGE = 12

        private const val RESULT_BACKGROUND_IMAGE = 20

        private const val RESULT_LOAD_PROFILE_IMAGE = 50
    }

}
