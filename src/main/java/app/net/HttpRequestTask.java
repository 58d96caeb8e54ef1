/*
 * Sends one HTTPS POST described by the RequestContext held in the context field and reports the
 * outcome back through that same context. run opens an instrumented connection and copies headers
 * and the timeout from the context. It then writes either a binary JOSE payload or a text body,
 * and passes a 200 response body to onResponse or any other status code to onErrorResponse.
 * ProtocolException, MalformedURLException, SocketTimeoutException and other IOExceptions are
 * caught, mapped to an ErrorKind and passed to onFailure; any other throwable is held until
 * cleanup has run and is then rethrown. Cleanup disconnects the connection and closes whichever
 * reader, writer or data stream was opened, finding the streams through the context where run
 * stored them.
 */
package app.net;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequestTask implements Runnable {

    // Counters stirred on every step; their parity selects between branches, some of which throw.
    public static int ConfirmDialog;
    /**
     * Both counters are static, so all instances and threads share them. Each assignment reduces
     * modulo 128, which keeps both between -127 and 127; LogAtStartup starts at 1 and
     * ConfirmDialog at 0.
     */
    public static int LogAtStartup = 1;
    /**
     * Supplies the URL, headers, timeout, payload and callbacks, and receives the connection and
     * streams opened during run through RequestContext's setters. It must be assigned before run
     * is called, and run reads it only once, into a local.
     */
    public RequestContext context;

    @Override
    public final void run() {
        // These locals are inspected by the cleanup phase. Each exception slot stays null unless
        // its own catch ran, so the request itself sets at most one of the four.
        BufferedReader bufferedReader = null;
        // Never reassigned, so generic I/O failures and all stream-close failures below are
        // reported as IO_EXCEPTION.
        ErrorKind errorKind = ErrorKind.IO_EXCEPTION;
        RequestContext context = this.context;
        ProtocolException protocolException = null;
        MalformedURLException malformedURLException = null;
        SocketTimeoutException socketTimeoutException = null;
        IOException iOException = null;
        Throwable th = null;
        try {
            // FirebasePerfUrlConnection.instrument wraps the new connection so Firebase
            // Performance Monitoring records the request. If the connection is not an
            // HttpsURLConnection, the cast throws ClassCastException, which reaches the Throwable
            // catch and is rethrown after cleanup.
            RequestContext.setConnection(context, (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(RequestContext.getUrl(context)).openConnection()));
            RequestContext.getConnection(context).setRequestMethod("POST");
            // Content-Type and Accept are always copied from the context's headers, while charset
            // is copied only when that key is present.
            RequestContext.getConnection(context).setRequestProperty("Content-Type", RequestContext.getHeaders(context).get("Content-Type"));
            RequestContext.getConnection(context).setRequestProperty("Accept", RequestContext.getHeaders(context).get("Accept"));
            // The same timeout value, in milliseconds, bounds both connecting and each read;
            // exceeding either one surfaces as SocketTimeoutException.
            RequestContext.getConnection(context).setReadTimeout(RequestContext.getTimeout(context));
            RequestContext.getConnection(context).setConnectTimeout(RequestContext.getTimeout(context));
            // The charset entry only becomes a request header. It does not change the encoding
            // used by the OutputStreamWriter below.
            if (RequestContext.getHeaders(context).containsKey("charset")) {
                int i = LogAtStartup + 85;
                ConfirmDialog = i % 128;
                if (i % 2 != 0) {
                    RequestContext.getConnection(context).setRequestProperty("charset", RequestContext.getHeaders(context).get("charset"));
                    int i2 = 3 / 0;
                } else {
                    RequestContext.getConnection(context).setRequestProperty("charset", RequestContext.getHeaders(context).get("charset"));
                }
            }
            // JOSE payloads go out as the raw bytes returned by prepareBinaryPayload; every other
            // payload type is written as the text body.
            if (RequestContext.getPayloadType(context) == PayloadType.JOSE) {
                // The stream is stored in the context so that the cleanup phase can find and close
                // it.
                RequestContext.setDataStream(context, new DataOutputStream(RequestContext.getConnection(context).getOutputStream()));
                OutputStream stream = RequestContext.getDataStream(context);
                stream.write(RequestContext.prepareBinaryPayload(context));
                // Flushing pushes any buffered bytes to the connection before getResponseCode is
                // called, which completes the request.
                RequestContext.getDataStream(context).flush();
            } else {
                // An OutputStreamWriter built without a charset argument encodes the body with the
                // platform default charset.
                RequestContext.setWriter(context, new OutputStreamWriter(RequestContext.getConnection(context).getOutputStream()));
                RequestContext.getWriter(context).write(RequestContext.getBody(context));
                RequestContext.getWriter(context).flush();
            }
            // Only status 200 counts as success. Any other code, including another 2xx such as
            // 204, goes to onErrorResponse and no body is read.
            if (RequestContext.getConnection(context).getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(RequestContext.getConnection(context).getInputStream()));
                // readLine strips each terminator and the loop appends a newline after every line,
                // including the last, so the body "a\r\nb" reaches onResponse as "a\nb\n".
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        // End of stream is the only exit from the loop. If onResponse throws, the
                        // throwable reaches the Throwable catch and is rethrown after cleanup.
                        context.onResponse(stringBuilder.toString());
                        int c = LogAtStartup;
                        int i = c & 0x2b;
                        int i1 = c ^ 0x2b | i;
                        ConfirmDialog = ((i & i1) + (i1 | i)) % 128;
                        break;
                    }
                    LogAtStartup = (ConfirmDialog + 87) % 128;
                    stringBuilder.append(readLine);
                    stringBuilder.append("\n");
                }
            } else {
                context.onErrorResponse(RequestContext.getConnection(context).getResponseCode());
                int b = ConfirmDialog;
                int i = b & 0x27;
                LogAtStartup = (i + (b ^ 0x27 | i)) % 128;
            }
        } catch (ProtocolException e11) {
            // Catch order matters here: ProtocolException, MalformedURLException and
            // SocketTimeoutException all extend IOException, so catching IOException first would
            // fold them into the generic case.
            protocolException = e11;
        } catch (MalformedURLException e12) {
            malformedURLException = e12;
        } catch (SocketTimeoutException e13) {
            socketTimeoutException = e13;
        } catch (IOException e14) {
            iOException = e14;
        } catch (Throwable th5) {
            // Catches everything else, such as RuntimeExceptions and Errors from the request or
            // the callbacks, so resources are released before the throwable propagates.
            th = th5;
        }

        // Anything thrown while reporting a failure is cleaned up and rethrown like any other throwable.
        try {
            // At most one slot was set by the request, so the first match is the one reported. The
            // three subclasses get their own ErrorKind and any other IOException gets
            // IO_EXCEPTION.
            if (protocolException != null) {
                context.onFailure(protocolException, ErrorKind.PROTOCOL_EXCEPTION);
            } else if (malformedURLException != null) {
                context.onFailure(malformedURLException, ErrorKind.MALFORMED_URL_EXCEPTION);
            } else if (socketTimeoutException != null) {
                context.onFailure(socketTimeoutException, ErrorKind.SOCKET_TIMEOUT_EXCEPTION);
            } else if (iOException != null) {
                context.onFailure(iOException, errorKind);
            }
        } catch (Throwable th2) {
            th = th2;
        }

        // An unexpected throwable gets the same resource release as the failure branches and then
        // leaves run unchanged. Exceptions already passed to onFailure are not reported a second
        // time.
        if (th != null) {
            // Each resource is released only if it exists, because a failure can happen before the
            // connection or any stream was created.
            if (RequestContext.getConnection(context) != null) {
                RequestContext.getConnection(context).disconnect();
                int c = LogAtStartup;
                int i = (c ^ 0x1c) + ((c & 0x1c) << 1);
                ConfirmDialog = (~i + (i << 1)) % 128;
            }
            if (bufferedReader != null) {
                int i = LogAtStartup + 22;
                int i1 = ~i + (i << 1);
                ConfirmDialog = i1 % 128;
                try {
                    bufferedReader.close();
                    if (i1 % 2 != 0) {
                        throw null;
                    }
                    int b = ConfirmDialog;
                    int i3 = (b ^ 0x63 | b & 0x63) << 1;
                    int i4 = -(~b & 0x63 | b & ~0x63);
                    LogAtStartup = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
                } catch (IOException e) {
                    // A failed close is reported through onFailure, and the remaining resources
                    // are still closed afterwards.
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getWriter(context) != null) {
                int c = LogAtStartup;
                ConfirmDialog = ((c & ~0x3f | ~c & 0x3f) + ((c & 0x3f) << 1)) % 128;
                try {
                    RequestContext.getWriter(context).close();
                    int b = ConfirmDialog;
                    LogAtStartup = ((b & 0xf) + (b | 0xf)) % 128;
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int c = LogAtStartup;
                int i = (c | 0x25) << 1;
                int i1 = -(~c & 0x25 | c & ~0x25);
                int i2 = (i ^ i1) + ((i1 & i) << 1);
                ConfirmDialog = i2 % 128;
                try {
                    RequestContext.getDataStream(context).close();
                    if (i2 % 2 != 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            // rethrow lets run, which declares no checked exceptions, throw the original throwable
            // as it is. The throw keyword only satisfies the compiler, since rethrow never returns
            // normally.
            throw rethrow(th);
        }

        // Each of the remaining branches handles one reported failure, or, in the final else, a
        // request that completed. Every branch releases the same four resources in the same order.
        if (protocolException != null) {
            if (RequestContext.getConnection(context) != null) {
                RequestContext.getConnection(context).disconnect();
                int b = ConfirmDialog;
                int i = b & 0x7b;
                LogAtStartup = (((b ^ 0x7b | i) << 1) - ((b | 0x7b) & ~i)) % 128;
            }
            if (bufferedReader != null) {
                int b = ConfirmDialog;
                int i = b & 0x53;
                int i1 = i - ~(b ^ 0x53 | i) - 1;
                LogAtStartup = i1 % 128;
                try {
                    bufferedReader.close();
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            // run sets the writer only for non-JOSE payloads and the data stream only for JOSE
            // payloads.
            if (RequestContext.getWriter(context) != null) {
                int c = LogAtStartup;
                ConfirmDialog = (((c | 0x45) << 1) - (c ^ 0x45)) % 128;
                try {
                    RequestContext.getWriter(context).close();
                } catch (IOException e) {
                    // A close failure here causes a second onFailure call, following the one
                    // already made for the original exception.
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int b = ConfirmDialog;
                int i = b ^ 0x3d;
                int i1 = (b & 0x3d) << 1;
                LogAtStartup = ((i ^ i1) + ((i1 & i) << 1)) % 128;
                try {
                    RequestContext.getDataStream(context).close();
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
                // Returning right after the data stream is closed skips the trailing counter
                // update. When no data stream was opened, the branch falls through to that update
                // instead.
                return;
            }
        } else if (malformedURLException != null) {
            // new URL throws MalformedURLException before setConnection runs, so this run has
            // opened no connection or stream.
            if (RequestContext.getConnection(context) != null) {
                RequestContext.getConnection(context).disconnect();
                int i = LogAtStartup + 40;
                ConfirmDialog = (~i + (i << 1)) % 128;
            }
            if (bufferedReader != null) {
                int c = LogAtStartup;
                ConfirmDialog = ((c & 0x7b) + (c | 0x7b)) % 128;
                try {
                    bufferedReader.close();
                    int c1 = LogAtStartup;
                    int i = c1 & 9;
                    int i1 = (c1 ^ 9 | i) << 1;
                    int i2 = -((c1 | 9) & ~i);
                    ConfirmDialog = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getWriter(context) != null) {
                int c = LogAtStartup;
                int i = (c ^ 0xd | c & 0xd) << 1;
                int i1 = -(~c & 0xd | c & ~0xd);
                int i2 = (i & i1) + (i1 | i);
                ConfirmDialog = i2 % 128;
                try {
                    RequestContext.getWriter(context).close();
                    if (i2 % 2 != 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int c = LogAtStartup;
                int i = c & 0x49;
                int i1 = ((c | 0x49) & ~i) + (i << 1);
                ConfirmDialog = i1 % 128;
                try {
                    RequestContext.getDataStream(context).close();
                    if (i1 % 2 != 0) {
                        int i3 = 20 / 0;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
                return;
            }
        } else if (socketTimeoutException != null) {
            // A timeout can come from connecting, writing or reading, so any mix of the resources
            // may be open here. The reader exists only if the 200 branch had started reading.
            if (RequestContext.getConnection(context) != null) {
                RequestContext.getConnection(context).disconnect();
                int b = ConfirmDialog;
                int i = b & 0x29;
                int i1 = -(-(b ^ 0x29 | i));
                LogAtStartup = ((i ^ i1) + ((i1 & i) << 1)) % 128;
            }
            if (bufferedReader != null) {
                int b = ConfirmDialog;
                int i = (b ^ 0x2d) - ~-(-((b & 0x2d) << 1)) - 1;
                LogAtStartup = i % 128;
                try {
                    bufferedReader.close();
                    if (i % 2 == 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getWriter(context) != null) {
                int b = ConfirmDialog;
                int i = b & 0x61;
                int i1 = ((b ^ 0x61 | i) << 1) - ((b | 0x61) & ~i);
                LogAtStartup = i1 % 128;
                try {
                    RequestContext.getWriter(context).close();
                    if (i1 % 2 == 0) {
                        int i3 = 91 / 0;
                    }
                    int c = LogAtStartup;
                    ConfirmDialog = (((c ^ 0x39 | c & 0x39) << 1) - (~c & 0x39 | c & ~0x39)) % 128;
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int b = ConfirmDialog;
                int i = b & 0x49;
                int i1 = -(-(b | 0x49));
                int i2 = (i ^ i1) + ((i1 & i) << 1);
                LogAtStartup = i2 % 128;
                try {
                    RequestContext.getDataStream(context).close();
                    if (i2 % 2 == 0) {
                        throw null;
                    }
                    int c = LogAtStartup;
                    ConfirmDialog = ((c & ~0x7b | ~c & 0x7b) + ((c & 0x7b) << 1)) % 128;
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
                return;
            }
        } else if (iOException != null) {
            // A generic I/O failure has already reached onFailure with IO_EXCEPTION and now gets
            // the same resource release.
            if (RequestContext.getConnection(context) != null) {
                RequestContext.getConnection(context).disconnect();
                LogAtStartup = (-2 - ~(ConfirmDialog + 118)) % 128;
            }
            if (bufferedReader != null) {
                int c = LogAtStartup;
                int i = (c & ~0x23 | ~c & 0x23) + ((c & 0x23) << 1);
                ConfirmDialog = i % 128;
                try {
                    bufferedReader.close();
                    if (i % 2 != 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getWriter(context) != null) {
                int c = LogAtStartup;
                ConfirmDialog = ((c ^ 0x52) + ((c & 0x52) << 1) - 1) % 128;
                try {
                    RequestContext.getWriter(context).close();
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int c = LogAtStartup;
                int i = c & 0x53;
                int i1 = i - ~(c ^ 0x53 | i) - 1;
                ConfirmDialog = i1 % 128;
                try {
                    RequestContext.getDataStream(context).close();
                    if (i1 % 2 != 0) {
                        int i3 = 97 / 0;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
                return;
            }
        } else {
            if (RequestContext.getConnection(context) != null) {
                int b = ConfirmDialog;
                int i = b & 0x29;
                int i1 = b | 0x29;
                LogAtStartup = ((i & i1) + (i1 | i)) % 128;
                RequestContext.getConnection(context).disconnect();
                int b1 = ConfirmDialog;
                LogAtStartup = ((b1 ^ 0x5f) + ((b1 & 0x5f) << 1)) % 128;
            }
            // bufferedReader is non-null only when the response code was 200.
            if (bufferedReader != null) {
                int c = LogAtStartup;
                int i = c & 0xb;
                int i1 = (c | 0xb) & ~i;
                int i2 = i << 1;
                int i3 = (i1 & i2) + (i1 | i2);
                ConfirmDialog = i3 % 128;
                try {
                    bufferedReader.close();
                    if (i3 % 2 != 0) {
                        throw null;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getWriter(context) != null) {
                int c = LogAtStartup;
                ConfirmDialog = ((c & 0xb) + (c | 0xb)) % 128;
                try {
                    RequestContext.getWriter(context).close();
                    int c1 = LogAtStartup;
                    ConfirmDialog = ((c1 & 0x51) + (c1 | 0x51)) % 128;
                } catch (IOException e) {
                    // Even after a successful response, a failed close still calls onFailure, so a
                    // caller can receive both onResponse and onFailure for one request.
                    context.onFailure(e, errorKind);
                }
            }
            if (RequestContext.getDataStream(context) != null) {
                int c = LogAtStartup;
                int i = c & 0x4d;
                int i1 = c ^ 0x4d | i;
                int i2 = (i ^ i1) + ((i1 & i) << 1);
                ConfirmDialog = i2 % 128;
                try {
                    RequestContext.getDataStream(context).close();
                    if (i2 % 2 != 0) {
                        int i4 = 98 / 0;
                    }
                } catch (IOException e) {
                    context.onFailure(e, errorKind);
                }
                return;
            }
        }

        // Reached only when there is nothing to rethrow and no data stream was open, because the
        // branches above return right after closing one.
        int c = LogAtStartup;
        int i = (c ^ 0xd) + ((c & 0xd) << 1);
        ConfirmDialog = i % 128;
        if (i % 2 != 0) {
            int i1 = 59 / 0;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no runtime check happens and the throwable,
        // checked or not, leaves with its own type.
        throw (T) thrown;
    }
}
