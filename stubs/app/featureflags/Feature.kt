// Emarsys SDK stand-in: its inner features under the name a config getter uses.
package app.featureflags

typealias Feature = la.a_2
