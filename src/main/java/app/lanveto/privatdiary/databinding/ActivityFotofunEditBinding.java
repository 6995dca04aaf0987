/*
 * Gives typed access to the views of the activity_fotofun_edit layout, and follows the same
 * inflate-then-bind flow as the other binding classes here. inflate creates the layout and passes
 * its root to bind. bind looks up each required view in declaration order and either returns an
 * instance holding them all or throws an exception naming the first id it could not find.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.photofun.custom.DraggableImageView;
import app.lanveto.privatdiary.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * All fields are final and non-null once bind succeeds. The private constructor leaves bind and
 * inflate as the only ways to obtain an instance.
 */
public final class ActivityFotofunEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final LinearLayout btnAddLayout;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final LinearLayout btnDeleteLayout;

  @NonNull
  public final ImageButton btnFlip;

  @NonNull
  public final LinearLayout btnFlipLayout;

  /**
   * DraggableImageView comes from the app.lanveto.photofun.custom package, so a view with this id
   * must be of that class for the lookup result to be used as this field's type.
   */
  @NonNull
  public final DraggableImageView editImageview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFotofunEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbarlayout,
      @NonNull RelativeLayout bottomBar, @NonNull ImageButton btnAdd,
      @NonNull LinearLayout btnAddLayout, @NonNull ImageButton btnDelete,
      @NonNull LinearLayout btnDeleteLayout, @NonNull ImageButton btnFlip,
      @NonNull LinearLayout btnFlipLayout, @NonNull DraggableImageView editImageview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.bottomBar = bottomBar;
    this.btnAdd = btnAdd;
    this.btnAddLayout = btnAddLayout;
    this.btnDelete = btnDelete;
    this.btnDeleteLayout = btnDeleteLayout;
    this.btnFlip = btnFlip;
    this.btnFlipLayout = btnFlipLayout;
    this.editImageview = editImageview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFotofunEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFotofunEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching is done separately
    // below, so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_fotofun_edit, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable is set before each lookup, so after a break it names the view that was absent.
   * For example, if btn_flip is missing, the lookups for btn_flip_layout, edit_imageview and
   * toolbar are never run.
   */
  @NonNull
  public static ActivityFotofunEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_add_layout;
      LinearLayout btnAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLayout == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete_layout;
      LinearLayout btnDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLayout == null) {
        break missingId;
      }

      id = R.id.btn_flip;
      ImageButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btn_flip_layout;
      LinearLayout btnFlipLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipLayout == null) {
        break missingId;
      }

      id = R.id.edit_imageview;
      DraggableImageView editImageview = ViewBindings.findChildViewById(rootView, id);
      if (editImageview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without being checked beforehand. A root that is not a RelativeLayout
      // throws ClassCastException here, and only after every lookup has already succeeded.
      return new ActivityFotofunEditBinding((RelativeLayout) rootView, adViewContainer, appbarlayout,
          bottomBar, btnAdd, btnAddLayout, btnDelete, btnDeleteLayout, btnFlip, btnFlipLayout,
          editImageview, toolbar);
    }
    // Converts the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
