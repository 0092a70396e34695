/*
 * Tracks when each heartbeat key last fired, storing a millisecond time per key in the private
 * SharedPreferences file "FirebaseAppHeartBeat". A key is due when it has never been stored or
 * when at least 24 hours have passed since its stored time. A due answer also records the new
 * time. One shared instance serves every caller, and its methods are synchronized so check and
 * record happen together.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatController {
    private static HeartBeatController instance;
    private final SharedPreferences preferences;

    private HeartBeatController(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    /**
     * The Context passed on the first call opens the preferences; contexts passed on later calls
     * are ignored.
     */
    static synchronized HeartBeatController getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatController(context);
        }
        return instance;
    }

    synchronized boolean isGlobalDue(long currentTimeMillis) {
        return isDueAndRecord("fire-global", currentTimeMillis);
    }

    /**
     * Example: with a stored time of 0, a check at 50,000,000 ms is under 86,400,000 (24 hours),
     * so it returns false and leaves the time unchanged. A check at 90,000,000 ms returns true and
     * stores 90,000,000. apply writes asynchronously, but the in-memory preferences already
     * reflect the new value.
     */
    synchronized boolean isDueAndRecord(String key, long currentTimeMillis) {
        if (this.preferences.contains(key)) {
            long lastTime = this.preferences.getLong(key, -1);
            if (currentTimeMillis - lastTime < 86400000) {
                return false;
            }
            this.preferences.edit().putLong(key, currentTimeMillis).apply();
            return true;
        }
        this.preferences.edit().putLong(key, currentTimeMillis).apply();
        return true;
    }
}
