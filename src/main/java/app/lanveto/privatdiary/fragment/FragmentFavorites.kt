/*
 * Shows the user's favorite notes in a RecyclerView and lets the user search them from the
 * toolbar. onCreateView inflates the binding and creates the prefs and database helpers. Each
 * onResume calls loadall, which reads the favorites on the IO dispatcher and passes them to
 * setAdapterData on the main thread. setAdapterData builds a new adapter, opens one of two editor
 * activities according to a note's crypted value, and switches the empty-state layout on or off.
 * Typing in the search box swaps the adapter's data for database matches, and clearing or closing
 * the search reloads the full list.
 */
package app.lanveto.privatdiary.fragment

import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.adapter.NotesModelAdapter
import app.lanveto.privatdiary.admobstuff.AdmobAdsAdaptive
import app.lanveto.privatdiary.admobstuff.InterstitAdvertising
import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.FragmentFavoritesBinding
import app.lanveto.privatdiary.model.Note
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.richtext.ActivityEditNoteRichText
import app.lanveto.privatdiary.utils.Tools

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentFavorites : Fragment() {
    internal var view: android.view.View? = null
    private var recyclerView: RecyclerView? = null
    lateinit var sorting : Array<String>
    private var no_item: TextView? = null

    internal lateinit var mAdapter: NotesModelAdapter

    private var db: DatabaseManager? = null
    private var prefs: Prefs? = null
    private var lyt_not_found: LinearLayout? = null
    private var loadallnotes: Boolean = true

    /**
     * Holds the last full favorites list. loadall replaces it and setAdapterData binds it.
     */
    var thedataset = ArrayList<Note>()
    /**
     * Holds the results of the most recent non-empty search query.
     */
    var msearchList = ArrayList<Note>()
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
     var adContainer: CardView? = null
    private var searchView: SearchView? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    var adRequest: AdRequest? = null
    var mVideoController: VideoController? = null

    private lateinit var binding : FragmentFavoritesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
       // Inflate the layout for this fragment
        binding = FragmentFavoritesBinding.inflate(layoutInflater, null, false)
        view = binding.root

        prefs = Prefs(requireActivity())

        db = DatabaseManager(activity)
        setHasOptionsMenu(true)


        // The custom font is applied only when Application.fontActive is set. A failure while
        // loading it is swallowed, so the view is still returned.
        if (Application.fontActive) {
            try {
                binding.noitem.noItem.typeface = Tools.getTypeface(activity, "Roboto_Regular.ttf");


            } catch (ex: Exception) {
                ex.stackTrace

            }
        }
        consentFunctionsKotlin = ConsentFunctionsKotlin(requireActivity())

        prefs!!.demoAppCount
        // Ad setup runs only for users who have not purchased and for whom the consent helper
        // reports that ads are serving.
        if (!prefs!!.isPurchased) {
            if (consentFunctionsKotlin!!.AdsAreServing()) prepareAdmobBanner()

        }

        return view;
    }




    override fun onResume() {
        // Reloads on every resume, so changes made in the editor activities appear when the user
        // returns.
        loadall(0,false)
        super.onResume()
        if(admobAdsAdaptive!=null)
            admobAdsAdaptive!!.resume()
    }


    //this reads all favorite notes from the database
    fun readAllFavNotesfromDB(): ArrayList<Note>? {
        // Creates the database helper on demand if this runs before onCreateView has set it.
        if(db==null) db = DatabaseManager(requireContext());
        // allFavNote may return null. The null is only logged here and is passed back to the
        // caller.
        val data = db!!.allFavNote
        Log.e("Noteitems"," getting noteitems")
        if(data==null) Log.e("Noteitems"," are null")

        return data
    }


    

    /**
     * Only the call with theid 0 and loadByDate false reads from the database. Any other arguments
     * keep the current thedataset and only rebuild the adapter around it.
     */
    fun loadall(theid: Int, loadByDate: Boolean, thedate:Long = 0) {
        // The database read runs on the IO dispatcher so the main thread is not blocked.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!loadByDate &&theid==0)
                    // When the read returns null, the !! throws. The outer catch takes it, and the
                    // list on screen stays as it was.
                    thedataset = readAllFavNotesfromDB()!!

                // Adapter and view changes must happen on the main thread.
                withContext(Dispatchers.Main)
                {
                    try {
                        // requireContext throws if the fragment has been detached by the time the
                        // read finishes. The inner catch absorbs that.
                        mAdapter = NotesModelAdapter(requireContext())
                        setAdapterData(thedataset)
                    }
                    catch (ex:Exception) {
                        ex.printStackTrace()
                    }

                }
            }
            catch (ex:Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Binds the field thedataset, not the theData argument, to a new layout manager and the
     * current adapter.
     */
    fun setAdapterData(theData:ArrayList<Note>) {
        mAdapter.dataSet = thedataset
        binding.recyclerView.layoutManager = LinearLayoutManager( getContext() )
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : NotesModelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, model: Note) {
                val crypted = model.crypted
                Log.e("Notetype ", " is ${crypted}")
                // Notes with crypted "0", "1" or an empty string open ActivityNoteEdit, and "8" or
                // "9" open ActivityEditNoteRichText. Any other value does nothing on tap.
                when(crypted)
                {
                    "0","1","" -> {val intent =
                        Intent(getContext(), ActivityNoteEdit::class.java)
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        requireActivity().startActivity(intent)};
                    "8",
                    "9" -> {val intent =
                        Intent(getContext(), ActivityEditNoteRichText::class.java)
                        intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                        requireActivity().startActivity(intent)};
                }
            }
        })

        mAdapter.setOnItemLongClickListener(object : NotesModelAdapter.OnItemLongClickListener {
            override fun onItemLongClicked(view: View?, model: Note, position: Int) {
            }
        })

        // The empty-state layout is updated only here, so it reflects the list bound by
        // setAdapterData and not later search results.
        if (mAdapter.itemCount == 0) {
            binding.noitem.lytNotFound.visibility = View.VISIBLE
        } else {
            binding.noitem.lytNotFound.visibility = View.GONE
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_note_favorite, menu)

        val searchItem = menu.findItem(R.id.action_search)
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.setIconified(false)
        searchView!!.setQueryHint(getString(R.string.app_searchnotes))

        // On losing focus, the search collapses and its query is cleared, which sends an empty
        // query through onQueryTextChange and so reloads the full list.
        searchView!!.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                searchItem.collapseActionView()
                searchView!!.setQuery("", false)
            }
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                Log.e("PrivateDiary", " the query is " + query)
                // Each non-empty keystroke runs a synchronous database search on the main thread.
                // For example, typing "tr" shows only the favorites that searchAllFavNote matches
                // for "tr".
                if (query.length != 0) {
                    msearchList = searchItems(query)
                    if(msearchList!=null) {
                        Log.e("PrivateDiary", " list size is " + msearchList.size)
                        // The existing adapter is reused for search results instead of being
                        // rebuilt.
                        mAdapter.dataSet = msearchList
                    }
                    else
                        mAdapter.setDataSet( null)

                } else {
                    loadallnotes = true
                    // An empty query restores the full favorites list from the database.
                    loadall(0, false)
                }
                return true
            }
        })
        // While the search box is open, every other menu item is hidden. The close listener makes
        // them visible again.
        searchView!!.setOnSearchClickListener { setItemsVisibility(menu, searchItem, false) }
        searchView!!.setOnCloseListener {
            setItemsVisibility(menu, searchItem, true)
            Log.e("PrivateDiary", " Closing search")
            loadallnotes = true
            loadall(0, false)
            // Returning false lets SearchView carry out its default close behavior after the list
            // is reloaded.
            false
        }
        // Starts the search view collapsed even though it was set to non-iconified above, so the
        // menu first shows only the search icon.
        searchView!!.onActionViewCollapsed()
        super.onCreateOptionsMenu(menu, inflater)
    }

    //this searchs the db for the searchterm
    private fun searchItems(searchTerm: String?): ArrayList<Note> {
        var msearchList = ArrayList<Note>()
        try {
            msearchList = db!!.searchAllFavNote(searchTerm)
        } catch (e: SQLiteException) {
            Log.e("PrivateDiary", "Content cannot be prepared probably a DB issue.", e)
        }
        return msearchList
    }

    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // The kept item is matched by reference identity. Only that item keeps its current
            // visibility.
            if (item !== exception) item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }



    override fun onPause() {
        // The ad is paused before the fragment's own pause handling, mirroring the resume order in
        // onResume.
        if(admobAdsAdaptive!=null)
            admobAdsAdaptive!!.pause();
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun prepareAdmobBanner() {
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val LOG_TAG = "ADS"
        const val TAG = "FragmentFavorites"

        /**
         * Stores both parameters in the fragment's arguments bundle under the ARG_PARAM1 and
         * ARG_PARAM2 keys.
         */
        fun newInstance(param1: String?, param2: String?): FragmentFavorites {
            val fragment = FragmentFavorites()
            val bundle = Bundle()
            bundle.putString(ARG_PARAM1, param1)
            bundle.putString(ARG_PARAM2, param2)
            fragment.arguments = bundle
            return fragment
        }
    }
}
