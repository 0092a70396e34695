package app.version;

/**
 * A library's name and version, as one entry of the user agent.
 */
public abstract class LibraryVersionBase {

    public abstract String getLibraryName();

    public abstract String getVersion();

    /**
     * Package-private, so only classes in app.version can create an entry.
     */
    static LibraryVersionBase create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
