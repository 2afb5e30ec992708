// Stand-in for cwac-merge's MergeAdapter (com.commonsware.cwac.merge, not on Maven Central): one
// ListAdapter showing the rows of the adapters added to it, one after another.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A position past the last row makes getItem, getItemId, getView and isEnabled throw
 * IndexOutOfBoundsException in this stub, whereas cwac-merge's MergeAdapter returns null, -1, null
 * or false for such a position.
 */
public class MergeAdapter extends BaseAdapter {
    private final ArrayList<ListAdapter> pieces = new ArrayList<>();

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        notifyDataSetChanged();
    }

    /** The piece holding the row; position is turned into the piece's own position in local[0]. */
    private ListAdapter piece(int position, int[] local) {
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                local[0] = position;
                return piece;
            }
            position -= piece.getCount();
        }
        throw new IndexOutOfBoundsException("position " + position + " past the end");
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] local = new int[1];
        return piece(position, local).getItem(local[0]);
    }

    @Override
    public long getItemId(int position) {
        int[] local = new int[1];
        return piece(position, local).getItemId(local[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] local = new int[1];
        return piece(position, local).getView(local[0], convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        int[] local = new int[1];
        return piece(position, local).isEnabled(local[0]);
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (ListAdapter piece : pieces) {
            if (!piece.areAllItemsEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                int type = piece.getItemViewType(position);
                return type == IGNORE_ITEM_VIEW_TYPE ? type : offset + type;
            }
            position -= piece.getCount();
            offset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }
}
