// Stand-in for CameraX's DualSurfaceProcessorNode: the node over a dual processor; its release body releases the processor.
package androidx.camera.core.processing.concurrent;

public class DualSurfaceProcessorNode {
    public final DualSurfaceProcessor processor;
    public boolean released;

    public DualSurfaceProcessorNode(DualSurfaceProcessor processor) {
        this.processor = processor;
    }

    /** The release body. */
    public static void a(DualSurfaceProcessorNode node) {
        node.released = true;
        if (node.processor != null) {
            node.processor.isReleased = true;
        }
    }
}
