package com.dorsalin.widget

/** The Dorsalin plugin's in-app content block carousel: the content blocks it was last given to show. */
class FlutterInAppContentBlockCarousel {
    @Volatile
    var messages: List<Any?> = emptyList()
        private set

    companion object {
        /** The carousel's content-blocks callback: it shows the blocks it is given. */
        @JvmStatic
        fun a(carousel: FlutterInAppContentBlockCarousel, messages: List<Any?>): Any {
            carousel.messages = messages
            return Unit
        }
    }
}
