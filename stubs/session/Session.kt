// Stand-in for Firebase Sessions' session holder (renamed): one per process.
package session

class Session private constructor() {
    companion object {
        private val instance = Session()

        @JvmStatic
        fun getInstance(): Session = instance
    }
}
