// Stand-in for Firebase Remote Config's realtime HTTP client (R8 name; the realtime backend is a server's): its connection is this machine's template stream, one JSON line per template version, read by an auto-fetch that tells the listeners which keys a new template changes.
package com.google.firebase.remoteconfig.internal;

import androidx.camera.core.d0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private static final int RETRIES = 8;

    private final FirebaseRemoteConfig config;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "remote-config-realtime");
        thread.setDaemon(true);
        return thread;
    });
    private CountDownLatch firstMessage = new CountDownLatch(0);

    /** A connection is being made or is open. */
    public boolean b;
    /** The connection attempts left. */
    public int c = RETRIES;
    /** Stopped: nobody listens any more. */
    public boolean e;
    public HttpURLConnection f;
    public AutoFetch g;
    public final e_2 q = new e_2();

    public d_2(FirebaseRemoteConfig config) {
        this.config = config;
    }

    /** Opens the stream (unless open) and waits until its first message, the current template version, is handled. */
    public void start() {
        CountDownLatch opened;
        synchronized (this) {
            e = false;
            if (b) return;
            b = true;
            opened = firstMessage = new CountDownLatch(1);
            Task<HttpURLConnection> connection = Tasks.forResult(new TemplateConnection(config.templateVersion()));
            connection.continueWithTask(executor, new d0_2(this, connection));
        }
        try {
            opened.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /** Nobody listens: the stream ends. */
    public synchronized void stop() {
        e = true;
        if (f != null) f.disconnect();
    }

    /** A new template version reaches the open stream. */
    public synchronized void templateChanged(long version) {
        if (f instanceof TemplateConnection) ((TemplateConnection) f).send(version);
    }

    /** Closes the connection's streams. */
    public void b(InputStream in, InputStream error) {
        for (InputStream stream : new InputStream[] {in, error}) {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The auto-fetch that reads the open connection. */
    public AutoFetch j(HttpURLConnection connection) {
        return new AutoFetch(connection);
    }

    /** A failed connection at this time: one more failed stream. */
    public synchronized void k(Date time) {
        q.e(q.failedStreams + 1, time);
    }

    /** Connects again while someone listens and attempts are left. */
    public void h() {
        synchronized (this) {
            if (e || c <= 0) {
                firstMessage.countDown();
                return;
            }
            c--;
        }
        start();
    }

    /** A connection that can't be retried: the listeners hear the error. */
    public void g(Exception error) {
        firstMessage.countDown();
        config.notifyError(error);
    }

    /** Whether a connection answered with this HTTP status may be tried again. */
    public static boolean d(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** The server's message of a forbidden connection. */
    public static String f(InputStream error) {
        if (error == null) return "Unable to connect to the server, access is forbidden.";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = error.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "Unable to connect to the server, access is forbidden.";
        }
    }

    /** Reads the stream's messages; a version newer than the fetched one is fetched, and the keys it changed go to the listeners. */
    public final class AutoFetch {
        private final HttpURLConnection connection;

        AutoFetch(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void c() throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                try {
                    long version = new JSONObject(line).getLong("latestTemplateVersionNumber");
                    config.fetchVersion(version);
                } catch (JSONException ignored) {
                    // not a version message
                }
                firstMessage.countDown();
            }
        }
    }

    /** The realtime endpoint on this machine: answers 200 and streams a line per template version until it is disconnected. */
    static final class TemplateConnection extends HttpURLConnection {
        private final LinkedBlockingQueue<byte[]> lines = new LinkedBlockingQueue<>();

        TemplateConnection(long version) {
            super(url());
            send(version);
        }

        private static URL url() {
            try {
                return new URL("http", "localhost", "/realtime");
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }

        void send(long version) {
            lines.add(("{\"latestTemplateVersionNumber\": " + version + "}\n").getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void disconnect() {
            lines.add(new byte[0]);
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public void connect() {
        }

        @Override
        public int getResponseCode() {
            return HTTP_OK;
        }

        @Override
        public InputStream getErrorStream() {
            return null;
        }

        @Override
        public InputStream getInputStream() {
            return new InputStream() {
                private byte[] current = new byte[0];
                private int position;
                private boolean ended;

                @Override
                public int read() throws IOException {
                    while (!ended && position >= current.length) {
                        try {
                            current = lines.take();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        position = 0;
                        ended = current.length == 0;
                    }
                    return ended ? -1 : current[position++] & 0xff;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    if (length == 0) return 0;
                    int first = read();
                    if (first < 0) return -1;
                    buffer[offset] = (byte) first;
                    int n = 1;
                    while (n < length && position < current.length) buffer[offset + n++] = current[position++];
                    return n;
                }

                @Override
                public void close() {
                    ended = true;
                }
            };
        }
    }
}
