/*
 * Backs a RecyclerView with a Cursor. Every position-based call first moves the cursor to that row
 * through getCursor, which returns null for a missing or closed cursor and for an invalid
 * position. Subclasses read the row in getViewType, newViewHolder and onBindViewHolder2. Stable
 * ids come from the _id column when it exists.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a cursor: one row per cursor row, the view type taken from the row,
 * ids from its _id column. swapCursor replaces the rows (the old cursor is closed).
 */
public abstract class CursorAdapter2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private Cursor cursor;

    public CursorAdapter2(Context context, Cursor cursor, int flags) {
        this.context = context;
        this.cursor = cursor;
        // With stable ids on, getItemId must give each row an id that lasts across updates.
        setHasStableIds(true);
    }

    public abstract int getViewType(Cursor cursor);

    public abstract VH newViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder2(VH holder, Context context, Cursor cursor);

    /**
     * The cursor moved to the row at this position, or null when there is none.
     */
    public Cursor getCursor(int position) {
        // Every lookup moves the single shared cursor, so a returned cursor is valid only until
        // the next lookup. A position past the end fails moveToPosition and also gives null.
        if (cursor == null || cursor.isClosed() || position < 0 || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The old cursor is closed only after the adapter points at the new one. Passing in the
        // current cursor again does nothing and leaves it open.
        notifyDataSetChanged();
        if (old != null && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as zero rows.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        Cursor row = getCursor(position);
        if (row == null) {
            return RecyclerView.NO_ID;
        }
        int index = row.getColumnIndex("_id");
        // Without an _id column the id is the position; for example, row 4 gets id 4.
        return index == -1 ? position : row.getLong(index);
    }

    @Override
    public int getItemViewType(int position) {
        Cursor row = getCursor(position);
        // A row that cannot be reached gets view type 0.
        return row == null ? 0 : getViewType(row);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Cursor row = getCursor(position);
        // A row that cannot be reached leaves the holder unbound.
        if (row != null) {
            onBindViewHolder2(holder, context, row);
        }
    }
}
