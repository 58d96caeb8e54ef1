// Emarsys SDK stand-in: Mobile Engage's calls (or their logging variant) under the name a config getter uses.
package app.config

typealias MobileConfig = oc.MobileEngageInternal
