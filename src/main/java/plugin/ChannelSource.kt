package plugin

/** The pigeon FlutterApi a reply checker is made for, under the name core/impl/b_2 takes it. */
typealias ChannelSource = messaging.FlutterApi
