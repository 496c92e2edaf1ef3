/*
 * Tests the radio player screen against the real RadioService. openPlayer binds the service, then
 * goes from the launcher through the radio list and the detail screen's Play button. Each test
 * registers how the stream URL behaves before the player opens. The status text and the
 * notification with id 12345 show what the service reported.
 */
package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayRadioActivityTest {

    private static final String URL = "http://localhost:8080/radio/prambors.mp3";

    /** Opens the player from the station's detail screen, with the real RadioService bound. */
    private PlayRadioActivity openPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate; any bindService call for this
        // component then receives this instance's binder.
        RadioService service = Robolectric.setupService(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        // Row 1 of the radio catalog is Prambors FM, whose stream is URL.
        TVDanRadioMain detail = App.openRow(App.openList("Radio"), 1);
        App.tap(detail, "Play");
        PlayRadioActivity player = App.next(detail);
        assertEquals("Prambors FM", App.text(player, R.id.titleTextView));
        return player;
    }

    private static String status(PlayRadioActivity player) {
        return App.text(player, R.id.StatusDisplayTextView);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void playPauseAndStopGoThroughTheService() throws Exception {
        // MediaInfo(60000, 1000) gives the stream a 60 s length and a 1000 ms preparation delay,
        // so onPrepared fires only after the clock moves on by one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        PlayRadioActivity player = openPlayer();

        App.tap(player, "Play");
        // Only STARTED has been broadcast so far, because preparation is still waiting for that
        // one second.
        assertEquals("Buffering...", status(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Playing", status(player));
        assertEquals("Playing", shadowOf(shadowOf(notifications()).getNotification(12345)).getContentText());
        // The notification's content intent reopens the player screen on the same station.
        PlayRadioActivity reopened = App.start(shadowOf(shadowOf(notifications()).getNotification(12345).contentIntent).getSavedIntent());
        assertEquals("Prambors FM", App.text(reopened, R.id.titleTextView));

        App.tap(player, "Pause");
        assertEquals("Paused", status(player));
        App.tap(player, "Play");
        assertEquals("Playing", status(player));
        App.tap(player, "Stop");
        assertEquals("Stopped", status(player));
        // Stop removes the notification, so nothing remains under id 12345.
        assertNull(shadowOf(notifications()).getNotification(12345));

        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
    }

    @Test
    public void aFailingStreamShowsError() throws Exception {
        // setDataSource now throws this IOException, which play catches and answers with an ERROR
        // broadcast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("refused"));
        PlayRadioActivity player = openPlayer();

        App.tap(player, "Play");
        assertEquals("Error", status(player));
    }

    @Test
    public void playBeforeTheServiceConnectsDoesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding now fails, so the player never gets the service and Play changes nothing; the
        // status text stays empty.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, RadioService.class));
        PlayRadioActivity player = openPlayer();

        App.tap(player, "Play");
        assertEquals("", status(player));
    }
}
