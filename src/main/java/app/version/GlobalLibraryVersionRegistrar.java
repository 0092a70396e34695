/*
 * Builds a user-agent string of "name/version" pairs. One part is fixed at construction from the
 * LibraryVersionBase set the component container supplies. The other part is appended on each call
 * from whatever the VersionRegistry currently holds. The Component from getComponent asks for that
 * set and uses LibraryVersionFactory to construct the registrar.
 */
package app.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class GlobalLibraryVersionRegistrar implements VersionRegistrar {
    private final String userAgent;
    private final VersionRegistry registry;

    GlobalLibraryVersionRegistrar(Set<LibraryVersionBase> set, VersionRegistry registry) {
        this.userAgent = joinVersions(set);
        this.registry = registry;
    }

    public static Component<VersionRegistrar> getComponent() {
        Component.Builder<VersionRegistrar> builder = Component.builder(VersionRegistrar.class);
        builder.add(Dependency.setOf(LibraryVersionBase.class));
        builder.factory(LibraryVersionFactory.getInstance());
        return builder.build();
    }

    /**
     * Joins entries with single spaces and no trailing space; for {a/1, b/2} it yields "a/1 b/2"
     * in the set's iteration order, and an empty set yields "".
     */
    private static String joinVersions(Set<LibraryVersionBase> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionBase> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersionBase libraryVersionBase = it.next();
            sb.append(libraryVersionBase.getLibraryName());
            sb.append('/');
            sb.append(libraryVersionBase.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // Without registered versions the cached string is returned unchanged; otherwise the
        // registry part follows after one space and is rebuilt on every call.
        if (this.registry.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.userAgent);
        sb.append(" ");
        sb.append(joinVersions(this.registry.getRegisteredVersions()));
        return sb.toString();
    }
}
