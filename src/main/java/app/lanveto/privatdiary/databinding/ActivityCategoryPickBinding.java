/*
 * Binds the category-pick layout, a LinearLayout root holding a ListView and a Toolbar, to typed
 * fields. Either inflate overload inflates the layout and passes its root to bind, which builds
 * the instance only when both children are found.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

/**
 * ViewBinding 用于 activity_category_pick.xml。
 */
public final class ActivityCategoryPickBinding implements ViewBinding {
  // 根视图：布局最外层的 LinearLayout，可通过 getRoot() 获取
  private final LinearLayout rootView;

  // 列表（ListView）
  public final ListView pairedDevices;

  // 顶部工具栏（Toolbar）
  public final Toolbar toolbar;

  private ActivityCategoryPickBinding(LinearLayout rootView, ListView pairedDevices,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.pairedDevices = pairedDevices;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCategoryPickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCategoryPickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root. If attaching is
    // requested, the next step does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_category_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCategoryPickBinding bind(View rootView) {
    // 任一必需视图缺失时跳出代码块，并抛出带资源名的异常
    int id;
    // A break leaves id holding the ID of the missing view, so the exception can name it. The list
    // is checked before the toolbar, so if both are absent only paired_devices is reported.
    missingId: {
      id = R.id.paired_devices;
      ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (pairedDevices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCategoryPickBinding((LinearLayout) rootView, pairedDevices, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
