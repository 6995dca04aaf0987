/*
 * Shows the notes of one diary category in a list under a collapsing header, and lets the user
 * add, open, sort, edit or delete within that category. onCreate reads the Category passed in the
 * intent, sets up ads only for unpurchased installs whose consent check reports ads as serving,
 * picks a header image and wires the add button. onResume then reloads the category from the
 * database and calls loadall, which reads the notes on the IO dispatcher and rebuilds the adapter
 * on the main thread. The floating button leads either through a trial dialog or straight to a
 * dialog that chooses between the plain and rich-text editors. List taps pick the editor from the
 * note's crypted value and count opens toward an interstitial ad, with state shared through the
 * activity's fields, Prefs, SharedPref and two SharedPreferences files.
 */
package app.lanveto.privatdiary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.app.Dialog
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lanveto.privatdiary.adapter.NotesModelAdapter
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for a single category. It must be started with a Category under EXTRA_OBJCT; onCreate
 * casts that extra directly, so starting it without one fails at creation.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class ActivityCategoryDetails : AppCompatActivity() {

    private var db: DatabaseManager? = null
    private lateinit var binding: ActivityCategoryDetailsActiveBinding
    var recyclerView: RecyclerView? = null
    lateinit var mAdapter: NotesModelAdapter
    /**
     * Integer copy of the category id, taken once in onCreate; onResume uses it to fetch the
     * category again by id.
     */
    private var thecatid : Int? = null
    private var menu: Menu? = null

    /**
     * Notes currently bound to the list. loadall replaces this list on each reload rather than
     * changing it in place.
     */
    var thedataset = ArrayList<Note>()
    var msearchList = ArrayList<Note>()

    /**
     * The category shown. It is first read from the intent and then replaced with a fresh database
     * copy on every onResume, so changes made in the category editor appear on return.
     */
    private lateinit var ext_category : Category
    private var lyt_not_found: LinearLayout? = null

    private var interstitAdvertising: InterstitAdvertising? = null
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    private var toolbar: Toolbar? = null
    private var head_imageview: ImageView? = null

    /**
     * Read nowhere else in this class.
     */
    private  var loadallnotes: Boolean = true

    private var coordinatorlayout: CoordinatorLayout? = null
    private var head_image: LinearLayout? = null
    private var floatingActionButton: FloatingActionButton? = null
    /**
     * Labels for the sort dialog, loaded from R.array.choose_sorting in onCreate. Row index i maps
     * to Application.defaultSortCategory value i + 1.
     */
    lateinit var sorting: Array<String>

    /**
     * Tracks whether enableActionBarExpanding or disableActionBarExpanding ran last.
     */
    private var mIsAppBarExpandEnabled = false

    private var no_item: TextView? = null
    private var actionBar: ActionBar? = null
    private var appbar: AppBarLayout? = null

    private  lateinit var prefs: Prefs
    lateinit var mContext: Context

    /**
     * Not assigned anywhere in this class.
     */
    var mVideoController: VideoController? = null
    private lateinit var checkConsent : CheckConsent
    private  var sharedPref: SharedPref? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any findViewById call below,
        // because those lookups search the layout installed here.
        binding = ActivityCategoryDetailsActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        coordinatorlayout = findViewById<View>(R.id.coordinatorlayout) as CoordinatorLayout

        db = DatabaseManager(this)
        this.prefs = Prefs(this)

        mContext = this

        prefs = Prefs(this)
        checkConsent = CheckConsent((this), mContext)

        // Called here with its result ignored. The same getter supplies the remaining trial count
        // to showTrialDialog when the add button is tapped.
        prefs.getDemoAppCount()
        // Ads are prepared only when the app is not purchased and the consent check reports ads as
        // serving. Otherwise admobAdsAdaptive and interstitAdvertising stay null, and the pause,
        // resume and interstitial calls further down then do nothing.
        if(!prefs.isPurchased) { // NOT PURCHASED YET
            if (checkConsent.AdsAreServing()) {
                prepareAdmobBanner()
                prepareinterstitial()
            }
        }

        // Runs before the category is read, because it depends only on Prefs, the night-mode
        // setting and the binding.
        setHeaderBackgroundImage()

        sorting = resources.getStringArray(R.array.choose_sorting)
        sharedPref = SharedPref(this)
        // The category has to be assigned here, ahead of initToolbar, which reads its name for the
        // title.
        ext_category = intent.getSerializableExtra(EXTRA_OBJCT) as Category
        thecatid = ext_category.id.toInt()
        iniComponent()

        setCategoryView()
        initToolbar()

        val sharedPreferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
        // The key defaults to true, so the hint appears on a fresh install.
        val isFirstRun = sharedPreferences.getBoolean("isFirstRunscnakcats", true)
        // The snackbar is indefinite, and the flag is cleared only inside its OK action. If the
        // user leaves without tapping OK, the hint comes back the next time the activity is
        // created.
        if (isFirstRun) {
         val snackbar = Snackbar.make(coordinatorlayout!!, resources.getString(R.string.snackbarnewcattext), Snackbar.LENGTH_INDEFINITE).setActionTextColor(
             Color.YELLOW
         ).setAction(resources.getString(R.string.ok)) {

             val editor = sharedPreferences.edit()
             editor.putBoolean("isFirstRunscnakcats", false)
             editor.apply()
         }
            val sbView = snackbar.view
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            sbView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black))
            // Six lines leave room for the longer hint text, which a snackbar would otherwise cut
            // short.
            textView.maxLines = 6 // show multiple line
            textView.setTextColor(Color.WHITE)
            snackbar.show()
        }

        floatingActionButton = findViewById<View>(R.id.fab) as FloatingActionButton
        // Three cases: unpurchased and ads not serving opens the trial dialog with the remaining
        // count; unpurchased with ads serving opens the editor choice directly; purchased opens
        // the editor choice. The two if blocks each read isPurchased on their own.
        floatingActionButton!!.setOnClickListener {
            if(!prefs.isPurchased){ // NOT PURCHASED YET
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())
                }
                else{
                    EditorChoiceDialog(ext_category)
                }
            }

            if(prefs.isPurchased){// PRO VERSION - PURCHASED
                EditorChoiceDialog(ext_category)
            }
        }
    }

    /**
     * Chooses the header image. A stored custom path is loaded through Glide only if the file
     * still exists, so a path to a deleted file leaves the header as it is. With no stored path,
     * the night-mode bits pick a random image from ConstantsArrays.imagesnight or
     * ConstantsArrays.images, or a fixed drawable when the mode is undefined.
     */
    fun setHeaderBackgroundImage(){

        val userHeaderImage = prefs.getUserHeaderImage()!!
        if(userHeaderImage.isNotEmpty()) {
            val userHeaderImage = prefs.getUserHeaderImage()
            val file = File(userHeaderImage)
            if(file.exists()) {

               val builder = Glide.with(this)
                    .load(file)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                // Both callbacks return false, which tells Glide to carry on with its normal
                // handling. On success the drawable is therefore still placed into the ImageView.
                builder.listener(object : RequestListener<Drawable> {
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

            Log.e("HeaderImage " , "Image loaded" )
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so exactly one of
            // the three branches matches.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {

                Configuration.UI_MODE_NIGHT_YES -> {
                    val builder = Glide.with(this)
                        .load(ConstantsArrays.imagesnight.random())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    builder.listener(object : RequestListener<Drawable> {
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

                Configuration.UI_MODE_NIGHT_UNDEFINED -> {

                    // This branch differs from the other two: it sets the drawable as the view's
                    // background through a CustomTarget rather than as its image, and
                    // onLoadCleared leaves the background in place.
                    Glide.with(this)
                        .load(R.drawable.main_bgneu)
                        .centerCrop()
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                binding.headImageview!!.setBackground(resource)
                            }
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
                Configuration.UI_MODE_NIGHT_NO -> {

                    val builder = Glide.with(this)
                        .load(ConstantsArrays.images.random())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    builder.listener(object : RequestListener<Drawable> {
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
            }
        }
    }


    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
        // This sets the support action bar title. onResume then sets the collapsing toolbar title,
        // which is the one that shows in the expanded and collapsed header.
        actionBar!!.title = ext_category.name
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_delete_cat -> {
                // A category can be deleted only when it has no notes. For example, a category
                // holding 3 notes shows the "not empty" snackbar and nothing is deleted.
                if (db!!.getNotesByCategoryId(ext_category.id).size == 0) {
                    deleteConfirmation()
                } else Snackbar.make(
                    binding.recyclerView,
                    resources.getString(R.string.app_catnotempty),
                    Snackbar.LENGTH_SHORT
                ).show()
                return true
            }

            R.id.action_edit_cat -> {
                // The edited category is not returned here. onResume reloads it from the database
                // by id instead.
                val intent = Intent(this, ActivityCategoryEdit::class.java)
                intent.putExtra(EXTRA_OBJCT, ext_category)
                startActivity(intent)
                return true
            }

            R.id.action_sortingneu -> {
                showSortingChooser()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The menu is kept in a field so it stays reachable after creation.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_activity_category, menu)
        return true
    }


    override fun onResume() {
        super.onResume()
        Log.e("PrivateDiary", " ActivityCategoryDetails on resume")
        // admobAdsAdaptive is null when ads were never prepared, so the banner is resumed only if
        // it exists.
        if(admobAdsAdaptive != null){
            admobAdsAdaptive!!.resume()
        }

        ext_category = db!!.getCategoryById(ext_category.id)
        try {
            // The stored colour string is parsed into the app bar background. A
            // NullPointerException from this step is logged, and the screen goes on without the
            // colour.
            appbar!!.setBackgroundColor(Color.parseColor(ext_category.color))

        }catch(e: NullPointerException){
            Log.e("Activitycatdetails", " " + e )

        }
        // Reloading on every resume means notes added or edited in the editor activities show up
        // when the user comes back.
        loadall(0,false)

        // thecatid is set in onCreate before the first onResume, so this branch is the one
        // normally taken.
        if (thecatid != null ) {
            Log.e("PrivateDiary" , " catid update not null")
            ext_category = db!!.getCategoryById(thecatid!!.toLong())
            Log.e("PrivateDiary" , " catname = " + ext_category.name)
            // Both title colours are set to white so the category name stays readable over the
            // header image, whether the toolbar is expanded or collapsed.
            setSupportActionBar(binding.toolbar)
            // Set the dynamically changeable toolbar title color
            binding.collapsingToolbarMain?.setCollapsedTitleTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            // Set the expanded state title color
            binding.collapsingToolbarMain?.setExpandedTitleColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            binding.collapsingToolbarMain?.title = ext_category.name

        } else{
            Log.e("PrivateDiary" , " catid update = null")
        }
    }

    private fun deleteConfirmation() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(resources.getString(R.string.app_catdeletetitle))
        alertDialog.setMessage(resources.getString(R.string.app_catdeletemessage))
        // Deletes the category by id, shows a toast and finishes. Because deletion is offered only
        // when the category has no notes, no notes are left pointing at a removed category.
        alertDialog.setPositiveButton(resources.getString(R.string.app_catdeleteyes)) { _, _ ->
            db!!.deleteCategory(ext_category.id)
            Toasty.info(
                this,
                resources.getString(R.string.app_catdeleted),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
        // A null listener only closes the dialog.
        alertDialog.setNegativeButton(resources.getString(R.string.app_catdeleteno), null)
        alertDialog.show()
    }

    private fun setCategoryView() {
    }

     /**
      * Finds the empty-state text and the app bar. The app bar reference is needed before onResume
      * colours it.
      */
     private fun iniComponent() {
         no_item       = findViewById<View>(R.id.no_item) as TextView

        appbar        = findViewById<View>(R.id.appbar) as AppBarLayout


         // The custom typeface is applied only when the app-wide font switch is on.
         if (Application.fontActive){

             no_item!!.typeface = Tools.getTypeface(this, "Roboto_Regular.ttf")
         }

    }

    override fun onPause() {
        // The banner is paused before the superclass call, mirroring onResume, where it is resumed
        // after the superclass call.
        admobAdsAdaptive?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun prepareAdmobBanner() {

        // The banner is placed inside adViewContainer in the binding, so this must run after the
        // binding is inflated.
        admobAdsAdaptive = AdmobAdsAdaptive(mContext, binding.adViewContainer)
        admobAdsAdaptive!!.prepareAdmobBanner()
    }

    private fun prepareinterstitial() {

            interstitAdvertising = InterstitAdvertising(this, mContext)

    }

    fun showInterstitial() {
        // This does nothing when interstitials were never prepared, which covers purchased
        // installs and installs where the consent check reports ads as not serving.
        if(interstitAdvertising != null){
            interstitAdvertising!!.showInterstitial()
        }
    }

    /**
     * Offered from the trial dialog. The three buttons each dismiss the dialog first: one reopens
     * the ad-consent options, one opens the subscription screen, and one simply keeps the basic
     * version.
     */
    fun customdialog() {
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val buttonshowadditionalads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val buttongotopremium = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val buttonholdbasicappversion = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        buttonshowadditionalads.setOnClickListener {
            dialog.dismiss()


            checkConsent.loadFormoptionsfromUserlink()


        }

        buttongotopremium.setOnClickListener {
            dialog.dismiss()
           val premiumdialogintend = Intent((this), SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing subscription screen in the task
            // rather than stacking a second copy.
            premiumdialogintend.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(premiumdialogintend)
        }

        buttonholdbasicappversion.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Explains the free trial with the remaining count filled into the message. The dialog cannot
     * be cancelled, so the user must pick one of its two buttons.
     */
    fun showTrialDialog(remainingcoins: Int){
        try {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.free_trial_version)
            builder.setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info),
                    remainingcoins
                )
            )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog, _ ->
                customdialog()
                dialog.dismiss()
            }

            builder.setPositiveButton(
                resources.getString(R.string.ok)
            ) { dialog, _ ->
                if(remainingcoins > 0) {
                    dialog.dismiss()

                    EditorChoiceDialog(ext_category)
                } else
                dialog.dismiss()
            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
        /**
         * Lets the user pick the plain editor (ActivityNoteEdit) or the rich-text editor. Both
         * receive the category under EXTRA_OBJCT so the new note is filed in it.
         */
        fun EditorChoiceDialog(ext_categorydialog : Category) {
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_editorchoice, null)
            val standartbutton = dialogView.findViewById<MaterialButton>(R.id.standartbutton)
            val advancedbutton = dialogView.findViewById<MaterialButton>(R.id.advancedbutton)
            builder.setView(dialogView)

            val dialog: AlertDialog = builder.create()
            dialog.show()


            standartbutton.setOnClickListener {
                val intent = Intent(this, ActivityNoteEdit::class.java).apply {
                    putExtra(EXTRA_OBJCT, ext_categorydialog)
                }
                startActivity(intent)
                dialog.dismiss()
            }

            advancedbutton.setOnClickListener {
                val intent = Intent(this, ActivityEditNoteRichText::class.java).apply {
                    putExtra(EXTRA_OBJCT, ext_categorydialog)
                }

                startActivity(intent)
                dialog.dismiss()

            }

        }

    /**
     * Binds the adapter that loadall just created, attaches the click listeners and toggles the
     * empty-state layout. It binds thedataset, which loadall assigns just before calling it.
     */
    fun setAdapterData(theData: ArrayList<Note>) {
        mAdapter.setDataSet(thedataset)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : NotesModelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, model: Note) {
                // The crypted value decides the editor. "", "0" and "1" open the plain editor,
                // while "8" and "9" open the rich-text editor. Any other value opens nothing, but
                // the counter below still advances.
                when (model.crypted) {
                    "" , "0"  ,"1" -> {
                        val intent =
                            Intent(this@ActivityCategoryDetails.mContext, ActivityNoteEdit::class.java)
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        startActivity(intent)
                    }

                    "8", "9" ->{
                        val intent =
                            Intent(this@ActivityCategoryDetails.mContext, ActivityEditNoteRichText::class.java)
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        startActivity(intent)
                    }

                }

                val countPreferences = mContext.getSharedPreferences("Interstitad", Context.MODE_PRIVATE)
                // Trace from a fresh install: the first tap reads the default 1 and stores 2, the
                // second stores 3, the third stores 4, and the fourth reads 4, stores 1 and shows
                // the ad.
                val countershowinterstitial = countPreferences.getInt("countereditnote", 1)
                if (countershowinterstitial == 4) {

                    // Every fourth opened note shows the interstitial; the counter starts over at 1
                  val editor = countPreferences.edit()
                    editor.putInt("countereditnote", 1)
                    editor.apply()

                    showInterstitial()

                }else{
                    // COUNTER IST NICHT 4 => SPEICHERE NUR DEN NEUEN WERT
                    val editor = countPreferences.edit()
                    editor.putInt("countereditnote", (countershowinterstitial + 1))
                    editor.apply()

                }

            }
        })

        // on item list long clicked
        mAdapter.setOnItemLongClickListener(object : NotesModelAdapter.OnItemLongClickListener {
            override fun onItemLongClick(view: View?, model: Note) {
            }
        })

        // The count comes from the adapter just bound. For example, an empty category yields 0 and
        // shows the "not found" layout.
        if (mAdapter.itemCount == 0) {
            binding.noitem.lytNotFound.visibility = View.VISIBLE
        } else {
            binding.noitem.lytNotFound.visibility = View.GONE
        }
    }

    private fun showSortingChooser(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.choosesortingtitle))

        // The stored sort value runs from 1 to 4, and the dialog rows run from 0 to 3. For
        // example, a stored 3 preselects row 2. A stored 0 gives -1, which AlertDialog treats as
        // no row checked.
        val sortindex: Int = Application.defaultSortCategory -1

        builder.setSingleChoiceItems(sorting, sortindex
        ) { dialog, which ->
            when(which){
                0 ->{
                    Application.defaultSortCategory = 1
                    loadall(0,false)

                }
                1 ->{
                    Application.defaultSortCategory = 2
                    loadall(0,false)

                }
                2 ->{
                    Application.defaultSortCategory = 3
                    loadall(0,false)

                }
                3 ->{
                    Application.defaultSortCategory = 4
                    loadall(0,false)

                }

            }
            dialog.dismiss()
        }
        val alert = builder.create()
        alert.show()

    }

    fun loadall(theid: Int, loadByDate: Boolean, thedate: Long = 0) {

        // The database is read on the IO dispatcher, and the adapter is only touched back on Main.
        // Each call builds a new adapter rather than updating the old one. mAdapter is lateinit
        // and first assigned here, so setAdapterData must not run before the first loadall. The
        // activity's scope cancels the load when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // A null result from the database is turned into an empty list, so the adapter always
            // receives a list.
            val notes = readAllCatNotesfromDB() ?: ArrayList()
            withContext(Dispatchers.Main) {
                thedataset = notes
                mAdapter = NotesModelAdapter(mContext, thedataset)
                setAdapterData(thedataset)
            }
        }
    }

    /**
     * Runs on the IO dispatcher from loadall. It creates the DatabaseManager if it is missing,
     * reads the notes of the current category, and logs a null result rather than replacing it;
     * loadall handles the null.
     */
    fun readAllCatNotesfromDB(): ArrayList<Note>? {
        if (db == null)
            db = DatabaseManager(mContext)

        val notesList = db!!.getNotesByCategoryId(ext_category.id)
        Log.e("Noteitems" , " getting noteitems")
        if (notesList == null){
            Log.e("Noteitems" , " are null" )
        }

        return notesList
    }

    /**
     * Picasso version of the header loader. A stored background file that exists is loaded at up
     * to 600 by 400. With no stored file, the night-mode branches pick a drawable, and the day
     * branch uses a 600 by 300 size.
     */
    fun setHeadImage(){
        val userBackground = sharedPref!!.getUserBackground()!!
        if(userBackground.isNotEmpty()) {
            val userBackground = sharedPref!!.getUserBackground()
            val file = File(userBackground)
            if(file.exists()){

                Picasso.get()
                    .load(file)
                    .resize(600, 400).centerInside()
                    .into(object : Target {
                        override fun onBitmapLoaded(
                            bitmap: Bitmap,
                            from: Picasso.LoadedFrom
                        ) {
                            head_image!!.background = BitmapDrawable(resources, bitmap)
                        }

                        // Failures and the placeholder stage are ignored, so the background stays
                        // as it was when loading fails.
                        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {}
                        override fun onPrepareLoad(placeHolderDrawable: Drawable) {}
                    })
            }
        }else{



            // Instead, this case will determine the night mode to apply
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {

                Configuration.UI_MODE_NIGHT_YES ->{

                    Picasso.get()
                        .load(R.drawable.main_bgneu_night)
                        .resize(600, 400).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(
                                bitmap: Bitmap,
                                from: Picasso.LoadedFrom
                            ) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {}
                            override fun onPrepareLoad(placeHolderDrawable: Drawable) {}
                        })

                    Log.e("NightMode" , " Navheader is on now" )
                }

                Configuration.UI_MODE_NIGHT_NO ->{

                    Picasso.get()
                        .load(R.drawable.main_bgneu)
                        .resize(600, 300).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(
                                bitmap: Bitmap,
                                from: Picasso.LoadedFrom
                            ) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {}
                            override fun onPrepareLoad(placeHolderDrawable: Drawable) {}
                        })
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED ->{

                    Picasso.get()
                        .load(R.drawable.main_bgneu)
                        .resize(600, 400).centerInside()
                        .into(object : Target {
                            override fun onBitmapLoaded(
                                bitmap: Bitmap,
                                from: Picasso.LoadedFrom
                            ) {
                                head_image!!.background = BitmapDrawable(resources, bitmap)
                            }

                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {}
                            override fun onPrepareLoad(placeHolderDrawable: Drawable) {}
                        })
                }
            }
            // Runs only in the branch where no background was stored, so the stored value stays
            // empty afterwards.
            sharedPref!!.setUserBackground("")
        }
    }

    @SuppressLint("RestrictedApi")
    private fun disableActionBarExpanding(animate: Boolean = false) {
        val params =   binding.collapsingToolbarMain?.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        binding.collapsingToolbarMain?.layoutParams = params
        binding.appbar?.setExpanded(false, animate)
        val appbarParams = binding.appbar?.layoutParams as CoordinatorLayout.LayoutParams
        (appbarParams.behavior as AppBarLayoutBehavior).shouldScroll = false
        mIsAppBarExpandEnabled = false


    }

    @SuppressLint("RestrictedApi")
    private fun enableActionBarExpanding(expand: Boolean) {

        val params = binding.collapsingToolbarMain?.layoutParams as AppBarLayout.LayoutParams
        // In landscape the header uses ENTER_ALWAYS with ENTER_ALWAYS_COLLAPSED, so scrolling down
        // brings back only the collapsed toolbar. In other orientations it exits until collapsed,
        // as in the disabled state.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                binding.collapsingToolbarMain?.layoutParams = params


            }
            else -> {
                params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                binding.collapsingToolbarMain?.layoutParams = params

            }
        }


        // The header is expanded only when asked. Scrolling is then re-enabled through the
        // behaviour in either case.
        if (expand) {
            binding.appbar?.setExpanded(true)
        }

        val appbarParams = binding.appbar?.layoutParams as CoordinatorLayout.LayoutParams
        (appbarParams.behavior as AppBarLayoutBehavior).shouldScroll = true
        mIsAppBarExpandEnabled = true
    }

    companion object {
        /**
         * One key for both directions: it reads the incoming Category in onCreate and passes the
         * category on to the category editor and both note editors.
         */
        const val EXTRA_OBJCT = "app.lanveto.privatdiary.EXTRA_OBJECT_CATEGORY"
        private const val LOG_TAG = "ADS"

    }
}
