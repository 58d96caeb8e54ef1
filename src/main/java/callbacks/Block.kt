package callbacks

/** What a merged class's secondary constructor takes and keeps nothing of: only its type is named. */
interface Block

/** A callback type the merged app.bridge.PluginHandlers also is; none of its methods is left to implement there. */
interface CallbackRegistry {
    interface Callback
}
