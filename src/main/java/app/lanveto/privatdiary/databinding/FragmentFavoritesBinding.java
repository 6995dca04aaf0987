/*
 * Binds the favourites layout: a list view and an included empty-state block. The block is wrapped
 * in its own IncludeNotItemBinding. bind resolves the include first and the list second, and any
 * missing view aborts with an exception naming it.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

/**
 * Binding for R.layout.fragment_favorites: the favourites list and the included noitem layout.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeNotItemBinding noitem;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeNotItemBinding noitem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noitem = noitem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noitem;
      // An included layout is found by the id on its include tag, so noitem is that include's root
      // view, not a view inside it.
      View noitem = ViewBindings.findChildViewById(rootView, id);
      if (noitem == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception if the include lacks
      // lyt_not_found or no_item, before recyclerView is checked.
      IncludeNotItemBinding binding_noitem = IncludeNotItemBinding.bind(noitem);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a LinearLayout.
      return new FragmentFavoritesBinding((LinearLayout) rootView, binding_noitem, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
