/*
 * Keeps two lists: dataSet holds the full notes and shown holds the rows on screen. setDataSet
 * points both at the same list, which clears any filter. The Filter searches dataSet and swaps in
 * a new shown list, which onBindViewHolder and getItemCount then read. Each bound row forwards
 * clicks and long clicks, with its note, to the listeners set at the time of the click.
 */
package app.lanveto.privatdiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import app.lanveto.privatdiary.R;
import app.lanveto.privatdiary.model.Note;
import app.lanveto.privatdiary.utils.FileDateUtil;
import app.lanveto.privatdiary.utils.Tools;

/**
 * Rows of notes: title, date of the last edit and the start of the text. A null data set shows no
 * rows; getFilter() narrows the rows to notes whose title or text holds the query.
 */
public class NotesModelAdapter extends RecyclerView.Adapter<NotesModelAdapter.ViewHolder>
        implements Filterable {

    public interface OnItemClickListener {
        void onItemClick(View view, Note obj);
    }

    /**
     * Callers implement one of the two forms; a long click calls both.
     */
    public interface OnItemLongClickListener {
        /**
         * Both methods have empty defaults, so a caller can override just the one it needs.
         */
        default void onItemLongClick(View view, Note obj) {
        }

        default void onItemLongClicked(View view, Note obj, int position) {
        }
    }

    private final Context ctx;
    /**
     * Never null after construction, because a null data set is replaced with an empty list.
     */
    private ArrayList<Note> dataSet;
    private ArrayList<Note> shown;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public NotesModelAdapter(Context context) {
        this(context, null);
    }

    public NotesModelAdapter(Context context, ArrayList<Note> items) {
        ctx = context;
        setDataSet(items);
    }

    public ArrayList<Note> getDataSet() {
        return dataSet;
    }

    public void setDataSet(ArrayList<Note> items) {
        dataSet = items == null ? new ArrayList<>() : items;
        // The two fields share one list until a filter runs, so a query applied before this call
        // no longer narrows the rows.
        shown = dataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final TextView text;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.note_title);
            date = v.findViewById(R.id.note_date);
            text = v.findViewById(R.id.note_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_note, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads shown, not dataSet, so positions match the filtered rows.
        Note note = shown.get(position);
        holder.title.setText(note.getTittle());
        holder.date.setText(FileDateUtil.getNoteDate(note.getLastEdit(), ctx));
        // Tags are stripped so the preview shows text rather than markup held in the content.
        holder.text.setText(Tools.stripHtml(note.getContent()));
        // The lambda holds the note bound here; a rebind replaces it with a listener for the new
        // note.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, note);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(v, note);
                mOnItemLongClickListener.onItemLongClicked(v, note, holder.getAdapterPosition());
            }
            // Returning true consumes the long click even when no listener is set, so a normal
            // click never fires after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The Filter runs this on a worker thread. An empty query is contained in every
                // string, so it brings back the whole data set. Matching ignores case through
                // default-locale lowercasing, so "tea" finds a title "Green TEA".
                String query = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<Note> found = new ArrayList<>();
                for (Note note : dataSet) {
                    if (note.getTittle().toLowerCase(Locale.getDefault()).contains(query)
                            || Tools.stripHtml(note.getContent()).toLowerCase(Locale.getDefault())
                            .contains(query)) {
                        found.add(note);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; the new list replaces shown, while dataSet stays whole
                // for the next query.
                shown = (ArrayList<Note>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
