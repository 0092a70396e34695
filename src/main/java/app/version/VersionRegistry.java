/*
 * Holds a lazily created, process-wide set of library versions and exposes it only as a read-only
 * view.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
    private static volatile VersionRegistry instance;
    private final Set<LibraryVersionBase> versions = new HashSet<>();

    VersionRegistry() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static VersionRegistry getInstance() {
        VersionRegistry versionRegistry = instance;
        if (versionRegistry == null) {
            synchronized (VersionRegistry.class) {
                versionRegistry = instance;
                if (versionRegistry == null) {
                    versionRegistry = new VersionRegistry();
                    instance = versionRegistry;
                }
            }
        }
        return versionRegistry;
    }

    /**
     * The returned set is a read-only view, not a copy, so later changes to the underlying set
     * show through it.
     */
    Set<LibraryVersionBase> getRegisteredVersions() {
        synchronized (this.versions) {
            return Collections.unmodifiableSet(this.versions);
        }
    }
}
