// Stand-in for Datadog's SDK core (renamed).
package sdk

interface CoreHandle

typealias SdkCore = CoreHandle
