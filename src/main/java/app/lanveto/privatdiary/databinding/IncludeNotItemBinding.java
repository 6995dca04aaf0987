/*
 * Binds the shared empty-state layout, whose FrameLayout root must hold both lyt_not_found and the
 * no_item text; other bindings call bind on the included view, and bind throws naming the first
 * child it cannot find.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

/**
 * Binding for R.layout.include_not_item, the "nothing found" block that the lists include.
 */
public final class IncludeNotItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lytNotFound;

  @NonNull
  public final TextView noItem;

  private IncludeNotItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lytNotFound,
      @NonNull TextView noItem) {
    this.rootView = rootView;
    this.lytNotFound = lytNotFound;
    this.noItem = noItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating this on its own gives a detached block; the fragment bindings above reach it
    // through their include instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_not_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below the included root, so these ids must sit on views inside
      // include_not_item, not on the include tag.
      id = R.id.lyt_not_found;
      LinearLayout lytNotFound = ViewBindings.findChildViewById(rootView, id);
      if (lytNotFound == null) {
        break missingId;
      }

      id = R.id.no_item;
      TextView noItem = ViewBindings.findChildViewById(rootView, id);
      if (noItem == null) {
        break missingId;
      }

      // The root cast is FrameLayout here, unlike the LinearLayout roots of the other bindings, so
      // the include's top element must stay a FrameLayout.
      return new IncludeNotItemBinding((FrameLayout) rootView, lytNotFound, noItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
