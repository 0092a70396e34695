package app.version;

public final class VersionInfo {
    public static String getVersionInfo() {
        try {
            return d.c_2.f_3.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
