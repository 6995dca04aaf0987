/*
 * Exports diary notes from a chosen date range to a plain-text document: either every note, or
 * only those of the category picked in a spinner. onCreateView fills the category spinner and two
 * date labels, and the text of those labels later defines the range. A save button asks for
 * confirmation, checks that the range holds notes, and then opens the system create-document
 * picker with a suggested file name. onActivityResult matches the request code and starts one of
 * two AsyncTask inner classes, which write the notes to the returned URI. Both tasks use the
 * fragment's progress dialog, database manager and selected category.
 */
package app.lanveto.privatdiary.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.lanveto.privatdiary.Application
import app.lanveto.privatdiary.R
import app.lanveto.privatdiary.constentstuff.ConsentFunctionsKotlin
import app.lanveto.privatdiary.data.DatabaseManager
import app.lanveto.privatdiary.databinding.FragExportnotesBinding
import app.lanveto.privatdiary.model.Category
import app.lanveto.privatdiary.preferences.Prefs
import app.lanveto.privatdiary.utils.FileDateUtil
import app.lanveto.privatdiary.utils.Tools
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Serves as its own spinner listener and as the click listener for the two date labels; no
 * permission-result override is present.
 */
class FragExportNotes : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback, AdapterView.OnItemSelectedListener, View.OnClickListener {
    companion object {
        /**
         * Request codes for startActivityForResult; onActivityResult uses them to tell a category
         * export from an all-notes export.
         */
        private const val DOCUMENTCATNOTES_WRITE_REQUEST_CODE = 725
        private const val DOCUMENT_WRITE_REQUEST_CODE = 720
        const val TAG = "fragment_exportnotes"
    }

    private lateinit var binding: FragExportnotesBinding

    /**
     * Set and read only through the accessor methods below; the click handlers in initButtons use
     * the binding's buttons instead.
     */
    private var btnsaveallnotes: MaterialButton? = null

    private var btnsavenotesbycat: MaterialButton? = null

