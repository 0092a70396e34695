/*
 * Wraps one library name and version as a component contributed into the LibraryVersionBase set
 * that the registrar collects.
 */
package app.version;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersionBase.create(libraryName, version), LibraryVersionBase.class);
    }
}
