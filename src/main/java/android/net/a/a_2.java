/*
 * Implements the Apache HttpClient interface with a static factory, the parameter and
 * connection-manager accessors and every execute overload, yet each body only throws a
 * RuntimeException whose message is "Stub!". No call here returns a value, builds a client or
 * sends a request, and the class keeps no fields or state for its methods to share.
 */
package android.net.a;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class a_2 implements HttpClient {
    /**
     * The factory throws as well, so the implicit public no-argument constructor is the only way
     * to get an instance.
     */
    public static a_2 a() { throw new RuntimeException("Stub!"); }

    /**
     * If the garbage collector runs this finalizer, the JVM ignores the exception it throws and
     * finalization of the object simply ends.
     */
    protected final void finalize() { throw new RuntimeException("Stub!"); }

    public final HttpParams getParams() { throw new RuntimeException("Stub!"); }

    public final ClientConnectionManager getConnectionManager() { throw new RuntimeException("Stub!"); }

    public final HttpResponse execute(HttpUriRequest httpUriRequest) { throw new RuntimeException("Stub!"); }

    public final HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) { throw new RuntimeException("Stub!"); }

    public final HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) { throw new RuntimeException("Stub!"); }

    public final HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) { throw new RuntimeException("Stub!"); }

    public final <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler) { throw new RuntimeException("Stub!"); }

    public final <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) { throw new RuntimeException("Stub!"); }

    public final <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) { throw new RuntimeException("Stub!"); }

    public final <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) { throw new RuntimeException("Stub!"); }

}
