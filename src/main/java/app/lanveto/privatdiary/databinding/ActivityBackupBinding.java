/*
 * Gives typed access to the views of the activity_backup layout: two MaterialButtons, two
 * TextViews and a Toolbar under a CoordinatorLayout root. Both inflate methods inflate the layout
 * and then hand the root to bind, which can also be called on a view inflated elsewhere. bind
 * looks up each child by id and either builds the holder or throws, so an existing instance never
 * holds a null view.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton getbackup;

  @NonNull
  public final MaterialButton sendbackup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all five views were found.
   */
  private ActivityBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton getbackup, @NonNull MaterialButton sendbackup,
      @NonNull TextView textView, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.getbackup = getbackup;
    this.sendbackup = sendbackup;
    this.textView = textView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build the root's layout params from it
    // without adding the root; attaching is done below.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.getbackup;
      MaterialButton getbackup = ViewBindings.findChildViewById(rootView, id);
      if (getbackup == null) {
        break missingId;
      }

      id = R.id.sendbackup;
      MaterialButton sendbackup = ViewBindings.findChildViewById(rootView, id);
      if (sendbackup == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBackupBinding((CoordinatorLayout) rootView, getbackup, sendbackup,
          textView, titleText, toolbar);
    }
    // Reached only through a break; e.g. if both buttons exist but R.id.textView does not, id
    // still holds textView's id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
