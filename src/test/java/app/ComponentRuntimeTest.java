/*
 * Robolectric tests of component wiring: a ComponentRuntime built from the given components, with
 * no registrars, resolves HeartBeatInfo and VersionRegistrar. One test follows the per-key and
 * global daily heartbeat through the timestamps stored in shared preferences, the other the user
 * agent made from registered library versions.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import app.heartbeat.HeartBeatInfo;
import app.heartbeat.HeartBeatInfo.HeartBeatResult;
import app.heartbeat.HeartBeatInfoImpl;
import app.version.GlobalLibraryVersionRegistrar;
import app.version.LibraryVersionComponent;
import app.version.VersionInfo;
import app.version.VersionRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {

    private static ComponentRuntime runtime(Component<?>... components) {
        // The Runnable::run executor does any work it is given on the calling thread, so the
        // runtime is ready when this returns.
        return new ComponentRuntime(Runnable::run, Collections.<ComponentRegistrar>emptyList(), components);
    }

    @Test
    public void heartBeatIsDueOncePerDayForEachKeyAndGlobally() {
        Context context = RuntimeEnvironment.getApplication();
        // The Context is supplied as a component value so HeartBeatInfoImpl can reach the shared
        // preferences that hold its timestamps.
        HeartBeatInfo info = runtime(HeartBeatInfoImpl.getComponent(), Component.of(context, Context.class))
                .get(HeartBeatInfo.class);

        // The first call for "quiz" finds neither its own nor the global beat sent and gives
        // COMBINED, the second finds both sent and gives NONE; the new key "results" is due only
        // for itself and gives SDK.
        assertEquals(HeartBeatResult.COMBINED, info.getHeartBeatResult("quiz"));
        assertEquals(HeartBeatResult.NONE, info.getHeartBeatResult("quiz"));
        assertEquals(HeartBeatResult.SDK, info.getHeartBeatResult("results"));

        // A day later both the key's own and the global heartbeat are due again.
        SharedPreferences stored = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        // 86400000 ms is 24 hours; backdating both the key's and the "fire-global" timestamps by
        // that makes both due again.
        long dayAgo = System.currentTimeMillis() - 86400000;
        stored.edit().putLong("quiz", dayAgo).putLong("fire-global", dayAgo).commit();
        assertEquals(HeartBeatResult.COMBINED, info.getHeartBeatResult("quiz"));
    }

    @Test
    public void userAgentJoinsTheRegisteredLibraryVersions() {
        String userAgent = runtime(GlobalLibraryVersionRegistrar.getComponent(),
                LibraryVersionComponent.create("a", "1"), LibraryVersionComponent.create("b", "2"))
                .get(VersionRegistrar.class).getUserAgent();
        // Either order of the two entries passes, so the test does not depend on the order the
        // runtime returns the versions in.
        assertTrue(userAgent, Arrays.asList("a/1 b/2", "b/2 a/1").contains(userAgent));

        // With no library version components registered, the user agent is empty.
        assertEquals("", runtime(GlobalLibraryVersionRegistrar.getComponent()).get(VersionRegistrar.class).getUserAgent());
        // The version info reported is the string form of the Kotlin runtime version.
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), VersionInfo.getVersionInfo());
    }
}
