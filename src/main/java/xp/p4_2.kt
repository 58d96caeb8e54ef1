package xp

/** The camerax plugin's video-record-event listener, whose owner type the event-reply lambda is made with. */
class p4_2 {
    class a_2 {
        class a
    }
}
