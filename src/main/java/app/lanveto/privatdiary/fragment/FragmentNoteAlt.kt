/*
 * Lists the diary's notes in a RecyclerView, with search, a sort chooser, an optional strip of
 * category chips, and an interstitial ad counter. onAttach stores the context and must run before
 * onCreateView, which builds the binding, Prefs, consent helper, database and first slider. Each
 * onResume starts GetNotesTask, which reads all notes on a worker thread and hands them to
 * reloadList. reloadList calls displayData to build a fresh adapter and then rebuilds the slider.
 * mAdapter, db, searchView and binding are shared across these steps, and several methods
 * dereference db with !!, so they rely on onCreateView having run.
 */
package app.lanveto.privatdiary.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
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

import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.CalendarActivity
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.adapter.ListAdapterNote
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

import jp.wasabeef.recyclerview.animators.FadeInAnimator

import kotlin.math.pow

import timber.log.Timber

class FragmentNoteAlt : Fragment() {
    /**
     * Labels for the sort dialog, loaded from R.array.choose_sorting; row i corresponds to
     * Application.defaultSort value i + 1.
     */
    internal lateinit var sorting: Array<String>
    internal var catnames = ArrayList<String>()
    internal lateinit var adRequest: AdRequest
    // AD RELATED
    internal var mVideoController: VideoController? = null
    internal var view: View? = null
    /**
     * Set in onAttach and read by onCreateView, displayData, createSlider and prepareinterstitial,
     * all of which must run after attach or the lateinit read throws.
     */
    private lateinit var mcontext: Context

    //Basestuff
    internal lateinit var mAdapter: ListAdapterNote
    /**
     * Created in onCreateView and replaced by every GetNotesTask.onPreExecute; callers use !! on
     * it.
     */
    private var db: DatabaseManager? = null
    private lateinit var prefs: Prefs
    private var interstitAdvertising: InterstitAdvertising? = null
    private var checkConsent: CheckConsent? = null
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null

    lateinit private var binding: FragmentNoteBinding
    private var searchView: SearchView? = null

    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin

    /**
     * Categories last read for the chip slider; reread on every reloadList.
     */
    private var catitems: List<Category> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned root itself.
        binding = FragmentNoteBinding.inflate(layoutInflater, null, false)
        view = binding.root
        sorting = resources.getStringArray(R.array.choose_sorting)
        prefs = Prefs(requireActivity())

        // Needs mcontext, so this only works because onAttach precedes onCreateView in the
        // fragment lifecycle.
        consentFunctionsKotlin = ConsentFunctionsKotlin(mcontext)

        prefs.demoAppCount

        if (!prefs.isPurchased) {
            consentFunctionsKotlin.AdsAreServing()
        }

        db = DatabaseManager(context)

        setHasOptionsMenu(true)

        if (Application.fontActive)
            binding.noitem.noItem.typeface = Tools.getTypeface(requireActivity(), "Roboto_Regular.ttf")

        // Builds the slider once for the new view; later loads clear and rebuild it in reloadList.
        if (!prefs.showHorizontalCats) {
            Log.e("PrivateDiary", " Cats are hidden on start")
            binding.sliderContent.visibility = View.GONE
        } else {
            binding.sliderContent.visibility = View.VISIBLE
            catitems = db!!.allCategory
            createSlider(catitems)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        binding.recyclerView.itemAnimator = FadeInAnimator()

        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.i("onActivityCreated called")
        prepareAdmobBanner()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so notes changed in the edit screens appear when the user comes
        // back here.
        GetNotesTask().execute()
        if(admobAdsAdaptive != null) admobAdsAdaptive!!.resume()
    }

