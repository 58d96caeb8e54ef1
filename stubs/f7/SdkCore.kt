// Datadog's SDK core stand-in (sdk.CoreHandle) under another renamed name.
package f7

typealias SdkCore = sdk.CoreHandle
