/*
 * Immutable value pairing a campaign id with optional sid and URL.
 */
package app.campaign

internal data class InAppMessage(val campaignId: String, val sid: String?, val url: String?)
