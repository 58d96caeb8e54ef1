/*
 * Callable that returns the engine held in the provider's instance value, cast to Engine.
 */
package app.tracking

import app.engine.Engine

class LazyEngineProvider(
	val lazyEngine: Engine.Provider
) : () -> Any? {
	override fun invoke(): Any? {
		return lazyEngine.instance.value as Engine
	}
}
