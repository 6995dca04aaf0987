/*
 * Shows the diary's notes in a RecyclerView, with a horizontal strip of category chips, a search
 * box in the action bar and a sort chooser dialog. onAttach stores the context that onCreateView
 * then uses to build the preferences, consent helper, database manager and, for users who have not
 * purchased, the interstitial ad helper. loadall reads the notes on an IO coroutine and hands them
 * to setAdapterData on the main thread, which builds the adapter and routes clicks to the plain or
 * rich text editor by the note's crypted value. The same loadall runs on resume, after a sort
 * choice and whenever the search query is cleared, so the list returns to the full set.
 */
package app.lanveto.privatdiary.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.CalendarActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.adapter.NotesModelAdapter
import app.lanveto.privatdiary.admobstuff.AdmobAdsAdaptive
import app.lanveto.privatdiary.admobstuff.InterstitAdvertising
import app.lanveto.privatdiary.constentstuff.CheckConsent
import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.FragmentNoteBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import app.lanveto.privatdiary.utils.Tools
import com.apg.mobile.roundtextview.BadgeView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FragmentNote : Fragment() {
    /**
     * Labels for the sort dialog, loaded from a string array in onCreateView; position i in the
     * dialog maps to Application.defaultSort i + 1.
     */
    internal lateinit var sorting: Array<String>


    internal var view: View? = null
    internal lateinit var adRequest: AdRequest
    internal var mVideoController: VideoController? = null
    internal var catnames = ArrayList<String>()
    lateinit var mAdapter: NotesModelAdapter
    var recyclerView: RecyclerView? = null
    /**
     * Last full note list read from the database; loadall reuses it unchanged when called with a
     * non-zero id or loadByDate set.
     */
    var thedataset = ArrayList<Note>()
    /**
     * Result of the latest non-empty search query, shown in place of the full list while the query
     * has text.
     */
    var msearchList = ArrayList<Note>()
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private lateinit var binding: FragmentNoteBinding
    private var checkConsent: CheckConsent? = null


    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin

    private var db: DatabaseManager? = null

    private var interstitAdvertising: InterstitAdvertising? = null


    private var menu: Menu? = null

    private var searchView: SearchView? = null

    private lateinit var mContext: Context
    /**
     * Categories shown as chips; empty until read from the database when the horizontal strip is
     * enabled.
     */
    private var catitems: List<Category> = ArrayList()
    private var loadallnotes = true


    private lateinit var prefs: Prefs


    /**
     * Does nothing for purchased users or when no interstitial helper was created, because the
     * safe call skips a null helper.
     */
    fun showInterstitial() {
        if (!prefs.isPurchased) {
            interstitAdvertising?.showInterstitial()
        }
    }

    fun prepareinterstitial() {
        interstitAdvertising = InterstitAdvertising(requireActivity(), mContext)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.i("onActivityCreated called")
        prepareAdmobBanner()
    }

    override fun onResume() {
        super.onResume()
        loadall(0, false)
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.resume()
        }
        // createSlider only appends chips, so the container is cleared first to avoid duplicates.
        // The categories are read again, so renamed or deleted ones and the note counts are current.
        binding.sliderContent.removeAllViews()
        if (prefs.showHorizontalCats) catitems = db!!.allCategory
        createSlider(catitems)
    }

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
     * The search view starts collapsed; expanding it hides every other menu item, and losing focus
     * collapses it and clears the query.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_fragment_note, menu)
        val searchItem = menu.findItem(R.id.action_search)

        val actionView = menu.findItem(R.id.action_search).actionView
        searchView = actionView as SearchView
        searchView!!.isIconified=false
        searchView!!.queryHint = getString(R.string.app_searchnotes)

        // Clearing the query with submit set to false fires onQueryTextChange with an empty
        // string, which reloads the full list.
        searchView!!.setOnQueryTextFocusChangeListener { _, queryTextFocused ->
            if (!queryTextFocused) {
                searchItem.collapseActionView()
                searchView!!.setQuery("", false)
            }
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true without doing anything, because filtering already happens on every
            // text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                Log.e("PrivateDiary", " the query is " + query)
                // Any non-empty text queries the database directly, so each keystroke runs a fresh
                // search rather than filtering the current list.
                if (query.length != 0) {
                    msearchList = searchItems(query)
                    if (msearchList.isNotEmpty()) {
                        Log.e("PrivateDiary", " list size is " + msearchList.size)
                        mAdapter.setDataSet(msearchList)

                    }else{
                        // No matches passes null to the adapter instead of an empty list.
                        mAdapter.setDataSet(null)
                    }
                } else {
                    loadallnotes = true
                    loadall(0, false)
                }
                return true
            }

        });
        searchView!!.setOnSearchClickListener { _ ->
            setItemsVisibility(
                menu,
                searchItem,
                false
            )
        }
        searchView!!.setOnCloseListener {
            setItemsVisibility(menu, searchItem, true)
            Log.e("PrivateDiary", " Closing search")

            loadallnotes = true
            loadall(0, false)

            // Returning false lets the SearchView run its default close handling after the list is
            // reloaded.
            false
        }

        searchView!!.onActionViewCollapsed()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns the database matches, or an empty list when the query throws an SQLiteException, so
     * the caller never receives null from this path.
     */
    private fun searchItems(searchTerm: String): ArrayList<Note> {
        val itemsarraylist= ArrayList<Note>()
        try {
            return db!!.searchAllNotes(searchTerm)
        } catch (e: SQLiteException) {
            Log.e("PrivateDiary", "Content cannot be prepared probably a DB issue.", e)
            return itemsarraylist
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        when (id) {
            R.id.action_planner -> {
                val theintent=Intent(activity,CalendarActivity::class.java)
                requireActivity().startActivity(theintent)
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
     * Shows or hides items of Action Bar.
     *
     * @param menu the menu whose items are changed
     * @param exception the item not to perform the action on
     * @param visible true if it should be visible, false, if not
     */
    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        // Compared by identity, so only the given item keeps its current visibility.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }

    private fun showSortingChooser() {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(resources.getString(R.string.choosesortingtitle))

        // Defaults are 1-based while dialog positions are 0-based, so defaultSort 3 preselects the
        // third entry; a value outside 1 to 6 leaves the preselection outside the list range.
        var checkvalue=Application.defaultSort-1
        builder.setSingleChoiceItems(sorting, checkvalue,
            DialogInterface.OnClickListener { dialogInterface, i ->
                when (i) {
                    0 -> {
                        // Each choice stores its position plus one, for example the fourth entry
                        // stores 4, then rebuilds the list before the dialog is dismissed.
                        Application.defaultSort = 1
                        loadall(0, false)
                    }
                    1 -> {
                        Application.defaultSort = 2
                        loadall(0, false)
                    }
                    2 -> {
                        Application.defaultSort = 3
                        loadall(0, false)
                    }
                    3 -> {
                        Application.defaultSort = 4
                        loadall(0, false)
                    }
                    4 -> {
                        Application.defaultSort = 5
                        loadall(0, false)
                    }
                    5 -> {
                        Application.defaultSort = 6
                        loadall(0, false)
                    }
                }
                dialogInterface.dismiss()
            })

        val dialog = builder.create()

        dialog.show()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the container passed to onCreateView is not used for
        // layout parameters.
        binding = FragmentNoteBinding.inflate(layoutInflater, null, false)
        view = binding.root
        sorting = resources.getStringArray(R.array.choose_sorting)
        prefs = Prefs(requireActivity())
        // mContext is assigned in onAttach, which the framework calls before onCreateView, so the
        // lateinit is already set here.
        consentFunctionsKotlin =
            ConsentFunctionsKotlin(mContext)

        prefs.demoAppCount
        if (!prefs.isPurchased) {

            // The interstitial helper is created only when ads are serving at this moment;
            // otherwise it stays null and showInterstitial is a no-op.
            if (consentFunctionsKotlin.AdsAreServing()) prepareinterstitial()
        }
        db = DatabaseManager(mContext)

        setHasOptionsMenu(true)

        if (Application.fontActive) {
            val customfont = Tools.getTypeface(requireActivity(), "Roboto_Regular.ttf")
            binding.noitem.noItem.typeface = customfont
        }

        recyclerView = view!!.findViewById(R.id.recyclerView)


        // With the strip disabled it is hidden and catitems stays empty, so the rebuild in
        // onResume adds no chips.
        if (!prefs.showHorizontalCats) {
            Log.e("PrivateDiary", " Cats are hidden on start")
            binding.sliderContent.visibility = View.GONE
        } else {
            binding.sliderContent.visibility = View.VISIBLE
            catitems=db!!.allCategory
            createSlider(catitems)


        }

        return view
    }


    /**
     * Inflates one chip per category, labels it with the name and a compact note count, and opens
     * the category details screen on tap.
     */
    fun createSlider(categoryItems: List<Category>) {
        val inflater = LayoutInflater.from(mContext)
        // Items.
        for (category in categoryItems) {
            val fl = inflater.inflate(R.layout.listview_slider_chip, null) as FrameLayout


            // Item.
            val row = fl.findViewById<View>(R.id.category_chip) as BadgeView
            row.setBadgeMainText(category.name)
            row.setBadgeSubText(
                formatValue(
                    db!!.getNotesCountByCategoryId(category.id).toDouble()
                )
            )
            // The stored color must be a string that Color.parseColor accepts, such as a hex value
            // with a leading hash, or it throws IllegalArgumentException.
            row.setBgColor(Color.parseColor(category.color))
            row.setOnClickListener {
                val intent = Intent(this@FragmentNote.activity, ActivityCategoryDetails::class.java)
                intent.putExtra(ActivityCategoryDetails.EXTRA_OBJCT, category)
                    startActivity(intent)
            }


            binding.sliderContent!!.addView(fl)

        }

        // The whole strip fades in from transparent to opaque over 500 milliseconds each time it
        // is rebuilt.
        binding.sliderContent!!.alpha = 0f
        binding.sliderContent!!.animate().alpha(1f).setDuration(500).start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        try {
            // Keeps this fragment instance across configuration changes; the IllegalStateException
            // the framework can throw here is caught and printed.
            retainInstance = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    /**
     * Creates the database manager on demand, so this also works if it runs before onCreateView
     * has set it up.
     */
    fun readAllNotesfromDB():ArrayList<Note>?{
        if(db==null){
            db = DatabaseManager(mContext)
        }
        val items=db!!.allNotes

        Log.e("Noteitems", " getting noteitems")
        if (items == null) {
            Log.e("Noteitems", " are null")
        }

        return items

    }

    /**
     * Only the call with theid 0 and loadByDate false rereads the database; every call builds a
     * new adapter on the main thread from thedataset.
     */
    fun loadall(theid: Int, loadByDate: Boolean, thedate: Long=0) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!loadByDate && theid == 0) {
                    // A null result makes the non-null assertion throw inside the try, so the
                    // exception is printed and thedataset keeps its previous contents.
                    thedataset =readAllNotesfromDB()!!

                }
                withContext(Dispatchers.Main) {
                    try {
                        // requireContext throws once the fragment is detached, and the inner catch
                        // keeps that from ending the coroutine with an error.
                        mAdapter = NotesModelAdapter(requireContext())
                        setAdapterData(
                            thedataset
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }



    /**
     * Sets the data before attaching the adapter, then toggles the empty-state layout based on the
     * adapter's item count.
     */
    fun setAdapterData(theData: ArrayList<Note>) {
        mAdapter.setDataSet(theData)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : NotesModelAdapter.OnItemClickListener  {
            override fun onItemClick(view: View?, model: Note) {
                // Values empty, 0 and 1 open the plain editor and 8 and 9 open the rich text
                // editor; any other value opens nothing, but the ad counter below still advances.
                when (model.crypted) {
                    "", "0", "1" -> {

                        val intent = Intent(context, ActivityNoteEdit::class.java)

                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        requireActivity().startActivity(intent)
                    }
                    "8", "9" -> {

                        val intent = Intent(context, ActivityEditNoteRichText::class.java)

                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        requireActivity().startActivity(intent)
                    }
                }

                val sharedPreferences =
                    requireActivity().getSharedPreferences("Interstitad", Context.MODE_PRIVATE)
                // The counter starts at 1 and rises on each click; a click that reads 4 resets it
                // to 1 and shows the ad, so every fourth note click gets an interstitial.
                val counter = sharedPreferences.getInt("counter", 1)

                if (counter == 4) {
                    sharedPreferences.edit().putInt("counter", 1).apply()
                    showInterstitial()
                } else {
                    sharedPreferences.edit().putInt("counter", counter + 1).apply()

                }
            }

        })

        if (mAdapter.itemCount == 0) {
            binding.noitem.lytNotFound.visibility = View.VISIBLE
        } else {
            binding.noitem.lytNotFound.visibility= View.GONE
        }
        mAdapter.setOnItemLongClickListener(object : NotesModelAdapter.OnItemLongClickListener {
            override fun onItemLongClicked(view: View?, model: Note, position: Int) {

            }
        })


        if (mAdapter.itemCount == 0) {
            binding.noitem.lytNotFound.visibility = View.VISIBLE
        } else {
            binding.noitem.lytNotFound.visibility= View.GONE
        }
    }

    private fun prepareAdmobBanner() {
    }

    fun loadall() {

    }

    companion object {
        const val TAG = "FragmentNote"

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private val LOG_TAG = "ADS"
        /**
         * Stores both strings under fixed argument keys in a new instance's arguments bundle.
         */
        fun newInstance(param1: String?, param2: String?): FragmentNote {
            val fragment = FragmentNote()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shortens a count to one of the suffixes k, m, b or t with at most one decimal place, and
         * returns 0 for zero or negative input.
         */
        fun formatValue(valueinput:Double):String {
            if (valueinput > 0) {
                // The exponent picks the group of three digits: for 1234, log10 is about 3.09, so
                // the exponent is 3, the value is divided by 1000 and the suffix is k.
                val exponent = StrictMath.log10(valueinput).toInt()
                val df = DecimalFormat("#,###.#")
                val suffix = " kmbt"
                val formattedNumber = df.format(valueinput / Math.pow(10.0, (exponent / 3 * 3).toDouble()))
                // For values below 1000 the suffix index is 0, which is a space, so 5 becomes a 5
                // followed by a space.
                var theformatted = formattedNumber + suffix[exponent / 3]
                // Long results lose their decimal part: 12345 gives 12.3k, five characters, which
                // becomes 12k, while 1234 gives 1.2k and is kept.
                if (theformatted.length > 4) {
                    theformatted = theformatted.replace("\\.[0-9]+".toRegex(), "")
                }

                return theformatted
            }

            return "0"
        }
    }

}
