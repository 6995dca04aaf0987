/*
 * Shows the notes of one category that arrives as an intent extra, and lets the user open, add and
 * sort those notes or edit and delete the category. onCreate reads the Category, builds the
 * header, toolbar and list, and loads the notes through DatabaseManager. onResume reloads both the
 * category and its notes, so changes made in child activities show up on return. The floating
 * button passes through a purchase, consent and trial gate before EditorChoiceDialog starts either
 * the plain or the rich text editor. ext_category is shared state: it is replaced on every resume
 * and read by the menu actions and dialogs.
 */
package app.lanveto.privatdiary

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.adapter.ListAdapterNote
import app.lanveto.privatdiary.admobstuff.AdmobAdsAdaptive
import app.lanveto.privatdiary.admobstuff.InterstitAdvertising
import app.lanveto.privatdiary.collapsingtoolbar.AppBarLayoutBehavior
import app.lanveto.privatdiary.configs.ConstantsArrays
import app.lanveto.privatdiary.constentstuff.CheckConsent
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.data.SharedPref
import app.lanveto.privatdiary.databinding.ActivityCategoryDetailsActiveBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.premiumversion.SubscriptionActivityMulti
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import app.lanveto.privatdiary.utils.Tools
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.VideoController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import es.dmoral.toasty.Toasty
import java.io.File

class ActivityCategoryDetailsAlt : AppCompatActivity() {


    /**
     * Tracks whether the collapsing app bar may expand: enableActionBarExpanding sets it to true
     * and disableActionBarExpanding sets it to false.
     */
    private var mIsAppBarExpandEnabled = false
    var recyclerView: RecyclerView? = null
    /**
     * Labels for the sort dialog, loaded in onCreate. Position i in this array stands for
     * Application.defaultSortCategory value i + 1.
     */
    lateinit var sorting : Array<String>
    var mAdapter: ListAdapterNote? = null
    var mVideoController: VideoController? = null
    private var no_item: TextView? = null
    private var db: DatabaseManager? = null
    /**
     * The category on screen. It is first taken from the intent extra, then replaced with the
     * database copy in onResume, so a new name or colour saved elsewhere is shown.
     */
    private lateinit var ext_category: Category
    private lateinit var prefs: Prefs
    private var sharedPref: SharedPref? = null
    private var toolbar: Toolbar? = null
    private var appbar: AppBarLayout? = null
    private var head_image: LinearLayout? = null
    private var lyt_not_found: LinearLayout? = null
    private var menu: Menu? = null
    private var actionBar: ActionBar? = null

    private var coordinatorlayout: CoordinatorLayout? = null

    private var head_imageview: ImageView? = null
    private var floatingActionButton: FloatingActionButton? = null
    private lateinit var binding: ActivityCategoryDetailsActiveBinding
    private lateinit var mContext: Context
    /**
     * The category id narrowed to Int once in onCreate. onResume widens it back to Long to look
     * the category up again.
     */
    private var thecatid : Int? = null
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryDetailsActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Used as the anchor for the first-run hint Snackbar below.
        coordinatorlayout = findViewById<View>(R.id.coordinatorlayout) as CoordinatorLayout

        db = DatabaseManager(this)
        prefs = Prefs(this)

        mContext = this@ActivityCategoryDetailsAlt
        prefs = Prefs(mContext)



        checkConsent = CheckConsent(this, mContext)
        prefs.getDemoAppCount()
        // Ads are only set up for users who have not purchased and whose consent check allows ads
        // to serve. Otherwise admobAdsAdaptive and interstitAdvertising stay null, and onResume,
        // onPause and showInterstitial all check for that.
        if (!prefs.isPurchased()) {
            if (checkConsent.AdsAreServing()) {
                prepareAdmobBanner()
                prepareinterstitial()
            }

        }

        setHeaderBackgroundImage()
        sorting = resources.getStringArray(R.array.choose_sorting)
        val context  : Context =  this

        sharedPref = SharedPref(context)
        // The launching intent must carry a Category under EXTRA_OBJCT. If the extra is missing,
        // the cast to a non-null Category throws and the activity fails to start.
        ext_category = intent.getSerializableExtra(EXTRA_OBJCT) as Category
        thecatid = ext_category.id.toInt()
        // Looks up no_item and appbar. appbar must be set before onResume colours it.
        iniComponent()

