package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the quizzes' timers run on real threads and post to the main looper.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    static void waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Runs what the timer threads have posted before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked at least once, even with a timeout of 0.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives the timer threads time to post.
            Thread.sleep(50);
        }
    }

    /**
     * This list is static, so allowSounds must clear it at the start of each test.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Lets MediaPlayer.create play the app's raw sounds, which Robolectric otherwise refuses. */
    static void allowSounds() {
        // Every data source is given empty media info, so no source is refused.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Lets the sounds played since allowSounds run to their end; each player must be released. */
    static void assertSoundsReleased() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At least one sound must have played, or the test would pass without any check.
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            // A player reaches END only after release().
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
