// Stand-in for Firebase Remote Config's component registrar: registers its component (config.ConfigComponent) for each Firebase app.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import config.ConfigComponent;
import java.util.Collections;
import java.util.List;

public class RemoteConfigRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(ConfigComponent.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new ConfigComponent(container.get(FirebaseApp.class)))
                .build());
    }

    /** The component factory's body: the app's config component (the stand-in runs no blocking executor, so its key is not used). */
    public static ConfigComponent a(com.google.firebase.components.Qualified<?> blockingExecutor, com.google.firebase.components.ComponentContainer container) {
        return new ConfigComponent(container.get(FirebaseApp.class));
    }
}
