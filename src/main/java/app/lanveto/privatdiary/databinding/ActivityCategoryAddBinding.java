/*
 * Binds the activity_category_add layout, whose root is a LinearLayout, to a MaterialButton, an
 * EditText and a RecyclerView. The inflate methods create the tree and delegate to bind, which
 * finds the three children by id and builds the holder only when each is present; otherwise it
 * throws, naming the first absent id.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityCategoryAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText catTittle;

  @NonNull
  public final RecyclerView categoryIconList;

  /**
   * Private; instances exist only after bind has found all three views.
   */
  private ActivityCategoryAddBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull EditText catTittle,
      @NonNull RecyclerView categoryIconList) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.catTittle = catTittle;
    this.categoryIconList = categoryIconList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from that
    // parent.
    View root = inflater.inflate(R.layout.activity_category_add, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cat_tittle;
      EditText catTittle = ViewBindings.findChildViewById(rootView, id);
      if (catTittle == null) {
        break missingId;
      }

      id = R.id.category_icon_list;
      RecyclerView categoryIconList = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconList == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the root type; another root type throws
      // ClassCastException.
      return new ActivityCategoryAddBinding((LinearLayout) rootView, btnSave, catTittle,
          categoryIconList);
    }
    // Reached only through a break, so id is that of the first view not found, such as
    // R.id.cat_tittle when only btn_save exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
