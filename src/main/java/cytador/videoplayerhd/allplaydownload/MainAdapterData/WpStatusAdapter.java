/*
 * Shows status files as thumbnails with names and tracks which positions are selected. A
 * long-press toggles a row; while anything is selected, a tap toggles too instead of playing.
 * Every selection change rebinds all rows and calls WhatsappStatus.BottomMenuHandlar so the bottom
 * bar can follow.
 */
package cytador.videoplayerhd.allplaydownload.MainAdapterData;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.Fragment.WhatsappStatus;
import cytador.videoplayerhd.allplaydownload.R;

/**
 * The WhatsApp statuses: a tap plays one, a long-press starts selecting them for the bottom bar.
 */
public class WpStatusAdapter extends RecyclerView.Adapter<WpStatusAdapter.Holder> {

    private final Context mContext;
    private final WhatsappStatus activity;
    private final ArrayList<String> paths;
    /**
     * Holds only true entries, since deselecting deletes the key, so size() is the number of
     * selected rows; keys are adapter positions, not paths.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * True while at least one row is selected; it decides whether a tap plays or toggles.
     */
    private boolean multi_select_flag = false;

    public WpStatusAdapter(Context context, WhatsappStatus activity, ArrayList<String> paths) {
        this.mContext = context;
        this.activity = activity;
        this.paths = paths;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        String path = paths.get(position);
        Glide.with(mContext).load(Uri.fromFile(new File(path))).into(holder.thumb);
        holder.name.setText(new File(path).getName());
        // get returns false for a position never selected, which hides the overlay on recycled
        // rows.
        holder.selection.setVisibility(mSelectedItemsIds.get(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (multi_select_flag) {
                toggleSelection(pos);
            } else {
                // Only the path and the position are passed; unlike VideoDDD, no list extra is
                // sent.
                mContext.startActivity(new Intent(mContext, VideoViewActivity.class)
                        .putExtra("videoItem", paths.get(pos)).putExtra("posss", pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public void removeSelection() {
        // Replaces the array with an empty one and drops the flag, so the next tap plays again.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar();
    }

    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
        // The flag follows the count: toggling off the only selected row leaves size 0 and returns
        // taps to playback.
        multi_select_flag = getSelectedCount() > 0;
        activity.BottomMenuHandlar();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View selection;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_img_all_Videos);
            name = itemView.findViewById(R.id.video_name_all_Videos);
            selection = itemView.findViewById(R.id.selection_bg_all_video);
            // The shared row layout's menu button is hidden for statuses.
            itemView.findViewById(R.id.menu_more_Videos).setVisibility(View.GONE);
        }
    }
}
