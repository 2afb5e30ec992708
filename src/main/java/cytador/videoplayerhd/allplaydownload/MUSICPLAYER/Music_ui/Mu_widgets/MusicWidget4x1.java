/*
 * Home-screen widget provider that fills each widget instance with playback buttons and the saved
 * track's details. onReceive stores the broadcast's "state" extra before the base class dispatches
 * update broadcasts to onUpdate, which reads it to pick the play or pause icon. Track text and
 * album art come from shared preferences, and any exception swaps in a blank layout.
 */
package cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.Mu_widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_services.Mu_MusicPlayback;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_ui.activities.Mu_HomeActivity;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.ImageUtils;
import cytador.videoplayerhd.allplaydownload.MUSICPLAYER.Music_utils.SharedPrefsUtils;
import cytador.videoplayerhd.allplaydownload.R;

public class MusicWidget4x1 extends AppWidgetProvider {
    /**
     * Set by onReceive just before onUpdate runs for the same broadcast, since onUpdate gets no
     * intent.
     */
    int playbackState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        playbackState = intent.getIntExtra("state",0);

        // Must follow the assignment above, because the base class calls onUpdate from here.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);


        // The try sits inside the loop, so a failure for one widget id still lets the remaining
        // ids update.
        for (int widgetId : appWidgetIds) {
            try {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        new Intent(context, Mu_HomeActivity.class), 0);

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mu_widget4x1);

                Intent previousTrack = new Intent(context, Mu_MusicPlayback.class);
                Intent playpause = new Intent(context, Mu_MusicPlayback.class);
                Intent nextTrack = new Intent(context, Mu_MusicPlayback.class);
                Intent repeat = new Intent(context, Mu_MusicPlayback.class);

                previousTrack.setAction("com.videostatus.downloader.action.TRACK_PREV");
                playpause.setAction("com.videostatus.downloader.action.PLAY_PAUSE");
                nextTrack.setAction("com.videostatus.downloader.action.TRACK_NEXT");
                repeat.setAction("com.videostatus.downloader.action.REPEAT");

                // All three use request code 0 but differ in action, so the system keeps them as
                // separate PendingIntents and each button sends its own action to the playback
                // service.
                PendingIntent pendingPrevious = PendingIntent.getService(context, 0, previousTrack, 0);
                PendingIntent pendingPlaypause = PendingIntent.getService(context, 0, playpause, 0);
                PendingIntent pendingNext = PendingIntent.getService(context, 0, nextTrack, 0);

                remoteViews.setOnClickPendingIntent(R.id.playImageView, pendingPlaypause);
                remoteViews.setOnClickPendingIntent(R.id.prevImageView, pendingPrevious);
                remoteViews.setOnClickPendingIntent(R.id.nextImageView, pendingNext);
                remoteViews.setOnClickPendingIntent(R.id.albumArtImageView, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.titleTextView, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.albumTextView, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.artistTextView, pendingIntent);


                // Only a state of exactly 3 shows the pause icon; every other value, including the
                // default 0 when the extra is absent, shows play.
                if (playbackState==3){
                    remoteViews.setImageViewResource(R.id.playImageView, R.drawable.app_pause);
                }
                else{
                    remoteViews.setImageViewResource(R.id.playImageView, R.drawable.app_play);
                }

                SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils(context);

                // An album id of "0", whether stored or defaulted when unset, leaves the art and
                // text as the layout defines them.
                if (!sharedPrefsUtils.readSharedPrefsString("albumid","0").equals("0")) {
                    // Long.parseLong throws on a non-numeric saved id, which falls into the catch
                    // below and shows the blank layout.
                    remoteViews.setImageViewBitmap(R.id.albumArtImageView,
                            new ImageUtils(context).getAlbumArt(Long.parseLong(sharedPrefsUtils.readSharedPrefsString("albumid","0"))));
                    remoteViews.setTextViewText(R.id.titleTextView, sharedPrefsUtils.readSharedPrefsString("title","title"));
                    remoteViews.setTextViewText(R.id.albumTextView, sharedPrefsUtils.readSharedPrefsString("album","album"));
                    remoteViews.setTextViewText(R.id.artistTextView, sharedPrefsUtils.readSharedPrefsString("artist","artist"));
                }

                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            } catch (Exception e) {
                // The fallback layout still opens the home activity when its title is tapped.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_mublank);
                remoteViews.setOnClickPendingIntent(R.id.titleTextView, PendingIntent.getActivity(context, 0, new Intent(context, Mu_HomeActivity.class), 0));
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        }

    }
}
