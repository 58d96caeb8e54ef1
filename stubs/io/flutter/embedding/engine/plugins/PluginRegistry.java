// Stand-in for the Flutter engine's plugin registry (FlutterEngine.getPlugins()).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    /** The added plugin of this class, or null. */
    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
