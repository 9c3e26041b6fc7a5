/*
 * Copies a media session's changes into a VerticalViewPager's now-playing fields. Metadata changes
 * set the title and artist, and playback changes set the paused flag. Each callback marks
 * nowPlayingChanged, redraws the pager only while it shows the clock page, and then updates the
 * clock widgets.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.util.Log;

import com.fenvolin.lucidlauncher2.ClockWidgetProvider;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

public final class MediaStateCallback extends MediaController.Callback {
    public final VerticalViewPager p;

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        VerticalViewPager pager = p;
        if (metadata != null) {
            pager.nowPlayingTitle = metadata.getString("android.media.metadata.TITLE");
            pager.nowPlayingArtist = metadata.getString("android.media.metadata.ARTIST");
            // When the track has no artist, the album artist is used, and that may also be null.
            if (pager.nowPlayingArtist == null) {
                pager.nowPlayingArtist = metadata.getString("android.media.metadata.ALBUM_ARTIST");
            }
        } else {
            // Null metadata clears both fields.
            pager.nowPlayingTitle = null;
            pager.nowPlayingArtist = null;
        }
        if (LauncherUtils2.debugLog) {
            Log.d("LL2", "[NP] onMetadataChanged: title=" + pager.nowPlayingTitle + ", artist=" + pager.nowPlayingArtist);
        }
        pager.nowPlayingChanged = true;
        // On any other page only the flag records the change; no redraw is requested.
        if (pager.getCurrentItem() == AppSettings2.clockPage) {
            pager.invalidate();
        }
        ClockWidgetProvider.updateWidgets(pager.getContext());
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // 3 is PlaybackState.STATE_PLAYING; a null state counts as not playing.
        boolean isPlaying = state != null && state.getState() == 3;
        VerticalViewPager pager = p;
        pager.nowPlayingPaused = isPlaying;
        if (LauncherUtils2.debugLog) {
            Log.d("LL2", "[NP] onPlaybackStateChanged: isPlaying=" + pager.nowPlayingPaused);
        }
        pager.nowPlayingChanged = true;
        if (pager.getCurrentItem() == AppSettings2.clockPage) {
            pager.invalidate();
        }
        ClockWidgetProvider.updateWidgets(pager.getContext());
    }

    public MediaStateCallback(VerticalViewPager p) {
        this.p = p;
    }
}
