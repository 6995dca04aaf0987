/*
 * Binds the notes layout: a slider_content LinearLayout, the notes list and the included
 * empty-state block. inflate creates the tree and passes it to bind. bind checks noitem,
 * recyclerView and slider_content in that order and wraps them, giving the included block its own
 * IncludeNotItemBinding. A layout that loses any of these ids fails here with a
 * NullPointerException.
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
 * Binding for R.layout.fragment_note: the category chips, the notes list and the included
 * noitem layout.
 */
public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeNotItemBinding noitem;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as LinearLayout, so the view with id slider_content must be a LinearLayout or the
   * lookup's cast fails.
   */
  @NonNull
  public final LinearLayout sliderContent;

  private FragmentNoteBinding(@NonNull LinearLayout rootView, @NonNull IncludeNotItemBinding noitem,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout sliderContent) {
    this.rootView = rootView;
    this.noitem = noitem;
    this.recyclerView = recyclerView;
    this.sliderContent = sliderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noitem;
      View noitem = ViewBindings.findChildViewById(rootView, id);
      if (noitem == null) {
        break missingId;
      }
      // Binding the include right after finding it means its own missing-view errors surface
      // before recyclerView or slider_content is checked.
      IncludeNotItemBinding binding_noitem = IncludeNotItemBinding.bind(noitem);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource id is slider_content while the field is sliderContent; view binding turns
      // underscores in ids into camel case.
      id = R.id.slider_content;
      LinearLayout sliderContent = ViewBindings.findChildViewById(rootView, id);
      if (sliderContent == null) {
        break missingId;
      }

      return new FragmentNoteBinding((LinearLayout) rootView, binding_noitem, recyclerView,
          sliderContent);
    }
    // Reached only through a break, with id naming the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
