/*
 * Answers heartbeat queries by asking the shared HeartBeatController whether the given tag and the
 * global key are each due. It then folds the two answers into a HeartBeatResult. getComponent
 * describes it to the Firebase components framework as a HeartBeatInfo that needs a Context and is
 * built by HeartBeatInfoFactory.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    private HeartBeatController storage;

    HeartBeatInfoImpl(Context context) {
        this.storage = HeartBeatController.getInstance(context);
    }

    public static Component<HeartBeatInfo> getComponent() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(HeartBeatInfoFactory.getInstance());
        return builder.build();
    }

    @Override
    public HeartBeatResult getHeartBeatResult(String heartBeatTag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks run before either result is tested, so each call records the tag and the
        // global key whenever they are due. With the tag due and the global key not due, the
        // result is SDK. With both due it is COMBINED, and with neither due it is NONE.
        boolean isDueAndRecord = this.storage.isDueAndRecord(heartBeatTag, currentTimeMillis);
        boolean isGlobalDue = this.storage.isGlobalDue(currentTimeMillis);
        if (isDueAndRecord && isGlobalDue) {
            return HeartBeatResult.COMBINED;
        }
        if (isGlobalDue) {
            return HeartBeatResult.GLOBAL;
        }
        return isDueAndRecord ? HeartBeatResult.SDK : HeartBeatResult.NONE;
    }
}
