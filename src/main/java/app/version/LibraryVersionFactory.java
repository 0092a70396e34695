/*
 * A single shared factory for GlobalLibraryVersionRegistrar. It hands the registrar every
 * LibraryVersionBase contributed to the container and the process-wide VersionRegistry.
 */
package app.version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class LibraryVersionFactory implements ComponentFactory {
    private static final LibraryVersionFactory INSTANCE = new LibraryVersionFactory();

    private LibraryVersionFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        return new GlobalLibraryVersionRegistrar(container.setOf(LibraryVersionBase.class), VersionRegistry.getInstance());
    }
}
