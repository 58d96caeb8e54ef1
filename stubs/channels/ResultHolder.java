// Stand-in for an unidentified plugin's holder of the method-channel result a merged runnable answers.
package channels;

import io.flutter.plugin.common.MethodChannel;

public class ResultHolder {
    public final MethodChannel.Result result;

    public ResultHolder(MethodChannel.Result result) {
        this.result = result;
    }
}
