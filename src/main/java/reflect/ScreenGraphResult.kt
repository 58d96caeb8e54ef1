package reflect

import kotlin.reflect.KClass

/** A Kotlin class reference, under the name a merged class's class check takes it by. */
typealias ScreenGraphResult = KClass<*>
