/*
 * Exposes the views of the activity_calendar layout as final fields: a LinearLayout, a TextView, a
 * RecyclerView and a Toolbar, with a CoordinatorLayout as root. Inflation and binding follow one
 * path: inflate builds the view tree and bind looks the four children up by id, throwing
 * NullPointerException with the resource name of the first one not found.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout calendar1;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final RecyclerView selectedList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so every argument has passed a null check.
   */
  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout calendar1, @NonNull TextView emptyInfo,
      @NonNull RecyclerView selectedList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calendar1 = calendar1;
    this.emptyInfo = emptyInfo;
    this.selectedList = selectedList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false still gives the root layout params suited
    // to that parent; the root is then added by hand if requested.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order calendar1, emptyInfo, selectedList, toolbar; if both emptyInfo
    // and toolbar are absent, the message names emptyInfo because the check stops at the first
    // gap.
    missingId: {
      id = R.id.calendar1;
      LinearLayout calendar1 = ViewBindings.findChildViewById(rootView, id);
      if (calendar1 == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCalendarBinding((CoordinatorLayout) rootView, calendar1, emptyInfo,
          selectedList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
