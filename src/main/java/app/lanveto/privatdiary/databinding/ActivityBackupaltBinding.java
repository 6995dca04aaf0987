/*
 * Gives typed access to the views of the activity_backupalt layout, which uses the same ids as the
 * activity_backup screen but with plain Button widgets in place of MaterialButtons. Either inflate
 * method inflates that layout and passes the root to bind. bind resolves each child by id in a
 * fixed order and throws on the first one it cannot find, so a returned binding has all five
 * views.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

public final class ActivityBackupaltBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button getbackup;

  @NonNull
  public final Button sendbackup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private ActivityBackupaltBinding(@NonNull CoordinatorLayout rootView, @NonNull Button getbackup,
      @NonNull Button sendbackup, @NonNull TextView textView, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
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
  public static ActivityBackupaltBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupaltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_backupalt, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupaltBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.getbackup;
      Button getbackup = ViewBindings.findChildViewById(rootView, id);
      if (getbackup == null) {
        break missingId;
      }

      id = R.id.sendbackup;
      Button sendbackup = ViewBindings.findChildViewById(rootView, id);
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

      // Casting rootView assumes the layout's root is a CoordinatorLayout; a view of another type
      // throws ClassCastException here.
      return new ActivityBackupaltBinding((CoordinatorLayout) rootView, getbackup, sendbackup,
          textView, titleText, toolbar);
    }
    // Only a break reaches this, with id naming the first absent view, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
