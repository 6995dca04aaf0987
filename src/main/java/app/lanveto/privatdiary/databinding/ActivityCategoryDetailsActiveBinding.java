/*
 * Exposes the views of the activity_category_details_active layout as final fields under a
 * RelativeLayout root. Both inflate methods inflate the layout and pass its root to bind, which
 * finds eleven children by id in a fixed order and throws NullPointerException naming the first
 * one missing. Two fields differ from plain lookups: noitem is a nested IncludeNotItemBinding
 * built from the view found under R.id.noitem, and relativelayoutcats is the root view itself, so
 * it needs no lookup.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCategoryDetailsActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarMain;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headImageview;

  @NonNull
  public final FrameLayout layoutMainImageSettings;

  /**
   * Built in bind by passing the view found under R.id.noitem to IncludeNotItemBinding.bind.
   */
  @NonNull
  public final IncludeNotItemBinding noitem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativelayoutcats;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; reached only from bind once all lookups have succeeded.
   */
  private ActivityCategoryDetailsActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarMain,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull TextView date,
      @NonNull FloatingActionButton fab, @NonNull ImageView headImageview,
      @NonNull FrameLayout layoutMainImageSettings, @NonNull IncludeNotItemBinding noitem,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativelayoutcats,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.collapsingToolbarMain = collapsingToolbarMain;
    this.coordinatorlayout = coordinatorlayout;
    this.date = date;
    this.fab = fab;
    this.headImageview = headImageview;
    this.layoutMainImageSettings = layoutMainImageSettings;
    this.noitem = noitem;
    this.recyclerView = recyclerView;
    this.relativelayoutcats = relativelayoutcats;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated alone and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailsActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from that parent while leaving
    // the add to the next step.
    View root = inflater.inflate(R.layout.activity_category_details_active, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailsActiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from ad_view_container to toolbar; e.g. if only recyclerView and toolbar are
    // absent, the message names recyclerView, because the check stops at the first gap.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_main;
      CollapsingToolbarLayout collapsingToolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarMain == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout;
      CoordinatorLayout coordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.head_imageview;
      ImageView headImageview = ViewBindings.findChildViewById(rootView, id);
      if (headImageview == null) {
        break missingId;
      }

      id = R.id.layout_main_image_settings;
      FrameLayout layoutMainImageSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainImageSettings == null) {
        break missingId;
      }

      id = R.id.noitem;
      // Looked up as a plain View; only its presence is checked here before it is handed to the
      // nested binding.
      View noitem = ViewBindings.findChildViewById(rootView, id);
      if (noitem == null) {
        break missingId;
      }
      // The nested binding is built before recyclerView and toolbar are checked, so it is created
      // even when a later lookup fails and the method throws.
      IncludeNotItemBinding binding_noitem = IncludeNotItemBinding.bind(noitem);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no id check applies; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativelayoutcats = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // relativelayoutcats and the private root end up as the same view object.
      return new ActivityCategoryDetailsActiveBinding((RelativeLayout) rootView, adViewContainer,
          appbar, collapsingToolbarMain, coordinatorlayout, date, fab, headImageview,
          layoutMainImageSettings, binding_noitem, recyclerView, relativelayoutcats, toolbar);
    }
    // Only a break reaches this, with id holding the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
