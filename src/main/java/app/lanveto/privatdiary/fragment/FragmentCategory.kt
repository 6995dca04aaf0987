/*
 * Shows the categories from the database as a list, shows an empty-state layout when there are
 * none, and opens a details screen when one is tapped. onAttach stores the context, and
 * onCreateView reads it to build the consent helper and the interstitial. onCreateView also sets
 * up the database manager, the list and the empty-state layout that displayData needs, and
 * displayData runs again on every resume. A menu item opens a sorting dialog, which writes the
 * shared sort value on Application and reloads the list. For users who have not purchased, a
 * counter in shared preferences shows an interstitial on every fourth tapped category.
 */
package app.lanveto.privatdiary.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanveto.privatdiary.ActivityCategoryDetails
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.adapter.ListAdapterCategory
import app.lanveto.privatdiary.admobstuff.AdmobAdsAdaptive
import app.lanveto.privatdiary.admobstuff.InterstitAdvertising
import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.FragmentCategoryBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.preferences.Prefs
import com.google.android.gms.ads.VideoController

class FragmentCategory : Fragment() {

    internal var view: View? = null
    private var recyclerView: RecyclerView? = null
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private var mAdapter: ListAdapterCategory? = null
    private var lyt_not_found: LinearLayout? = null
    private var db: DatabaseManager? = null
    private lateinit var binding: FragmentCategoryBinding
    private var prefs: Prefs? = null
    /**
     * Labels for the sorting dialog, loaded in onCreateView. The position of each label maps to a
     * stored sort value of that position plus one.
     */
    lateinit var sorting: Array<String>

    private var interstitAdvertising: InterstitAdvertising? = null
    /**
     * Assigned in onAttach, which the framework calls before onCreateView reads it here.
     */
    private lateinit var mContext: Context
    var mVideoController: VideoController? = null
    private var menu: Menu? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        prepareAdmobBanner()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The view is inflated without a parent and not attached, so the container argument is not
        // used.
        binding = FragmentCategoryBinding.inflate(layoutInflater, null, false)

        view = binding.root
        setHasOptionsMenu(true)
        prefs = Prefs(requireActivity())
        consentFunctionsKotlin = ConsentFunctionsKotlin(mContext)

        sorting = resources.getStringArray(R.array.choose_sortingcat)

        prefs!!.demoAppCount

        // The interstitial is prepared only when the user has not purchased and consent allows
        // ads. Otherwise interstitAdvertising stays null and showInterstitial does nothing.
        if (!prefs!!.isPurchased) {
            if (consentFunctionsKotlin!!.AdsAreServing()) {

                prepareinterstitial()

            }

        }

        db = DatabaseManager(activity)
        // Both lookups search the binding root, and the casts fail if an id resolves to a
        // different view type.
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        lyt_not_found = view?.findViewById<View>(R.id.lyt_not_found) as LinearLayout

        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        return view
    }

    override fun onResume() {
        super.onResume()

        // The list is rebuilt from the database on every resume, including after returning from
        // the details screen.
        displayData()

        if (admobAdsAdaptive != null) admobAdsAdaptive!!.resume()

    }


    private fun showSortingChoosercategory() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.choosesortingtitle))
        // The stored sort value starts at 1 and the dialog index starts at 0. A stored 2 checks
        // item 1, and a stored 0 gives -1, which AlertDialog treats as no item checked.
        val checkedItem = Application.defaultSortCategories -1

        builder.setSingleChoiceItems(sorting, checkedItem) { di: DialogInterface, i: Int ->
            when (i) {


                // Index 0 stores 1 and index 1 stores 2. Any other index changes nothing, but the
                // dialog is still dismissed.
                0 -> {
                    Application.defaultSortCategories = 1

                    displayData()
                }
                1 -> {
                    Application.defaultSortCategories = 2

                    displayData()
                }

            }
            di.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    fun displayData() {
        // Each call creates a new adapter and attaches a new click listener, so sorting and
        // resuming both replace the whole list.
        var cats = db!!.allCategory
        mAdapter = ListAdapterCategory(activity, cats)
        recyclerView!!.adapter = mAdapter

        mAdapter!!.setOnItemClickListener { v, obj: Category, position ->

            val intent = Intent(activity, ActivityCategoryDetails::class.java)
            // The category travels as a Serializable extra under the key that ActivityCategoryDetails
            // reads.
            intent.putExtra(ActivityCategoryDetails.EXTRA_OBJCT, obj)
            startActivity(intent)

            if (!prefs!!.isPurchased) {
                val mSettings = requireActivity().getSharedPreferences(
                        "Interstitads5", Context.MODE_PRIVATE
                )
                // Get the value from settings.
                // An interstitial is shown on every fourth opened category.
                val mCountViewsNotes = mSettings.getInt("countercatad", 1)
                // The counter defaults to 1. The first three taps read 1, 2 and 3 and write 2, 3
                // and 4. The fourth tap reads 4, resets it to 1 and shows the interstitial after
                // the details activity has been started.
                if (mCountViewsNotes == 4) {
                    mSettings.edit().putInt("countercatad", 1).apply()
                    showInterstitial()
                } else {


                    mSettings.edit().putInt("countercatad", mCountViewsNotes + 1).apply()


                }

            }

        }

        // The empty-state layout is shown only when the new adapter has no items.
        if (mAdapter!!.itemCount == 0) {
            lyt_not_found!!.visibility = View.VISIBLE
        } else {
            lyt_not_found!!.visibility = View.GONE
        }
    }

    override fun onPause() {
        if (admobAdsAdaptive != null) admobAdsAdaptive!!.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private fun prepareAdmobBanner() {

    }

    private fun prepareinterstitial() {

        // Both the host activity and the context stored in onAttach are passed in.
        interstitAdvertising = InterstitAdvertising(requireActivity(), mContext)


    }

    fun showInterstitial() {
        // This is null when the user has purchased or when ads are not serving, so the tap counter
        // still advances but nothing is shown.
        if (interstitAdvertising != null) {
            interstitAdvertising!!.showInterstitial()
        }

    }


    companion object {
        const val TAG = "FragmentCategory"


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FragmentCategory.
         */
        fun newInstance(param1: String?, param2: String?): FragmentCategory {
            val fragment = FragmentCategory()


            // The values go into the fragment's arguments Bundle, which the framework keeps when
            // it re-creates the fragment.
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM1 = "param1"
        private const val LOG_TAG = "ADS"

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This is called only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_category_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {


            // The sorting item opens the dialog and consumes the event. Every other item goes to
            // the superclass.
            R.id.action_sortingcats -> {

                showSortingChoosercategory()

                return true

            }
        }


        return super.onOptionsItemSelected(item)

    }

    override fun onAttach(context: Context) {

        super.onAttach(context)
        mContext = context
        try {
            // The fragment instance is retained across configuration changes. An
            // IllegalStateException from this call is caught and only printed, so attaching
            // continues.
            setRetainInstance(true)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }


    }

}
