/*
 * Binds a list of categories to item_category rows, setting each row's text to the name and its
 * background to the colour parsed from the category's colour string. The list is held as given,
 * not copied, so changes to it show only after the caller notifies the adapter. A row tap reports
 * the row's view, its category and its current position to the listener, if one is set.
 */
package app.lanveto.privatdiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.lanveto.privatdiary.R;
import app.lanveto.privatdiary.model.Category;

/**
 * Rows of categories: each shows its name on the category's colour.
 */
public class ListAdapterCategory extends RecyclerView.Adapter<ListAdapterCategory.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int position);
    }

    private final Context ctx;
    private final List<Category> items;
    private OnItemClickListener mOnItemClickListener;

    public ListAdapterCategory(Context context, List<Category> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View v) {
            super(v);
            // The cast requires the root view of item_category to be a TextView.
            name = (TextView) v;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = items.get(position);
        // parseColor accepts strings such as "#2196F3" and throws IllegalArgumentException on one
        // it cannot parse, which fails the bind.
        int color = Color.parseColor(category.getColor());
        holder.name.setText(category.getName());
        holder.name.setBackgroundColor(color);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, not bind time, so it follows later moves; it
                // is NO_POSITION (-1) while the adapter has pending changes or after the row's
                // item is removed.
                mOnItemClickListener.onItemClick(v, category, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
