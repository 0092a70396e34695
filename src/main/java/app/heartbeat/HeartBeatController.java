package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatController {
    private static HeartBeatController instance;
    private final SharedPreferences preferences;

    private HeartBeatController(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    static synchronized HeartBeatController getInstance(Context context) {
        HeartBeatController heartBeatController;
        synchronized (HeartBeatController.class) {
            if (instance == null) {
                instance = new HeartBeatController(context);
            }
            heartBeatController = instance;
        }
        return heartBeatController;
    }

    synchronized boolean isGlobalDue(long currentTimeMillis) {
        return isDueAndRecord("fire-global", currentTimeMillis);
    }

    /**
     * Returns true and stores the given time when the key is new or its last record is at least a
     * day old; otherwise the stored time is left unchanged.
     */
    synchronized boolean isDueAndRecord(String str, long currentTimeMillis) {
        if (this.preferences.contains(str)) {
            long lastTime = this.preferences.getLong(str, -1);
            // 86400000 ms is 24 hours.
            if (currentTimeMillis - lastTime < 86400000) {
                return false;
            }
            this.preferences.edit().putLong(str, currentTimeMillis).apply();
            return true;
        }
        this.preferences.edit().putLong(str, currentTimeMillis).apply();
        return true;
    }
}
