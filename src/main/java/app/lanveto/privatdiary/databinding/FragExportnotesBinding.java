/*
 * Gives the note-export screen typed access to its layout: two text views for the from and to
 * dates and two export buttons. inflate builds the tree and calls bind. bind resolves each id
 * under the root and throws if any is absent, so code using the fields needs no null checks.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.frag_exportnotes: the two date fields and the two export buttons.
 */
public final class FragExportnotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnsaveallnotes;

  @NonNull
  public final MaterialButton btnsavenotesbycat;

  @NonNull
  public final TextView tvFromDatePicker;

  @NonNull
  public final TextView tvToDatePicker;

  private FragExportnotesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnsaveallnotes, @NonNull MaterialButton btnsavenotesbycat,
      @NonNull TextView tvFromDatePicker, @NonNull TextView tvToDatePicker) {
    this.rootView = rootView;
    this.btnsaveallnotes = btnsaveallnotes;
    this.btnsavenotesbycat = btnsavenotesbycat;
    this.tvFromDatePicker = tvFromDatePicker;
    this.tvToDatePicker = tvToDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragExportnotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not turned into
    // LayoutParams; the overload below with a parent avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragExportnotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_exportnotes, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragExportnotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views below rootView for the id; this button is checked
      // first, so if several views are missing it is the one reported.
      id = R.id.btnsaveallnotes;
      MaterialButton btnsaveallnotes = ViewBindings.findChildViewById(rootView, id);
      if (btnsaveallnotes == null) {
        break missingId;
      }

      id = R.id.btnsavenotesbycat;
      MaterialButton btnsavenotesbycat = ViewBindings.findChildViewById(rootView, id);
      if (btnsavenotesbycat == null) {
        break missingId;
      }

      id = R.id.tvFromDatePicker;
      TextView tvFromDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDatePicker == null) {
        break missingId;
      }

      id = R.id.tvToDatePicker;
      TextView tvToDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvToDatePicker == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so every field of the binding is
      // non-null.
      return new FragExportnotesBinding((LinearLayout) rootView, btnsaveallnotes,
          btnsavenotesbycat, tvFromDatePicker, tvToDatePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked; it signals a layout that no longer matches this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