        setCategoryView()
        // Must run after ext_category is assigned, because the action bar title is read from it.
        initToolbar()
        // One-time hint shown until the user confirms it
        val pref = getSharedPreferences("localPreferences", 0)
        // The hint uses LENGTH_INDEFINITE, and only tapping its action stores false. If it is
        // dismissed any other way, it appears again on the next launch.
        if (pref.getBoolean("isFirstRunscnakcats", true)) {
            val snackbar =
                Snackbar.make(coordinatorlayout!!, resources.getString(R.string.snackbarnewcattext), Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.YELLOW)
                    .setAction(
                        resources.getString(R.string.ok)
                    ) { pref.edit().putBoolean("isFirstRunscnakcats", false).apply() }
            val sbView = snackbar.view
            // snackbar_text is the Material Snackbar's own message view. Raising maxLines to 6
            // lets the long hint wrap instead of being cut off.
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            sbView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black))
            textView.maxLines = 6
            textView.setTextColor(Color.WHITE)
            snackbar.show()
        }
        floatingActionButton = findViewById<View>(R.id.fab) as FloatingActionButton
        // A purchased user goes straight to the editor choice. A user who has not purchased does
        // too when ads can serve. Otherwise the trial dialog is shown with the remaining demo
        // count, and it decides whether editing may go on.
        floatingActionButton!!.setOnClickListener {
            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())
                }else{
                    EditorChoiceDialog(this.ext_category)
                }
            }
            if(prefs.isPurchased()){

                EditorChoiceDialog(this.ext_category)

            }

        }


        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        lyt_not_found = findViewById<View>(R.id.lyt_not_found) as LinearLayout
        // The layout manager and animator are set again in onResume, which replaces these
        // instances.
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        val id = ext_category.id

        // Because onResume always follows onCreate, the notes are loaded and the adapter built a
        // second time right after this first display.
        val ListNotes: ArrayList<Note> = db!!.getNotesByCategoryId(id)

        displayData(ListNotes)

    }

    private fun setCategoryView() {


    }


    /**
     * Sets head_image's background from the user background file through Picasso. With no stored
     * path, it uses a built-in day or night drawable instead. The day image is resized to 600x300
     * and the others to 600x400, all with centerInside. Load failures are ignored, so the old
     * background stays.
     */
    fun setHeadImage() {
        if (sharedPref!!.userBackground!!.isNotEmpty()) {
            val bgImage = File(sharedPref!!.userBackground)
            if (bgImage.exists()) {
                Picasso.get()
                    .load(bgImage)
                    .resize(600, 400).centerInside()
                    .into(object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                            head_image!!.background = BitmapDrawable(resources, bitmap)
                        }

                        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                    })
            }
        } else {
            // Masking uiMode with UI_MODE_NIGHT_MASK leaves exactly one of YES, NO or UNDEFINED,
            // so one branch runs.
            when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    Picasso.get()
                        .load(R.drawable.main_bgneu_night).resize(600, 400).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                        })
                    Log.e("NightMode", " Navheader is on now")
                }
                Configuration.UI_MODE_NIGHT_NO ->
                    Picasso.get().load(R.drawable.main_bgneu).resize(600, 300).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                        })
                Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    Picasso.get().load(R.drawable.main_bgneu).resize(600, 400).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                        })
            }
            // On the built-in image path, the stored user background is written back as an empty
            // string.
            sharedPref!!.userBackground = ""
        }
    }

    private fun iniComponent() {
        no_item = findViewById(R.id.no_item)
        appbar = findViewById(R.id.appbar)

        // The custom font is applied only when the app-wide font flag is on.
        if (Application.fontActive) {
            val typeface =
                Tools.getTypeface(this, "Roboto_Regular.ttf")
            no_item!!.setTypeface(typeface)
        }
    }

    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        // This title is shown until onResume puts the category name on the collapsing toolbar.
        actionBar!!.setTitle(ext_category.name)
    }

    /**
     * Builds a new adapter on every call, so sorting and resuming replace the whole list, and the
     * click listener is attached again each time. An empty list shows lyt_not_found instead of an
     * empty RecyclerView.
     */
    private fun displayData(items: ArrayList<Note>) {
        mAdapter = ListAdapterNote(this, items)
        recyclerView!!.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : ListAdapterNote.OnItemClickListener {
            override fun onItemClick(view: View?, model: Note?) {
                // Notes marked with "8" were written in the rich text editor
                val intent: Intent
                // Notes whose crypted field is exactly "8" open the rich text editor, and every
                // other note opens ActivityNoteEdit. Both receive the note under the same extra
                // key.
                if (model?.crypted.equals("8", ignoreCase = false)) {
                    intent = Intent(
                        this@ActivityCategoryDetailsAlt,
                        ActivityEditNoteRichText::class.java
                    )
                    intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                } else {
                    intent = Intent(this@ActivityCategoryDetailsAlt, ActivityNoteEdit::class.java)
                    intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                }
                startActivity(intent)
            }
        })
        if (mAdapter!!.itemCount == 0) {
            lyt_not_found!!.visibility = View.VISIBLE
        } else {
            lyt_not_found!!.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_cat -> {
                val intent = Intent(
                    this@ActivityCategoryDetailsAlt,
                    ActivityCategoryEdit::class.java
                )
                intent.putExtra(EXTRA_OBJCT, this.ext_category)
                startActivity(intent)
                return true
            }
            R.id.action_delete_cat -> {
                // The note count is read fresh from the database, not from the adapter. A category
                // that still has notes cannot be deleted, and a short Snackbar says why.
                if (db!!.getNotesByCategoryId(ext_category.id).size == 0) {
                    deleteConfirmation()
                } else {
                    Snackbar.make(recyclerView!!, resources.getString(R.string.app_catnotempty), Snackbar.LENGTH_SHORT).show()
                }
                return true
            }
            R.id.action_sortingneu -> {
                showSortingChooser()
                return true
            }


            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_activity_category, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        Log.e("PrivateDiary", " ActivityCategoryDetails on resume")
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.resume()
        }

        // Looks the category up again by its id, so edits saved in ActivityCategoryEdit take
        // effect.
        ext_category = db!!.getCategoryById(ext_category.id)

        recyclerView!!.layoutManager = LinearLayoutManager(this@ActivityCategoryDetailsAlt)
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        try {

            // Colours the app bar with the category's colour string. Only a NullPointerException
            // is caught and logged, which leaves the previous colour in place.
            appbar!!.setBackgroundColor(Color.parseColor(ext_category.color))

        } catch (e: NullPointerException) {
            Log.e("Activitycatdetails", " $e")
        }

        val listNotes: ArrayList<Note> = db!!.getNotesByCategoryId(ext_category.id)
        displayData(listNotes)


        // thecatid is set in onCreate before the first onResume, so in the normal lifecycle this
        // branch runs and the else branch only logs.
        if (thecatid!=null) {
            Log.e("PrivateDiary", " catid update not null")
            ext_category = db!!.getCategoryById(thecatid!!.toLong())
            Log.e("PrivateDiary", " catname = ${ext_category.name}")
            // Sets the binding's toolbar as the action bar again, then puts the reloaded category
            // name on the collapsing toolbar in white, both collapsed and expanded.
            setSupportActionBar(binding.toolbar)

                binding.collapsingToolbarMain?.setCollapsedTitleTextColor(ContextCompat.getColor(mContext, R.color.white))
                binding.collapsingToolbarMain?.setExpandedTitleColor(ContextCompat.getColor(mContext, R.color.white))
                binding.collapsingToolbarMain?.setTitle(ext_category.name)

        }else{
            Log.e("PrivateDiary", " catid update = null")
        }
    }


    /**
     * Choosing yes deletes the category by id, shows a toast and finishes the activity, since the
     * category no longer exists. Choosing no only closes the dialog.
     */
    private fun deleteConfirmation() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(resources.getString(R.string.app_catdeletetitle))
        alertDialogBuilder.setMessage(resources.getString(R.string.app_catdeletemessage))
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.app_catdeleteyes)) { dialog, which ->
            db!!.deleteCategory(ext_category.id)
            Toasty.info(this, resources.getString(R.string.app_catdeleted), Toast.LENGTH_SHORT).show()

            finish()
        }
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.app_catdeleteno), null)
        alertDialogBuilder.show()
    }


    private fun showSortingChooser() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.choosesortingtitle))



        // The stored sort value is 1-based and the list index is 0-based. For example, a stored 3
        // preselects index 2.
        val checkedItem = Application.defaultSortCategory-1


        // Each of the four positions stores index + 1 (picking index 1 stores 2), reloads the
        // notes and rebuilds the list. Any other index only dismisses the dialog.
        builder.setSingleChoiceItems(sorting, checkedItem) { dialog, which ->
            when (which) {
                0 -> {
                    Application.defaultSortCategory = 1
                    displayData(db!!.getNotesByCategoryId(ext_category.id))
                }
                1 -> {
                    Application.defaultSortCategory = 2
                    displayData(db!!.getNotesByCategoryId(ext_category.id))
                }
                2 -> {
                    Application.defaultSortCategory = 3
                    displayData(db!!.getNotesByCategoryId(ext_category.id))
                }
                3 -> {
                    Application.defaultSortCategory = 4
                    displayData(db!!.getNotesByCategoryId(ext_category.id))
                }
            }
            dialog.dismiss()
        }

        val d = builder.create()
        d.show()
    }

    /**
     * Pauses the banner before the superclass pause, only when ads were set up.
     */
    override fun onPause() {
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    /**
     * Creates the adaptive banner inside the layout's ad container and starts loading it. This
     * runs only from the ad branch in onCreate.
     */
    private fun prepareAdmobBanner() {
        val adViewContainer = binding.adViewContainer
        admobAdsAdaptive = AdmobAdsAdaptive(mContext, adViewContainer)
        admobAdsAdaptive?.prepareAdmobBanner()

    }

    private fun prepareinterstitial(){
        interstitAdvertising = InterstitAdvertising(this, mContext)
    }

    /**
     * Does nothing when interstitials were never prepared.
     */
    fun showInterstitial() {
        if (interstitAdvertising != null) {
            interstitAdvertising!!.showInterstitial()
        }

    }


    /**
     * Loads the header with Glide. A stored user header path is used only if that file exists;
     * otherwise nothing is loaded. With no stored path, a random built-in image is chosen by night
     * mode. DiskCacheStrategy.RESOURCE caches the decoded, cropped image. The listeners return
     * false, so Glide still hands the image to the ImageView.
     */
    fun setHeaderBackgroundImage() {
        if (prefs.getUserHeaderImage()!!.isNotEmpty()) {
            val bgImage = File(prefs.getUserHeaderImage())
            if (bgImage.exists()) {
                Glide.with(this)
                    .load(bgImage)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean = false
                    })
                    .into(binding.headImageview!!)
            }
        } else {
            Log.e("HeaderImage ", "Image loaded")
            when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // random() picks a new image each time this runs, and it throws if the array
                    // is empty.
                    val randomImage = ConstantsArrays.imagesnight.random()
                    Glide.with(this)
                        .load(randomImage)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean = false

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(binding.headImageview!!)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    val randomImage = ConstantsArrays.images.random()
                    Glide.with(this)
                        .load(randomImage)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean = false

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(binding.headImageview!!)

                }
                // With undefined night mode, a fixed drawable is set as the view's background
                // through a CustomTarget, not as its image.
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    Glide.with(this)
                        .load(R.drawable.main_bgneu)
                        .centerCrop()
                        .into(object : CustomTarget<Drawable?>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable?>?
                            ) {
                                binding.headImageview!!.background = resource
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }
        }
    }

    /**
     * Collapses the app bar, optionally with animation, and sets exit-until-collapsed scroll
     * flags. It also tells the custom AppBarLayoutBehavior to stop scrolling. The app bar's
     * behavior must be an AppBarLayoutBehavior, or the cast throws.
     */
    private fun disableActionBarExpanding(animate: Boolean = false) {

        var params = binding.collapsingToolbarMain?.layoutParams as AppBarLayout.LayoutParams


        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        binding.collapsingToolbarMain?.layoutParams = params


        binding.appbar?.setExpanded(false, animate)
        val layoutParams = binding.appbar?.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = layoutParams.behavior as AppBarLayoutBehavior
        appBarLayoutBehavior.setShouldScroll(false)
        mIsAppBarExpandEnabled = false
    }

    /**
     * In landscape, the ENTER_ALWAYS and ENTER_ALWAYS_COLLAPSED flags bring the bar back collapsed
     * on any downward scroll. Portrait uses exit-until-collapsed. The bar opens only when expand
     * is true, and then the behavior is allowed to scroll again.
     */
    private fun enableActionBarExpanding(expand: Boolean) {


        var params = binding.collapsingToolbarMain?.layoutParams as AppBarLayout.LayoutParams
        val orientation: Int = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            binding.collapsingToolbarMain?.layoutParams = params
        } else {

            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            binding.collapsingToolbarMain?.layoutParams = params
        }

        if (expand) {
            binding?.appbar?.setExpanded(true)
        }
        val layoutParams = binding.appbar?.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = layoutParams.behavior as AppBarLayoutBehavior
        appBarLayoutBehavior.setShouldScroll(true)
        mIsAppBarExpandEnabled = true
    }

    /**
     * Offers three choices. Showing ads reopens the consent form through checkConsent. Going pro
     * starts the subscription screen with FLAG_ACTIVITY_CLEAR_TOP. The basic choice just closes
     * the dialog. Each button dismisses the dialog first.
     */
    fun customdialog() {
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val dialog_showads = dialog.findViewById<View>(R.id.showadsbutton) as MaterialButton
        val dialog_proversion = dialog.findViewById<View>(R.id.proversionbutton) as MaterialButton
        val dialog_basic = dialog.findViewById<View>(R.id.basicappbutton) as MaterialButton
        dialog_showads.setOnClickListener { dialog.dismiss()


            checkConsent.loadFormoptionsfromUserlink()



        }
        dialog_proversion.setOnClickListener {
            dialog.dismiss()
            val testIntent = Intent(this, SubscriptionActivityMulti::class.java)
            testIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(testIntent)
        }
        dialog_basic.setOnClickListener {
            dialog.dismiss();
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must pick a button. The remaining demo count is
     * formatted into the message. OK opens the editor choice only when the count is above zero.
     * Any exception while building the dialog is printed and no dialog appears.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)



                // The options button opens the consent and pro dialog, then closes this one.
                builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->
                    customdialog()
                    dialog.dismiss()
                }

            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                if (remainingcoins > 0) {
                    dialog.dismiss()

                    EditorChoiceDialog(ext_category)

                } else {
                    dialog.dismiss()
                }
            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the dialog first, then wires both buttons. Each button starts its editor with the
     * given category under EXTRA_OBJCT and then closes the dialog. A null category is passed
     * through as a null extra.
     */
    fun EditorChoiceDialog(ext_categorydialog : Category?){
        val builder = AlertDialog.Builder(this)
        val layoutInflater = layoutInflater
        val dialogview = layoutInflater.inflate(R.layout.dialog_editorchoice,null)
        val standardButton = dialogview.findViewById<MaterialButton>(R.id.standartbutton)
        val advancedButton = dialogview.findViewById<MaterialButton>(R.id.advancedbutton)

        builder.setView(dialogview)

        val alertDialog = builder.create()
        alertDialog.show()

        standardButton.setOnClickListener {
            val intent = Intent(this, ActivityNoteEdit::class.java)
            intent.putExtra(EXTRA_OBJCT, ext_categorydialog)
            startActivity(intent)
            alertDialog.dismiss()
        }
        advancedButton.setOnClickListener {
            val intent = Intent(this, ActivityEditNoteRichText::class.java)
            intent.putExtra(EXTRA_OBJCT, ext_categorydialog)
            startActivity(intent)
            alertDialog.dismiss()
        }
    }

    companion object {
        /**
         * The same key is used to receive the category here and to pass it to ActivityCategoryEdit
         * and to both editors.
         */
        const val EXTRA_OBJCT = "app.lanveto.privatdiary.EXTRA_OBJECT_CATEGORY"
        private const val LOG_TAG = "ADS"
    }
}
