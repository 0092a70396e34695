/*
 * An immutable pair of library name and version, both required to be non-null. It compares equal
 * to any LibraryVersionBase whose getters return the same two strings.
 */
package app.version;

import javax.annotation.Nonnull;

final class LibraryVersion extends LibraryVersionBase {
    private final String libraryName;
    private final String version;

    LibraryVersion(String name, String version) {
        if (name == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = name;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check is against the base type, so a different LibraryVersionBase subclass with
        // equal name and version counts as equal.
        if (!(obj instanceof LibraryVersionBase)) {
            return false;
        }
        LibraryVersionBase libraryVersionBase = (LibraryVersionBase)obj;
        return this.libraryName.equals(libraryVersionBase.getLibraryName()) && this.version.equals(libraryVersionBase.getVersion());
    }

    @Override
    public int hashCode() {
        // Mixes both fields with the constant 1000003 so equal name and version pairs always hash
        // alike, as the equals method requires.
        return this.version.hashCode() ^ ((this.libraryName.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
