/*
 * Shows the user's favorite notes from the database in a RecyclerView, with a search field in the
 * options menu that filters the list and hides the other menu items while it is open. onCreateView
 * inflates the layout, opens the database and loads the list once, and onResume loads it again
 * each time the fragment returns. displayData builds a fresh adapter each time, applies any query
 * still in searchView, routes item clicks to one of two editor activities, and toggles the
 * empty-state layout. prepareAdmobBanner is called only when the user has not purchased and the
 * consent helper reports that ads are serving.
 */
package app.lanveto.privatdiary.fragment

import android.content.Intent
import android.os.Bundle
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lanveto.privatdiary.ActivityNoteEdit
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.adapter.ListAdapterNote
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


class FragmentFavoritesAlt : Fragment() {

    private var db: DatabaseManager? = null
    private var recyclerView: RecyclerView? = null
    private var mAdapter: ListAdapterNote? = null
    private var lyt_not_found: LinearLayout? = null
    private var no_item: TextView? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private var prefs: Prefs? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null
    /**
     * Holds binding.root, which onCreateView both uses for the view lookups and returns.
     */
    internal var view: View? = null
    private lateinit var binding: FragmentFavoritesBinding
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    lateinit var sorting: Array<String>

    var adRequest: AdRequest? = null
    var mVideoController : VideoController? = null
    var adContainer: CardView? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // The null parent with attachToRoot false leaves attaching the root to the fragment
        // manager.
        binding = FragmentFavoritesBinding.inflate(layoutInflater, null, false)
        view = binding.root

        prefs = Prefs(requireActivity())
        db = DatabaseManager(activity)

        setHasOptionsMenu(true)

        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        lyt_not_found = view?.findViewById<View>(R.id.lyt_not_found) as LinearLayout
        no_item = view?.findViewById<View>(R.id.no_item) as TextView

        if (Application.fontActive) {
            no_item!!.typeface = Tools.getTypeface(activity, "Roboto_Regular.ttf")
        }

        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        // The favorites come back as an ArrayList<Note>, the type displayData takes.
        val itemList = db!!.allFavNote


        displayData(itemList)

        consentFunctionsKotlin = ConsentFunctionsKotlin(requireActivity())
        prefs!!.demoAppCount

        // Ads are considered only for users who have not purchased, and then only if ads are
        // serving.
        if (!prefs!!.isPurchased)
        {
            if (consentFunctionsKotlin!!.AdsAreServing()) {
                prepareAdmobBanner()
            }
        }
        return view
    }

    // Pause the ads:
    override fun onPause() {
        // The safe call skips pausing when no banner object has been set.
        admobAdsAdaptive?.pause()
        super.onPause()
    }

    override fun onResume() {


        // Reloads on every resume so notes changed in the editor activities show up on return; on
        // first start this runs right after onCreateView, so the list is built twice.
        val itemList = db!!.allFavNote


        displayData(itemList)
        super.onResume()
        admobAdsAdaptive?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    private fun displayData(items: ArrayList<Note>) {
        // A new adapter replaces the old one on each call, so the click listener and the filter
        // below are bound again every time.
        mAdapter = ListAdapterNote(requireActivity(), items)

        recyclerView!!.adapter = mAdapter
        // A search still in the field narrows the new list too.
        searchView?.let { mAdapter!!.filter.filter(it.query) }


        // on item list clicked
        mAdapter!!.setOnItemClickListener(object : ListAdapterNote.OnItemClickListener {


            override fun onItemClick(view: View?, model: Note?) {

                val intent: Intent

                // A crypted value of "8" opens the rich-text editor; any other value, or a null
                // model, whose null crypted compares false, opens the plain editor.
                if (model?.crypted.equals("8"))
                {
                    intent = Intent(context, ActivityEditNoteRichText::class.java)
                }
                else
                {
                    intent = Intent(context, ActivityNoteEdit::class.java)
                }

                // The editor receives the tapped note under this extra key.
                intent.putExtra("app.lanveto.privatdiary.EXTRA_OBJECT_NOTE", model)
                requireActivity().startActivity(intent)


            }

        })


        // An empty favorites list shows lyt_not_found; the count is the adapter's list at this
        // moment.
        if (mAdapter!!.itemCount == 0) {
            lyt_not_found!!.visibility = View.VISIBLE
        } else {
            lyt_not_found!!.visibility = View.GONE
        }
    }

    /**
     * Stays null until onCreateOptionsMenu runs, so the display in onCreateView skips the search
     * filter.
     */
    private var searchView: SearchView? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_fragment_note_favorite, menu)
        // This item is the one left visible while the others are hidden.
        val search = menu.findItem(R.id.action_search!!)
        val searchViewMenuItem = menu.findItem(R.id.action_search!!).actionView

        searchView = searchViewMenuItem as SearchView
        // Expanded here, then collapsed again by onActionViewCollapsed below, so the menu starts
        // with the search collapsed.
        searchView!!.isIconified = false
        searchView!!.queryHint = (resources.getString(R.string.app_searchnotes))
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                // Returning false leaves submit handling to SearchView.
                return false
            }

            // Every text change refilters the current adapter, and returning true marks the change
            // handled; exceptions from filtering are ignored.
            override fun onQueryTextChange(s: String): Boolean {
                try {
                    mAdapter!!.filter.filter(s)
                } catch (e: Exception) {
                }

                return true
            }
        })

        searchView!!.setOnSearchClickListener {
            // Opening the search hides every other menu item.
            setItemsVisibility(menu, search, false)

        }


        searchView!!.setOnCloseListener(object : SearchView.OnCloseListener {
            // Restores the other items, and returning false lets SearchView carry out its default
            // close.
            override fun onClose(): Boolean {

                setItemsVisibility(menu, search, true)
                return false
            }
        })

        searchView!!.onActionViewCollapsed()


        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Compares items by identity: with items A, search and B and visible false, A and B are hidden
     * and search keeps its state.
     */
    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return super.onOptionsItemSelected(item)
    }


    private fun prepareAdmobBanner() {

    }


    companion object {
        private const val LOG_TAG = "ADS"
    }

}
