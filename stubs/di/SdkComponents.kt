// Emarsys SDK stand-in: the component container under the name the in-app push task uses.
package di

typealias SdkComponents = jc.b_2
