// Stands in for OkGo's Request (com.lzy.okgo.request.base, 3.x); a replacement written from the callers.
package com.lzy.okgo.request.base;

/** A request to a URL; T is what its answer becomes, R the request type itself. */
public abstract class Request<T, R extends Request> {
    protected final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** A builder for the okhttp request, ready for further headers. */
    public abstract okhttp3.Request.Builder generateRequestBuilder();
}