    override fun onPause() {
        if(admobAdsAdaptive != null) admobAdsAdaptive!!.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Replaces the adapter wholesale instead of updating the old one, then wires the click handler
     * and the empty-state layout for the new list.
     */
    private fun displayData(items: ArrayList<Note>) {

        //Setting adapter
        mAdapter = ListAdapterNote(mcontext, items)

        binding.recyclerView.adapter = mAdapter
        // A search typed before this load, or still in the field, narrows the new list too.
        searchView?.let { mAdapter.getFilter().filter(it.query) }

        //set click listener for the recyclerveiw items
        mAdapter.setOnItemClickListener(object : ListAdapterNote.OnItemClickListener {
            override fun onItemClick(view: View, note: Note?) {
                val `in`: Intent
                // A rich text note is marked by crypted equal to "8". A null note compares unequal
                // and goes to the plain editor.
                if (note?.crypted.equals("8")) { //Rich text note
                    `in` = Intent(context, ActivityEditNoteRichText::class.java)
                    `in`.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", note)
                } else {
                    `in` = Intent(context, ActivityNoteEdit::class.java)
                    `in`.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", note)
                }
                requireActivity().startActivity(`in`)

                //Interstitial show on every fourth opened note
                val sharedPreferences = requireActivity().getSharedPreferences("Interstitad", Context.MODE_PRIVATE)
                val COUNTER_KEY = "counter"
                // The counter defaults to 1 when absent. Opens that read 1, 2 and 3 store 2, 3 and
                // 4, and the open that reads 4 resets it to 1 and shows the ad. Because the
                // counter lives in SharedPreferences, the count carries over between sessions.
                val number = sharedPreferences.getInt(COUNTER_KEY, 1)
                if (number == 4) {
                    sharedPreferences.edit().putInt(COUNTER_KEY, 1).apply()
                    showInterstitial()
                } else {
                    sharedPreferences.edit().putInt(COUNTER_KEY, number + 1).apply()
                }
            }
        })

        // Shows the not-found layout when the new adapter reports zero items.
        if (mAdapter.itemCount == 0) {
            binding.noitem.lytNotFound.visibility = View.VISIBLE
        } else {
            binding.noitem.lytNotFound.visibility = View.GONE
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_note, menu)
        val item: MenuItem = menu.findItem(R.id.action_search)
        // Kept in a field so displayData can reapply the current query after each load.
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.isIconified = false
        searchView!!.queryHint = resources.getString(R.string.app_searchnotes)
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on every keystroke below.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                try {
                    // mAdapter is lateinit and is only set once the first load finishes. Typing
                    // before then throws here, and displayData applies the query once the load
                    // ends.
                    mAdapter.getFilter().filter(newText)
                } catch (e: Exception) {
                }
                return true
            }
        })
        // Opening the search field hides every other menu item. Closing it shows them again, and
        // returning false lets the SearchView collapse normally.
        searchView!!.setOnSearchClickListener { view: View? -> setItemsVisibility(menu, item, false) }
        searchView!!.setOnCloseListener {
            setItemsVisibility(menu, item, true)
            false
        }
        // Collapses the field after the setup above, so the menu starts with the search icon
        // rather than an open field.
        searchView!!.onActionViewCollapsed()

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_sortingneu -> {
                showSortingChooser()
                return true
            }
            R.id.action_planner -> {
                val intent = Intent(activity, CalendarActivity::class.java)
                requireActivity().startActivity(intent)
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Uses identity (!==) so only the passed item, the search entry, keeps its visibility.
     */
    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }

    private fun showSortingChooser() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.choosesortingtitle))

        // defaultSort is 1-based and the dialog index is 0-based, so defaultSort 3 pre-checks row
        // 2.
        val checkedItem = Application.defaultSort - 1
        // Picking row i stores i + 1 and reloads db.allNotes on the main thread through
        // displayData, not reloadList, so the chip slider is left as it was.
        builder.setSingleChoiceItems(sorting, checkedItem) { dialog: DialogInterface, sorting_number: Int ->
            when (sorting_number) {
                0 -> {
                    Application.defaultSort = 1
                    displayData(db!!.allNotes)
                }
                1 -> {
                    Application.defaultSort = 2
                    displayData(db!!.allNotes)
                }
                2 -> {
                    Application.defaultSort = 3
                    displayData(db!!.allNotes)
                }
                3 -> {
                    Application.defaultSort = 4
                    displayData(db!!.allNotes)
                }
                4 -> {
                    Application.defaultSort = 5
                    displayData(db!!.allNotes)
                }
                5 -> {
                    Application.defaultSort = 6
                    displayData(db!!.allNotes)
                }
                else -> {
                }
            }
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Purchased users never see the ad. For others this does nothing until prepareinterstitial has
     * set interstitAdvertising.
     */
    fun showInterstitial() {
        if(!prefs.isPurchased) {
            if (interstitAdvertising != null)
                interstitAdvertising!!.showInterstitial()
        }
    }

    /**
     * onPreExecute runs on the main thread and swaps in a new DatabaseManager, doInBackground
     * reads all notes on a worker thread, and onPostExecute passes the result back on the main
     * thread to reloadList.
     */
    private inner class GetNotesTask : AsyncTask<String, Void?, ArrayList<Note>>() {
        var noteitems: ArrayList<Note> = arrayListOf()
        override fun doInBackground(vararg params: String): ArrayList<Note> {
            noteitems = db!!.allNotes
            Timber.i("getallNotesBackround")
            return noteitems
        }

        override fun onPreExecute() {
            db = DatabaseManager(activity)
        }

        override fun onPostExecute(result: ArrayList<Note>) {
            super.onPostExecute(result)
            reloadList(result)
            Timber.i("Background execute get all notes")
        }

    }

    fun prepareinterstitial() {
        interstitAdvertising = InterstitAdvertising(requireActivity(), mcontext)
    }

    private fun prepareAdmobBanner() {
    }

    /**
     * Adds one chip per category showing its name, its note count formatted by formatValue and its
     * color. Color.parseColor throws IllegalArgumentException for an unparsable color string.
     * Chips are appended, so a second call without removeAllViews would duplicate them.
     */
    fun createSlider(categoryItems: List<Category>) {
        val inflater = LayoutInflater.from(mcontext)

        for (categoryItem in categoryItems) {
            var v = inflater.inflate(R.layout.listview_slider_chip, null)
            val frame = v as FrameLayout

            val categoryChip = frame.findViewById(R.id.category_chip) as BadgeView
            categoryChip.setBadgeMainText(categoryItem.name) //Set the mainText
            // One count query per category, run on the calling thread.
            categoryChip.setBadgeSubText(formatValue(db!!.getNotesCountByCategoryId(categoryItem.id).toDouble())); //Set the subText
            categoryChip.setBgColor(Color.parseColor(categoryItem.color)) //Set Background Color

            categoryChip.setOnClickListener { // Open the details screen of the selected category
                val `in` = Intent(activity, ActivityCategoryDetails::class.java)
                `in`.putExtra(ActivityCategoryDetails.EXTRA_OBJCT, categoryItem)
                // Tapping a chip opens the detail screen for that category object.
                startActivity(`in`)
            }

            binding.sliderContent.addView(frame)
        }
        // Fades the whole strip in from transparent over 500 ms.
        binding.sliderContent.alpha = 0f
        binding.sliderContent.animate().alpha(1f).setDuration(500).start()
    }

    /**
     * Called after each background load. It shows the notes first, then clears the chips and
     * rebuilds them if the preference still enables the slider.
     */
    fun reloadList(items: ArrayList<Note>) {
        //Setting adapter
        displayData(items)

        binding.sliderContent.removeAllViews()

        catitems = db!!.allCategory

        if (!prefs.showHorizontalCats) {
            binding.sliderContent.visibility = View.GONE
        } else {
            binding.sliderContent.visibility = View.VISIBLE

            catitems = db!!.allCategory
            createSlider(catitems)
        }
    }

    /**
     * Stores the context for later use and asks to retain the instance across configuration
     * changes, so fields such as db survive while onCreateView still runs again. An
     * IllegalStateException from that request is printed and attachment continues.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
        try {
            retainInstance = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object {
        private val LOG_TAG = "ADS"
        /**
         * Shortens a count with a suffix from " kmbt" indexed by thousands group. For 1234, log10
         * gives 3, so exp is 1 and 1.234 formats as "1.2k". For 12345, the result "12.3k" is
         * longer than four characters, so the regex strips ".3" to give "12k". For 7, exp is 0 and
         * the suffix is a space, giving "7 ". Zero or negative input returns "0".
         */
        fun formatValue(valueinput: Double): String {
            var value: String
            if (valueinput > 0) {
                var suffix = " kmbt"
                val formatString = "#,###.#"
                val formatter = DecimalFormat(formatString)

                val powerValue = StrictMath.log10(valueinput).toInt()
                val exp = powerValue / 3
                val formattedNumber = formatter.format(valueinput / 10.0.pow((exp * 3).toDouble()))

                suffix = suffix[exp].toString()
                value = "$formattedNumber$suffix"
                if (value.length > 4)
                    value = value.replace("\\.[0-9]+".toRegex(), "")
            } else {
                value = "0"
            }
            return value
        }
    }

}