    internal var view: View? = null
    private var mContext: Context? = null
    private var mColorBackground = 0
    private var db: DatabaseManager? = null
    /**
     * Created in onCreateView and shown by both export tasks through !!, so it must exist before a
     * task is constructed.
     */
    private var mProgressDialog: ProgressDialog? = null
    private var myFile: File? = null
    private var isBackgroundWhite = false
    /**
     * Filled in the same order as catitems, so a spinner position indexes both lists.
     */
    var catnames = ArrayList<String>()
    lateinit var categories: Array<String>
    private var mSpinnerCategories: Spinner? = null
    private var floatingActionButton: FloatingActionButton? = null
    var spotdialog: AlertDialog? = null
    private var progressBar1: ProgressBar? = null
    private var catitems : List<Category> = arrayListOf()
    /**
     * Id of the category the spinner last reported; stays 0 until onItemSelected runs.
     */
    var selecteditem: Long = 0
    /**
     * Non-null only inside a date-set callback, which resets it to null at its end, so each new
     * picker is seeded from the tapped label.
     */
    private var calendar : Calendar? = null
    private var categoryname : String = ""
    private var savecatnotesuri : Uri? = null
    private var saveallnotesuri : Uri? = null
    private lateinit var prefs: Prefs
    private lateinit var consentFunctionsKotlin : ConsentFunctionsKotlin

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    /**
     * Builds the view, loads categories into the spinner, sets the default date range, and
     * attaches the button handlers through initButtons.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, saveInstanceState: Bundle?): View? {
        binding = FragExportnotesBinding.inflate(layoutInflater)

        view =binding.root
          setHasOptionsMenu(true)

        mSpinnerCategories = view?.findViewById<View>(R.id.spinner_themes) as Spinner
        catnames.clear()

        mProgressDialog = ProgressDialog(mContext)

        db = DatabaseManager(activity)

         // Loaded only here, so categories added later appear once the view is created again.
         catitems = db!!.allCategory

        for (i in catitems.indices) {

             catnames.add(catitems[i].name)

            if(catitems[i].name == Application.getCategoryName()){

            }
        }
        prefs = Prefs(requireActivity())

        binding!!.tvFromDatePicker.setOnClickListener(this)
        binding!!.tvToDatePicker.setOnClickListener(this)

        // The first entry's last-edit time becomes the default start of the range, and the end is
        // today; with no entry the range starts today too.
        val firsteditdate = db!!.getfirstDate()
        if(firsteditdate == null || firsteditdate.isEmpty()){
            Log.e("PrivateDiary"," gefirstdate is empty or null")
            binding.tvFromDatePicker.setText(FileDateUtil.getExportDate(getDateWithoutTime(Date().time),mContext!!))
        }else{
            binding.tvFromDatePicker.setText(FileDateUtil.getExportDate(getDateWithoutTime(firsteditdate[0].getLastEdit()),mContext!!))
        }

        // Both labels hold day-only values because getDateWithoutTime drops the time of day before
        // formatting.
        binding.tvToDatePicker.setText(FileDateUtil.getExportDate(getDateWithoutTime(Date().time),mContext!!))



        consentFunctionsKotlin = ConsentFunctionsKotlin(mContext!!)

        prefs.demoAppCount
        // Ad serving is started only for users without a purchase.
        if(!prefs.isPurchased){
            consentFunctionsKotlin.AdsAreServing()
        }

        // The adapter shows catnames, so the loop above must finish before this point.
        val adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, catnames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        mSpinnerCategories!!.adapter = adapter
        // Once laid out, the spinner reports position 0 through onItemSelected, which sets
        // selecteditem and categoryname to the first category; with no categories both keep their
        // defaults.
        mSpinnerCategories!!.setSelection(0)
        mSpinnerCategories!!.onItemSelectedListener = this

        initButtons()

        return view
    }


    /**
     * Both buttons follow the same flow: a confirmation dialog, a count of the notes in the label
     * range, and the document picker only if the count is above zero. The task reads the notes
     * again after the picker returns.
     */
    private fun initButtons(){
        binding.btnsavenotesbycat.setOnClickListener {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(resources.getString(R.string.dlg_save_notescat))
                        .setMessage(resources.getString(R.string.dlg_save_notescat_message)).setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)

                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    val fromdate = StringDateToTime(binding.tvFromDatePicker.getText().toString())
                    val todate = StringDateToTime(binding.tvToDatePicker.getText().toString())
                    // Uses the category the spinner last reported.
                    val notesInRange = db!!.getAllNotesByCategoryIdAndFromTo(selecteditem, fromdate, todate)
                    Log.e("Notesize is", " " + notesInRange.size)
                    if (notesInRange.size == 0) {
                        Toasty.info(requireActivity(), resources.getString(R.string.nonotescatempty), Toast.LENGTH_SHORT).show()
                    } else {
                        // hh is the 12-hour field, so exports at 02:05 and 14:05 on the same day
                        // suggest the same name; for category Work it is Work, then
                        // day-month-year, then -02-05.txt.
                        val datepattern = "dd-MM-yyyy-hh-mm"
                        val simpleDateFormat = SimpleDateFormat(datepattern)
                        val date = Date()

                        val currentdate = simpleDateFormat.format(date)

                        // categoryname is prepended with no separator before the timestamp.
                        val filename = categoryname + currentdate + ".txt"

                        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TITLE, filename)
                        // Asks for read, write and persistable access on the document the picker
                        // creates.
                        intent.flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // The picked URI comes back in onActivityResult under
                        // DOCUMENTCATNOTES_WRITE_REQUEST_CODE.
                        startActivityForResult(intent, DOCUMENTCATNOTES_WRITE_REQUEST_CODE)
                    }
                }
                builder.setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.cancel() }
                val dialog = builder.create()
                dialog.show()
            }

        // Same flow as above, but over all categories; the suggested name starts with the allnotes
        // string.
        binding.btnsaveallnotes.setOnClickListener {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(resources.getString(R.string.dlg_save_notescat2))
                    .setMessage(resources.getString(R.string.dlg_save_notescat_message2)).setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)

            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                val fromdate = StringDateToTime(binding.tvFromDatePicker.getText().toString())
                val todate = StringDateToTime(binding.tvToDatePicker.getText().toString())
                val notesInRange = db!!.getAllNotesFromTo(fromdate, todate)
                Log.e("Notesize is", " " + notesInRange.size)
                if (notesInRange.size == 0) {
                    Toasty.info(requireActivity(), resources.getString(R.string.nonotescatempty), Toast.LENGTH_SHORT).show()
                } else {
                    val datepattern = "dd-MM-yyyy-hh-mm"
                    val simpleDateFormat = SimpleDateFormat(datepattern)
                    val date = Date()
                    val currentdate = simpleDateFormat.format(date)
                    val filename = resources.getString(R.string.allnotes) + currentdate + ".txt"
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TITLE, filename)
                    intent.flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // The picked URI comes back in onActivityResult under
                    // DOCUMENT_WRITE_REQUEST_CODE.
                    startActivityForResult(intent, DOCUMENT_WRITE_REQUEST_CODE)
                }
            }
            builder.setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.cancel() }
            val dialog = builder.create()
            dialog.show()
        }
    }


    /**
     * Clears the menu, so no option items show while this fragment is displayed; setHasOptionsMenu
     * in onCreate makes this callback run.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * position indexes catitems directly because catnames was built from it in order; a toast
     * shows the chosen name on every selection.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Toasty.info(requireActivity(), catitems[position].name, Toast.LENGTH_SHORT).show()
        selecteditem  = catitems[position].id
        categoryname = catitems[position].name
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }




    /**
     * Accessors for button fields that are kept apart from the binding; nothing else in this class
     * reads these fields.
     */
    fun getBtnsavenotesbycat(): MaterialButton? {
        return btnsavenotesbycat
    }

    fun setBtnsavenotesbycat(btnsavenotesbycat: MaterialButton?) {
        this.btnsavenotesbycat = btnsavenotesbycat
    }

    fun getBtnsaveallnotes(): MaterialButton? {
        return btnsaveallnotes
    }

    fun setBtnsaveallnotes(btnsaveallnotes: MaterialButton?) {
        this.btnsaveallnotes = btnsaveallnotes
    }


    /**
     * Each of the four branches tests both the request code and the result code. A successful pick
     * starts the matching task with the label text of that moment, and any exception from
     * constructing or executing the task is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == DOCUMENT_WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            saveallnotesuri = null
            saveallnotesuri = data!!.data

            if(saveallnotesuri != null){
                try {
                    saveall(mContext, saveallnotesuri!!,binding.tvFromDatePicker.getText().toString(),
                        binding.tvToDatePicker.getText().toString()).execute()
                } catch (e: Exception) {
                    Log.e("Textfile", " save erorror $e")
                }
            }
        }
        // Only a document that this picker returned is deleted, never an earlier export. A
        // cancelled picker gives no URI: the !! throws and the NullPointerException catch logs it.
        if(requestCode == DOCUMENT_WRITE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            try {
                DocumentsContract.deleteDocument(mContext!!.contentResolver,data!!.data!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Log.e("Document"," Export all canceled and delete not found")
            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                Log.e("Document"," Export all canceled and delete not found")
            } catch (e: NullPointerException) {
                e.printStackTrace()
                Log.e("Document"," Export all canceled and delete not found")
            }
        }


        // Same handling as the all-notes branch, for the category export.
        if(requestCode == DOCUMENTCATNOTES_WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            savecatnotesuri = null

            savecatnotesuri = data!!.data

            if(savecatnotesuri != null){
                try {
                    savenotesbycat(mContext, savecatnotesuri, binding.tvFromDatePicker.getText().toString(),
                            binding.tvToDatePicker.getText().toString()).execute()

                } catch (e: Exception) {
                    Log.e("Textfile", " save erorror $e")
                }
            }
        }
        // Same cancel handling as above, for the category request code.
        if(requestCode == DOCUMENTCATNOTES_WRITE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            try {
                DocumentsContract.deleteDocument(mContext!!.contentResolver,data!!.data!!)

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Log.e("Document"," Export catnotes canceled and delete not found")

            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                Log.e("Document"," Export catnotes canceled and delete not found")

            } catch (e: NullPointerException) {
                e.printStackTrace()
                Log.e("Document"," Export catnotes canceled and delete not found")
            }
        }
    }

    /**
     * Removes the time of day by formatting to yyyy-MM-dd and parsing back, both in the default
     * time zone, so any moment maps to that day's local midnight; 00:01 and 23:59 of one day give
     * the same value.
     */
    fun getDateWithoutTime(datelong: Long): Long {
        val datenow = Date(datelong)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val datewithouttime = dateFormat.format(datenow)
        var returndate = dateFormat.parse(datewithouttime)

        return returndate.time
    }

    /**
     * Turns a dd-MM-yyyy label back into local-midnight milliseconds; the Calendar step returns
     * the same instant as the parsed Date.
     */
    fun StringDateToTime(thedate: String): Long {

        val format = SimpleDateFormat("dd-MM-yyyy")
        val startdate = format.parse(thedate)
        val calendar = Calendar.getInstance()
        calendar.setTime(startdate)

        return calendar.getTimeInMillis()
    }

    /**
     * Both labels open the same picker; the view passed in decides which label receives the chosen
     * date.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.tvFromDatePicker) {
            showDatePickerDialog(v)
        } else if (v.getId() == R.id.tvToDatePicker) {
            showDatePickerDialog(v)
        }
    }

    /**
     * Seeds the picker from the tapped label's date and writes the chosen day back into that
     * label.
     */
    fun showDatePickerDialog(v: View?) {
        val calendarTemp: Calendar
        if (calendar != null) {
            calendarTemp = calendar!!
        } else {
            calendarTemp = Calendar.getInstance()
            // Any view other than the from label, including null, seeds the picker from the to
            // label.
            val isFromDate = v != null && v.id == R.id.tvFromDatePicker
            if (isFromDate) {
                calendarTemp.setTimeInMillis(StringDateToTime(binding.tvFromDatePicker.getText().toString()))
            } else {
                calendarTemp.setTimeInMillis(StringDateToTime(binding.tvToDatePicker.getText().toString()))
            }
        }

        // Year, month and day replace those of a fresh Calendar; the month is zero-based both in
        // the picker and in Calendar.
        val datepicker = DatePickerDialog(requireActivity(), DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            calendar?.set(Calendar.YEAR, year)
            calendar?.set(Calendar.MONTH, month)
            calendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // getDateWithoutTime removes the current time of day that Calendar.getInstance carried
            // in, before the date is formatted.
            if (v != null && v.id == R.id.tvFromDatePicker) {
                binding!!.tvFromDatePicker.setText(FileDateUtil.getExportDate(getDateWithoutTime(calendar!!.getTimeInMillis()),mContext!!))
            } else {
                calendarTemp.setTimeInMillis(StringDateToTime(binding.tvToDatePicker.getText().toString()))
                binding.tvToDatePicker.setText(FileDateUtil.getExportDate(getDateWithoutTime(calendar!!.getTimeInMillis()),mContext!!))
            }
            // Reset so that the next picker is seeded from its label again.
            calendar = null
        }, calendarTemp.get(Calendar.YEAR), calendarTemp.get(Calendar.MONTH), calendarTemp.get(Calendar.DAY_OF_MONTH))

        // getButton returns the buttons only after show, so the colors are set afterwards.
        datepicker.show()
        datepicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.textcolordaynight))
        datepicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.textcolordaynight))
    }


    /**
     * Writes the selected category's notes in the range to the picked document. The constructor
     * runs on the caller's thread and shows the shared progress dialog; doInBackground queries and
     * writes on a worker thread; onPostExecute closes the dialog on the main thread and reports
     * the result.
     */
    internal inner class savenotesbycat(private val xContext: Context?, private val uri: Uri?, from: String, to: String) : AsyncTask<Void, Void, Void>() {
        private var fromDate :String
        private var toDate :String
        /**
         * Set to false by any exception while writing, which chooses the failure toast.
         */
        private var saved = true
        init {
            try {
                mProgressDialog!!.setMessage(resources.getString(R.string.creatingtext))
                mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                mProgressDialog!!.setCancelable(false)
                mProgressDialog!!.show()
            } catch (e: Exception) {
                Log.e("ExportNotes"," export by category error $e")
            }
            fromDate = from
            toDate = to
        }


        override fun doInBackground(vararg params: Void?): Void? {
            try {
                // Mode "w" opens the document for writing from its start.
                val outputStream =mContext!!.contentResolver.openOutputStream(uri!!, "w")

                // Notes are written as UTF-8 text.
                val xOutw = OutputStreamWriter(outputStream!!, "UTF-8")

                // selecteditem and the dates are read when this runs on the worker thread, not
                // when the task was created.
                val notes = db!!.getAllNotesByCategoryIdAndFromTo(selecteditem,StringDateToTime(fromDate),StringDateToTime(toDate))
                Log.e("Notesize is", " "+notes.size)
                var x =0
                while ( x < notes.size) {
                    // The note fills the template after trimIndent, so its own lines leave the
                    // indent alone. Each note comes out as its title, its stripped text and then
                    // five line breaks, leaving four empty lines before the next title.
                    xOutw.append("""
                        %s
                        %s
                        
                        
                        
                        
                        
                        """.trimIndent().format(notes[x].tittle, Tools.stripHtml(notes[x].content)))
                    x++
                }

                // Closing the writer flushes its buffered text into the stream.
                xOutw!!.close()

              outputStream.close()


            } catch (e: Exception) {
                Log.e("Except", " $e")
                saved = false
            }

            return null
        }

        /**
         * Runs on the main thread after doInBackground, whether it succeeded or not.
         */
        override fun onPostExecute(result: Void?) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
            // The toast uses the context the task was given, so it also shows when the user has left
            // this fragment before the task finishes.
            Toasty.info(xContext!!, xContext.getString(if (saved) R.string.filesavedin else R.string.filenotsaved), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same steps as savenotesbycat, over notes of every category in the range; uri is non-null
     * here, and content is written as stored, without Tools.stripHtml.
     */
    internal inner class saveall(private val xContext: Context?, private val uri: Uri, from: String, to: String) : AsyncTask<Void, Void, Void>() {
        private var fromdate : String
        private var todate : String
        private var saved = true
        init {
            try {
                mProgressDialog!!.setMessage(resources.getString(R.string.creatingtext))
                mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                mProgressDialog!!.setCancelable(false)
                mProgressDialog!!.show()

            } catch (e: Exception) {
                Log.e("Create txt Exept"," $e")
            }
            fromdate = from
            todate = to
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val outputStream = mContext!!.contentResolver.openOutputStream(uri, "w")

                val xOutw = OutputStreamWriter(outputStream!!, "UTF-8")

                val notes = db!!.getAllNotesFromTo(StringDateToTime(fromdate), StringDateToTime(todate))

                var x =0
                while ( x < notes.size) {
                    // Same note layout as in savenotesbycat: title, content, then blank lines.
                    xOutw.append("""
                        %s
                        %s
                        
                        
                        
                        
                        
                        """.trimIndent().format(notes[x].tittle, notes[x].content))
                               x++
                }

                xOutw.close()

                outputStream.close()

            } catch (e: Exception) {
                Log.e("Except", " $e")
                saved = false
            }

            return null
        }

        /**
         * Closes the shared dialog and shows a success or failure toast, chosen by saved.
         */
        override fun onPostExecute(result: Void?) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
            Toasty.info(xContext!!, xContext.getString(if (saved) R.string.filesavedin else R.string.filenotsaved), Toast.LENGTH_LONG).show()
        }
    }

}
