/*
 * Binds each Bookmark in the given list to a list_bookmark_item row and checks its box from
 * selectedIds. Selection is stored by bookmark id rather than by position. Clicks are handled in
 * onBindViewHolder: the handler toggles the id, redraws that row, and then reports the position to
 * the Listener.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.model.R;

import java.util.List;

/**
 * Lists bookmarks with their title, item count and selection state. A row click toggles that
 * bookmark's id in selectedIds and then tells the listener.
 */
public class BookmarkManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Selection keyed by bookmark id.
     */
    public SparseBooleanArray selectedIds = new SparseBooleanArray();
    private final Context context;
    private final Listener listener;
    /**
     * The list is held by reference, so the owner must call a notify method after changing it for
     * the rows to follow.
     */
    private final List<Bookmark> bookmarks;
    /**
     * Off, the only mode the module uses, keeps this a plain selection list.
     */
    private boolean addingModeEnabled;

    public BookmarkManagerAdapter(Context context, Listener listener, List<Bookmark> bookmarks)
    {
        this.context = context;
        this.listener = listener;
        this.bookmarks = bookmarks;
    }

    public void setAddingModeEnabled(boolean addingModeEnabled)
    {
        this.addingModeEnabled = addingModeEnabled;
    }

    @Override
    public int getItemCount()
    {
        // A null list shows as an empty list rather than failing.
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_bookmark_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // There is only one view type, so every holder comes from onCreateViewHolder as an
        // ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Bookmark bookmark = bookmarks.get(position);
        itemViewHolder.title.setText(bookmark.title);
        itemViewHolder.itemsCount.setText(String.valueOf(bookmark.itemsCount));
        // SparseBooleanArray.get returns false for an id that was never stored, so a new bookmark
        // starts unchecked.
        itemViewHolder.checkBox.setChecked(selectedIds.get(bookmark.id));
        // A new listener is set on every bind, and it reads the position at click time, because
        // the bound position may be stale after inserts or removals.
        itemViewHolder.itemView.setOnClickListener(v -> {
            int adapterPosition = itemViewHolder.getBindingAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the adapter is updating;
            // skipping the click avoids an out-of-range get.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            int id = bookmarks.get(adapterPosition).id;
            // For example, id 7 that was never toggled reads false and is stored as true; a second
            // click stores false, and the key stays in the array.
            selectedIds.put(id, !selectedIds.get(id));
            // Only this row is rebound, which redraws its checkbox from the new state.
            notifyItemChanged(adapterPosition);
            // The listener runs after the toggle, so selectedIds already holds the new state when
            // it is called.
            if (listener != null)
                listener.onBookmarkClicked(this, adapterPosition);
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView title;
        public TextView itemsCount;

        public ItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // Each holder looks up its views once, and every later bind reuses them.
            checkBox = itemView.findViewById(R.id.bookmark_checkbox);
            title = itemView.findViewById(R.id.bookmark_title);
            itemsCount = itemView.findViewById(R.id.bookmark_items_count);
        }
    }

    public interface Listener
    {
        void onBookmarkClicked(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position);
    }
}
