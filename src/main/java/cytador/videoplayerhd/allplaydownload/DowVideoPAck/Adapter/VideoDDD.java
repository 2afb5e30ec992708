/*
 * Binds a list of Model_Video to RecyclerView rows and starts VideoViewActivity on a tap, passing
 * the tapped path, its index and the whole list. The adapter holds the caller's list itself, so
 * changes to it show after a notify call.
 */
package cytador.videoplayerhd.allplaydownload.DowVideoPAck.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cytador.videoplayerhd.allplaydownload.AllMediaCllass.Model_Video;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.VideoViewActivity;
import cytador.videoplayerhd.allplaydownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the downloaded videos (thumbnail, title, duration, size); a tap plays the row's video
 * with the whole list.
 */
public class VideoDDD extends RecyclerView.Adapter<VideoDDD.ViewHolder> {

    private final Activity activity;
    private final ArrayList<Model_Video> list;

    public VideoDDD(Activity activity, ArrayList<Model_Video> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Model_Video m = list.get(position);
        Glide.with(activity).load(Uri.fromFile(new File(m.getStr_path()))).into(holder.iv_thumb);
        holder.tv_title.setText(m.getStr_title());
        // a file scanned just now may have no duration yet
        holder.tv_duration.setText("");
        // Both fields are cleared first so that a recycled row never keeps the previous video's
        // duration or size when a parse below fails.
        holder.tv_size.setText("");
        try {
            // The duration string is treated as milliseconds; null or non-numeric text throws
            // NumberFormatException and leaves the field blank. For example "3725000" gives 3725
            // s, shown as 1:02:05, while "125000" gives 02:05.
            long s = Long.parseLong(m.getSet_duration()) / 1000;
            holder.tv_duration.setText(s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                    : String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
        } catch (NumberFormatException e) {
        }
        try {
            // The size is read as bytes and divided by 1048576, so "5242880" shows as 5.0 MB;
            // Locale.US keeps the decimal point a dot.
            holder.tv_size.setText(String.format(Locale.US, "%.1f MB", Long.parseLong(m.getStr_size()) / 1048576.0));
        } catch (NumberFormatException e) {
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after rows move.
                int position = holder.getAdapterPosition();
                Intent i = new Intent(activity, VideoViewActivity.class);
                i.putExtra("videoItem", list.get(position).getStr_path());
                i.putExtra("videoList", list);
                i.putExtra("posss", position);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_title, tv_duration, tv_size;

        public ViewHolder(View view) {
            super(view);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
            tv_duration = view.findViewById(R.id.tv_duration);
            tv_size = view.findViewById(R.id.tv_size);
        }
    }
}
