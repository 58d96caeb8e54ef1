// Emarsys SDK stand-in: its component container under the name the proxy handlers use.
package components

typealias SdkComponents = jc.b_2
