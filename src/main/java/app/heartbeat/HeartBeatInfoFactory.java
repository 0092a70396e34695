/*
 * A single shared ComponentFactory that builds a HeartBeatInfoImpl from the Context held by the
 * component container. HeartBeatInfoImpl.getComponent installs it as the factory for
 * HeartBeatInfo.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class HeartBeatInfoFactory implements ComponentFactory {
    private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

    private HeartBeatInfoFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Context is available here because getComponent declares it as a required dependency.
        return new HeartBeatInfoImpl(container.get(Context.class));
    }
}
