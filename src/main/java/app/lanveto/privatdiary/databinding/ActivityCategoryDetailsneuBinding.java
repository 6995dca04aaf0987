/*
 * Binds the category-details layout to typed, final view fields so callers reach each child
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind resolves all ten required children in a fixed order and passes them, with the root,
 * to the private constructor. A binding is therefore only created when every lookup succeeded, and
 * none of its fields is ever null.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * ViewBinding 用于 activity_category_detailsneu.xml。
 */
public final class ActivityCategoryDetailsneuBinding implements ViewBinding {
  // 根布局
  private final RelativeLayout rootView;

  // 广告容器
  public final FrameLayout adViewContainer;

  // 顶栏 AppBarLayout
  public final AppBarLayout appbar;

  // 折叠式 Toolbar 布局
  public final CollapsingToolbarLayout collapsingToolbarMain;

  // 协调布局
  public final CoordinatorLayout coordinatorlayout;

  // 日期文本
  public final TextView date;

  // 悬浮操作按钮
  public final FloatingActionButton fab;

  // 顶部图片
  public final ImageView headImageview;

  // 图片设置相关的容器
  public final FrameLayout layoutMainImageSettings;

  // 列表 RecyclerView
  public final RecyclerView recyclerView;

  // Toolbar
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance; it stores views that bind has already
   * checked for null.
   */
  private ActivityCategoryDetailsneuBinding(RelativeLayout rootView, FrameLayout adViewContainer,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbarMain,
      CoordinatorLayout coordinatorlayout, TextView date, FloatingActionButton fab,
      ImageView headImageview, FrameLayout layoutMainImageSettings, RecyclerView recyclerView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.collapsingToolbarMain = collapsingToolbarMain;
    this.coordinatorlayout = coordinatorlayout;
    this.date = date;
    this.fab = fab;
    this.headImageview = headImageview;
    this.layoutMainImageSettings = layoutMainImageSettings;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Narrowed to RelativeLayout, the same type that bind casts the root to.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityCategoryDetailsneuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCategoryDetailsneuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root and not
    // parent. parent is still passed so the root's layout attributes can become LayoutParams for
    // it.
    View root = inflater.inflate(R.layout.activity_category_detailsneu, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if the root
   * is not a RelativeLayout.
   */
  public static ActivityCategoryDetailsneuBinding bind(View rootView) {
    // 任一必需视图缺失时跳出代码块，并抛出带资源名的异常
    int id;
    // id is set before each lookup, so a break leaves the ID of the first missing child in id for
    // the message below. Lookups stop at that child, and later gaps are not reported.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCategoryDetailsneuBinding((RelativeLayout) rootView, adViewContainer,
          appbar, collapsingToolbarMain, coordinatorlayout, date, fab, headImageview,
          layoutMainImageSettings, recyclerView, toolbar);
    }
    // Example: if only the date view is missing, the block exits with id equal to R.id.date,
    // getResourceName gives a name of the form package:id/date, and the message is "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
