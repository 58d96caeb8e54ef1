package app.models

/** The Emarsys response under the name ChannelTask uses. */
typealias ScreenGraphResult = response.ResponseModel
