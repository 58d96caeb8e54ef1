// Stand-in for camera-camera2's UseCaseManager: builds the camera graph the bound use cases run on.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.CameraGraph;

public class UseCaseManager {
    public CameraGraph graph;

    /** The graph factory body: a graph for the config. */
    public static Object c(UseCaseManager manager, CameraGraph.Config config) {
        manager.graph = new CameraGraph(config);
        return manager.graph;
    }

    /** The graph-config check body: whether the graph runs with this config. */
    public static Object a(CameraGraph graph, CameraGraph.Config config) {
        return graph.config == config;
    }
}
