/*
 * Starts MusicPlayerService with a VIDEO_BUTTON intent carrying the key code 3, then reads
 * Robolectric's record of sent broadcasts. It checks that the service sent exactly one broadcast,
 * with the same action and code.
 */
package com.jalvavo.music.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {

    @Test
    public void aButtonCodeIsHandedOnToTheNotificationReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MusicPlayerService.class)
                .setAction("freemusic.intent.action.VIDEO_BUTTON")
                .putExtra(Intent.EXTRA_KEY_EVENT, 3);
        // create() and then startCommand with flags 0 and start id 1 pass the start intent to
        // onStartCommand.
        Robolectric.buildService(MusicPlayerService.class, start).create().startCommand(0, 1);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast must have been sent, so the intent is passed on once.
        assertEquals(1, sent.size());
        assertEquals("freemusic.intent.action.VIDEO_BUTTON", sent.get(0).getAction());
        assertEquals(3, sent.get(0).getIntExtra(Intent.EXTRA_KEY_EVENT, -1));
    }
}
