package channels

/** The pigeon FlutterApi a reply checker is made for, under the name lifecycle/h_2 takes it. */
typealias ChannelApi = messaging.FlutterApi
