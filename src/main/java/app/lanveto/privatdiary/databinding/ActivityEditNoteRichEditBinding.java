/*
 * Gives typed access to the views of the activity_edit_note_rich_edit layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind finds each required view by id in a fixed order, then either builds an
 * instance or throws an exception that names the first id it could not find. Every field is set
 * once in the private constructor, so a returned binding has all its view fields non-null. The
 * root view is exposed twice: through getRoot and through the layoutEdit field.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;
import app.lanveto.privatdiary.adapter.NonScrollListView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.potyvideo.library.AndExoPlayerView;

/**
 * Instances can only be made through bind, directly or through inflate, because the constructor is
 * private. The public fields are final, so they keep pointing at the views found at bind time for
 * the life of the binding.
 */
public final class ActivityEditNoteRichEditBinding implements ViewBinding {
    /**
     * This is the same object that bind received and cast to LinearLayout. It is kept private and
     * reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AndExoPlayerView andExoPlayerView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ARE_ToolbarDefault areToolbar;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final NonScrollListView attachmentlistview;

    @NonNull
    public final TextView attachmenttitle;

    @NonNull
    public final LinearLayout bottombar;

    @NonNull
    public final MaterialButton btSave;

    @NonNull
    public final ImageButton buttonAttachment;

    @NonNull
    public final ImageButton buttonDate;

    @NonNull
    public final ImageButton buttonEmail;

    @NonNull
    public final ImageButton buttonFoto;

    @NonNull
    public final ImageButton buttonGooglemap;

    @NonNull
    public final ImageButton buttonTime;

    @NonNull
    public final ImageButton buttonTittledate;

    @NonNull
    public final ImageView catDrop;

    @NonNull
    public final ImageView catIcon;

    @NonNull
    public final TextView catText;

    @NonNull
    public final AREditText content;

    @NonNull
    public final PagerIndicator customIndicator;

    /**
     * bind takes this from the root view itself rather than from an id lookup, so it always refers
     * to the same object as rootView.
     */
    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    public final RelativeLayout layoutbottom;

    @NonNull
    public final LinearLayout linearattachment;

    @NonNull
    public final LinearLayout linearvideo;

    @NonNull
    public final LinearLayout lytCategory;

    @NonNull
    public final FragmentContainerView mapHolder;

    @NonNull
    public final ImageView notePhoto;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final SliderLayout slider;

    @NonNull
    public final TextView time;

    @NonNull
    public final EditText tittle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButton videooptions;

    @NonNull
    public final TextView videotitle;

