package ui.state

import kotlin.jvm.internal.Lambda

class DefaultStateHolder(i: Int) : Lambda<Any?>(i) {
    companion object {
        /**
         * A const val is inlined where it is used, so reading it does not load this class.
         */
        const val DEFAULT_STATE = 0

        init {
            // An instance is created when the class loads but is not kept.
            DefaultStateHolder(15)
        }
    }
}
