/*
 * Returns the Kotlin runtime's version string, or null when that class cannot be loaded at
 * runtime.
 */
package app.version;

public final class VersionInfo {
    public static String getVersionInfo() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