    /**
     * Stores each argument as given and does no checks. bind is the only caller, and it passes a
     * value here only after confirming that every looked-up view is non-null.
     */
    private ActivityEditNoteRichEditBinding(@NonNull LinearLayout rootView,
            @NonNull AndExoPlayerView andExoPlayerView, @NonNull AppBarLayout appbar,
            @NonNull ARE_ToolbarDefault areToolbar, @NonNull ImageView arrow,
            @NonNull NonScrollListView attachmentlistview, @NonNull TextView attachmenttitle,
            @NonNull LinearLayout bottombar, @NonNull MaterialButton btSave,
            @NonNull ImageButton buttonAttachment, @NonNull ImageButton buttonDate,
            @NonNull ImageButton buttonEmail, @NonNull ImageButton buttonFoto,
            @NonNull ImageButton buttonGooglemap, @NonNull ImageButton buttonTime,
            @NonNull ImageButton buttonTittledate, @NonNull ImageView catDrop,
            @NonNull ImageView catIcon, @NonNull TextView catText, @NonNull AREditText content,
            @NonNull PagerIndicator customIndicator, @NonNull LinearLayout layoutEdit,
            @NonNull RelativeLayout layoutbottom, @NonNull LinearLayout linearattachment,
            @NonNull LinearLayout linearvideo, @NonNull LinearLayout lytCategory,
            @NonNull FragmentContainerView mapHolder, @NonNull ImageView notePhoto,
            @NonNull ScrollView scrollview, @NonNull SliderLayout slider, @NonNull TextView time,
            @NonNull EditText tittle, @NonNull Toolbar toolbar, @NonNull MaterialButton videooptions,
            @NonNull TextView videotitle) {
        this.rootView = rootView;
        this.andExoPlayerView = andExoPlayerView;
        this.appbar = appbar;
        this.areToolbar = areToolbar;
        this.arrow = arrow;
        this.attachmentlistview = attachmentlistview;
        this.attachmenttitle = attachmenttitle;
        this.bottombar = bottombar;
        this.btSave = btSave;
        this.buttonAttachment = buttonAttachment;
        this.buttonDate = buttonDate;
        this.buttonEmail = buttonEmail;
        this.buttonFoto = buttonFoto;
        this.buttonGooglemap = buttonGooglemap;
        this.buttonTime = buttonTime;
        this.buttonTittledate = buttonTittledate;
        this.catDrop = catDrop;
        this.catIcon = catIcon;
        this.catText = catText;
        this.content = content;
        this.customIndicator = customIndicator;
        this.layoutEdit = layoutEdit;
        this.layoutbottom = layoutbottom;
        this.linearattachment = linearattachment;
        this.linearvideo = linearvideo;
        this.lytCategory = lytCategory;
        this.mapHolder = mapHolder;
        this.notePhoto = notePhoto;
        this.scrollview = scrollview;
        this.slider = slider;
        this.time = time;
        this.tittle = tittle;
        this.toolbar = toolbar;
        this.videooptions = videooptions;
        this.videotitle = videotitle;
    }

