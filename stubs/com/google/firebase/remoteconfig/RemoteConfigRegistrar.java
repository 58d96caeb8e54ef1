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
}
