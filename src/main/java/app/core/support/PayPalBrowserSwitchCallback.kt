package app.core.support

/** The PayPal browser-switch callback BraintreePlugin names: the tree's merged ResultMultiplexer, which hands the outcome to the PayPal client's listener. */
typealias PayPalBrowserSwitchCallback = ResultMultiplexer
