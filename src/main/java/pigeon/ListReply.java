package pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;

/** A cloud_firestore host call's result: its value, or its error, replied to Dart as a list. */
public final class ListReply {
    public final ArrayList<Object> wrapped;
    public final BasicMessageChannel.Reply<Object> reply;

    public ListReply(ArrayList<Object> wrapped, BasicMessageChannel.Reply<Object> reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }

    public void success(Object result) {
        wrapped.add(0, result);
        reply.reply(wrapped);
    }

    public void error(Throwable error) {
        reply.reply(Messages.wrapError(error));
    }
}
