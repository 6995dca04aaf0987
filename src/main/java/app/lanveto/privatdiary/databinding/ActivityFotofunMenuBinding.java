/*
 * Gives typed access to the appbar, the two image buttons and the toolbar of the
 * activity_fotofun_menu layout. inflate creates the layout and passes its root to bind. bind looks
 * up the four views in order and either returns a binding or throws an exception naming the first
 * absent id.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFotofunMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ImageButton chooseFromSdButton;

  @NonNull
  public final ImageButton takePictureButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFotofunMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull ImageButton chooseFromSdButton,
      @NonNull ImageButton takePictureButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.chooseFromSdButton = chooseFromSdButton;
    this.takePictureButton = takePictureButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFotofunMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFotofunMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, rather than the parent, is returned and
    // bound. Adding the view to the parent happens afterwards, only on request.
    View root = inflater.inflate(R.layout.activity_fotofun_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in the written order, and only the first missing id is reported. For
   * example, without take_picture_button the exception names that id, and toolbar is not checked.
   */
  @NonNull
  public static ActivityFotofunMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.choose_from_sd_button;
      ImageButton chooseFromSdButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromSdButton == null) {
        break missingId;
      }

      id = R.id.take_picture_button;
      ImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only the root is cast, and it must be a RelativeLayout, or this line throws
      // ClassCastException.
      return new ActivityFotofunMenuBinding((RelativeLayout) rootView, appbarlayout,
          chooseFromSdButton, takePictureButton, toolbar);
    }
    // Uses the id left by the failed lookup and turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
