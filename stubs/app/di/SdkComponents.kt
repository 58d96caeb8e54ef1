// Emarsys SDK stand-in: its component container under the name the flush action uses.
package app.di

typealias SdkComponents = jc.b_2
