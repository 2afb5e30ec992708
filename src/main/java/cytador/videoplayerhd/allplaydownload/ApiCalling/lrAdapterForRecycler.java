/*
 * Adapts a list of icDatas to a RecyclerView. Each row inflates item_more_app, loads the icon
 * address with Glide and shows the app name. The adapter keeps the list reference it was given, so
 * getItemCount and binding both read that same list.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cytador.videoplayerhd.allplaydownload.R;

/**
 * The exit page's "more apps" grid: icon and name of each promo app; a tap opens its store page.
 */
class lrAdapterForRecycler extends RecyclerView.Adapter<lrAdapterForRecycler.ViewHolder> {

    private final Context context;
    private final ArrayList<icDatas> list;

    lrAdapterForRecycler(Context context, ArrayList<icDatas> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final icDatas app = list.get(position);
        Glide.with(context).load(app.getApp_icon()).into(holder.icon);
        holder.name.setText(app.getApp_name());
        // A listener is set on every bind and captures the app at this position, so recycled rows
        // open the right entry.
        holder.itemView.setOnClickListener(v -> {
            try {
                open("market://details?id=" + app.getPackage_name());
            } catch (ActivityNotFoundException e) {
                open("https://play.google.com/store/apps/details?id=" + app.getPackage_name());
            }
        });
    }

    private void open(String url) {
        // NEW_TASK is added because the stored context may not be an Activity, and starting an
        // activity from a non-activity context requires this flag.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
