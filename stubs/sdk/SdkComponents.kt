// Emarsys SDK stand-in: the component container under the name the push facade reads its push clients from.
package sdk

typealias SdkComponents = jc.b_2
