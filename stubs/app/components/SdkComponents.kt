// Emarsys SDK stand-in: the component container under the name a config getter uses.
package app.components

typealias SdkComponents = jc.b_2
