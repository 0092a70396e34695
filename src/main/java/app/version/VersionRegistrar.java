package app.version;

/**
 * Gives the user agent made of the registered library versions.
 */
public interface VersionRegistrar {
    /**
     * The global registrar joins name/version entries with spaces, in no fixed order.
     */
    String getUserAgent();
}
