package listeners

/** What a notifier listener (lifecycle/h_2 kind 0) is made for. */
interface NoticeReceiver
