// Stand-in for a merged library's engine (renamed) and the provider that makes it once, on first read.
package app.engine

class Engine {
    class Provider(val instance: Lazy<Any?>)
}
