// Emarsys SDK stand-in: its component container under the name Registry.Holder uses.
package app.sdk

typealias SdkComponents = jc.b_2
