/*
 * Binds the drawing layout to typed fields: the app bar, three tool image views, the DrawingView
 * canvas and the toolbar. The inflate overloads inflate activity_draw and delegate to bind. bind
 * finds all six children in order and builds the binding only after each one is present; the first
 * one that is absent ends binding with an exception naming its ID.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.draw.DrawingView;
import app.lanveto.privatdiary.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * ViewBinding 用于 activity_draw.xml。
 * <p>
 * 绘图界面：顶部工具栏与绘图画布（DrawingView）。
 */
public final class ActivityDrawBinding implements ViewBinding {
  // 根布局
  private final RelativeLayout rootView;

  // 顶部 AppBar 布局
  public final AppBarLayout appbarlayout;

  // 工具按钮：笔刷
  public final ImageView btnBrush;

  // 工具按钮：橡皮
  public final ImageView btnEraser;

  // 工具按钮：新建画布
  public final ImageView btnNew;

  // 绘图画布
  public final DrawingView canvas;

  // Toolbar
  public final Toolbar toolbar;

  private ActivityDrawBinding(RelativeLayout rootView, AppBarLayout appbarlayout, ImageView btnBrush,
      ImageView btnEraser, ImageView btnNew, DrawingView canvas, Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.btnBrush = btnBrush;
    this.btnEraser = btnEraser;
    this.btnNew = btnNew;
    this.canvas = canvas;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDrawBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned and bound. When a
    // parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_draw, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDrawBinding bind(View rootView) {
    // 任一必需视图缺失时跳出代码块，并抛出带资源名的异常
    int id;
    // Each lookup sets id first, so a break leaves the ID of the first missing child, checked in
    // the order appbarlayout, btn_brush, btn_eraser, btn_new, canvas, toolbar.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.btn_brush;
      ImageView btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_new;
      ImageView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.canvas;
      // The canvas element must be the app's DrawingView class; otherwise the typed assignment
      // fails with ClassCastException.
      DrawingView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing view is reported before a
      // root of the wrong type would be.
      return new ActivityDrawBinding((RelativeLayout) rootView, appbarlayout, btnBrush, btnEraser,
          btnNew, canvas, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
