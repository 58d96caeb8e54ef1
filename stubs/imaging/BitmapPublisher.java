// Stand-in for an unidentified library's bitmap publisher: hands a bitmap to its receiver.
package imaging;

import android.graphics.Bitmap;

public class BitmapPublisher {
    public final Receiver receiver;

    public BitmapPublisher(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void onBitmap(Bitmap bitmap);
    }
}
