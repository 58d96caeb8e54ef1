// Emarsys SDK stand-in: the registry a handler's listeners are kept for.
package registry

interface RegistrySource