    /**
     * Returns the root as LinearLayout rather than the plain View declared by ViewBinding, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false. With no parent, LayoutInflater has no container
     * from which to build layout parameters for the inflated root.
     */
    @NonNull
    public static ActivityEditNoteRichEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls
     * parent.addView on it directly.
     */
    @NonNull
    public static ActivityEditNoteRichEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create fitting layout parameters, and
        // attachToRoot stays false. With true, inflate would return the parent instead of the new
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_edit_note_rich_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any required view missing from the inflated layout makes this throw, and in that case no
        // binding is returned.
        return bind(root);
    }

    /**
     * Checks the views one after another in the order written below and stops at the first one
     * that is absent. For example, if the layout has andExoPlayerView but no appbar, the block is
     * left with id set to R.id.appbar, and the views after it are never checked, even if they are
     * missing too.
     */
    @NonNull
    public static ActivityEditNoteRichEditBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The normal path leaves this block only through the return at its end. A break therefore
        // always means a lookup failed and falls through to the exception code below it.
        missingId: {
            // Each id is assigned before its lookup, so when a break happens, id still holds the
            // id of the view that failed.
            id = R.id.andExoPlayerView;
            // ViewBindings.findChildViewById searches the views below rootView but not rootView
            // itself, which is why the root is not found this way.
            AndExoPlayerView andExoPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (andExoPlayerView == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.areToolbar;
            ARE_ToolbarDefault areToolbar = ViewBindings.findChildViewById(rootView, id);
            if (areToolbar == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.attachmentlistview;
            NonScrollListView attachmentlistview = ViewBindings.findChildViewById(rootView, id);
            if (attachmentlistview == null) {
                break missingId;
            }

            id = R.id.attachmenttitle;
            TextView attachmenttitle = ViewBindings.findChildViewById(rootView, id);
            if (attachmenttitle == null) {
                break missingId;
            }

            id = R.id.bottombar;
            LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
            if (bottombar == null) {
                break missingId;
            }

            id = R.id.bt_save;
            MaterialButton btSave = ViewBindings.findChildViewById(rootView, id);
            if (btSave == null) {
                break missingId;
            }

            id = R.id.button_attachment;
            ImageButton buttonAttachment = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachment == null) {
                break missingId;
            }

            id = R.id.button_date;
            ImageButton buttonDate = ViewBindings.findChildViewById(rootView, id);
            if (buttonDate == null) {
                break missingId;
            }

            id = R.id.button_email;
            ImageButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
            if (buttonEmail == null) {
                break missingId;
            }

            id = R.id.button_foto;
            ImageButton buttonFoto = ViewBindings.findChildViewById(rootView, id);
            if (buttonFoto == null) {
                break missingId;
            }

            id = R.id.button_googlemap;
            ImageButton buttonGooglemap = ViewBindings.findChildViewById(rootView, id);
            if (buttonGooglemap == null) {
                break missingId;
            }

            id = R.id.button_time;
            ImageButton buttonTime = ViewBindings.findChildViewById(rootView, id);
            if (buttonTime == null) {
                break missingId;
            }

            id = R.id.button_tittledate;
            ImageButton buttonTittledate = ViewBindings.findChildViewById(rootView, id);
            if (buttonTittledate == null) {
                break missingId;
            }

            id = R.id.cat_drop;
            ImageView catDrop = ViewBindings.findChildViewById(rootView, id);
            if (catDrop == null) {
                break missingId;
            }

            id = R.id.cat_icon;
            ImageView catIcon = ViewBindings.findChildViewById(rootView, id);
            if (catIcon == null) {
                break missingId;
            }

            id = R.id.cat_text;
            TextView catText = ViewBindings.findChildViewById(rootView, id);
            if (catText == null) {
                break missingId;
            }

            id = R.id.content;
            AREditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.custom_indicator;
            PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
            if (customIndicator == null) {
                break missingId;
            }

            // This line has no lookup and no null check. If the view passed to bind is not a
            // LinearLayout, this cast throws ClassCastException instead of the missing-view
            // exception.
            LinearLayout layoutEdit = (LinearLayout) rootView;

            id = R.id.layoutbottom;
            RelativeLayout layoutbottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutbottom == null) {
                break missingId;
            }

            id = R.id.linearattachment;
            LinearLayout linearattachment = ViewBindings.findChildViewById(rootView, id);
            if (linearattachment == null) {
                break missingId;
            }

            id = R.id.linearvideo;
            LinearLayout linearvideo = ViewBindings.findChildViewById(rootView, id);
            if (linearvideo == null) {
                break missingId;
            }

            id = R.id.lyt_category;
            LinearLayout lytCategory = ViewBindings.findChildViewById(rootView, id);
            if (lytCategory == null) {
                break missingId;
            }

            id = R.id.map_holder;
            FragmentContainerView mapHolder = ViewBindings.findChildViewById(rootView, id);
            if (mapHolder == null) {
                break missingId;
            }

            id = R.id.note_photo;
            ImageView notePhoto = ViewBindings.findChildViewById(rootView, id);
            if (notePhoto == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.slider;
            SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tittle;
            EditText tittle = ViewBindings.findChildViewById(rootView, id);
            if (tittle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.videooptions;
            MaterialButton videooptions = ViewBindings.findChildViewById(rootView, id);
            if (videooptions == null) {
                break missingId;
            }

            id = R.id.videotitle;
            TextView videotitle = ViewBindings.findChildViewById(rootView, id);
            if (videotitle == null) {
                break missingId;
            }

            // Arguments are matched to the constructor by position. Several neighbours share a
            // type (for example the seven ImageButtons), so swapping two of them would still
            // compile and would bind the wrong view to a field.
            return new ActivityEditNoteRichEditBinding((LinearLayout) rootView, andExoPlayerView,
                    appbar, areToolbar, arrow, attachmentlistview, attachmenttitle, bottombar,
                    btSave, buttonAttachment, buttonDate, buttonEmail, buttonFoto, buttonGooglemap,
                    buttonTime, buttonTittledate, catDrop, catIcon, catText, content, customIndicator,
                    layoutEdit, layoutbottom, linearattachment, linearvideo, lytCategory, mapHolder,
                    notePhoto, scrollview, slider, time, tittle, toolbar, videooptions, videotitle);
        }
        // Resources.getResourceName returns the full package:type/entry form of the id, which
        // makes the message point to the exact view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, the exception type this file uses when a required view
        // is absent. The message carries the first missing id only.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
