package messaging

/** A message on a topic, as app.tasks.RemoteConfigProvider formats it. */
class TopicMessage(private val topic: String, private val data: Any?) {
    fun getTopic(): String = topic

    fun getData(): Any? = data
}
