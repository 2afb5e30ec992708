/*
 * Backs a grid with a list of labels: the count, the items and the ids all come from that list,
 * and each cell shows the string at its position.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * The home grid's tiles, one label each, in the order given.
 */
public class ScreenGridMAMMA extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> names;

    public ScreenGridMAMMA(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is replaced, so inflation happens only when
        // the grid has no spare cell to hand back.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
        ((TextView) view.findViewById(R.id.tv_grid_name)).setText(names.get(i));
        return view;
    }
}
