// Stand-in for Dagger's Factory (renamed; a provider of one binding).
package inject

typealias Factory = javax.inject.Provider<Any?>
