package com.solraren.android.internal.features.initialize

/**
 * The link between native session replay and a cross-platform framework that records its own
 * screens. Without one, native replay records everything itself.
 */
internal class NorlaVoBridge(var bridgeInterface: BridgeInterface = NativeOnly) {

    interface BridgeInterface {
        /**
         * True while the framework records its screens, so native replay sends only insertions.
         */
        val isNorlaVoEnabled: Boolean

        fun notifyShouldSendInitialInsertion()
    }

    object NativeOnly : BridgeInterface {
        override val isNorlaVoEnabled = false

        override fun notifyShouldSendInitialInsertion() = Unit
    }
}
