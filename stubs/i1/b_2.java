// Stand-in for DataStore's CorruptionException (R8 name): the stored file could not be read.
package i1;

import java.io.IOException;

public class b_2 extends IOException {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
