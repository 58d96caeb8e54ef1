// Emarsys SDK stand-in: its component container under the name the DI lambdas use.
package jc

typealias SdkComponents = b_2
