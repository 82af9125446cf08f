// Stands in for OkGo's GetRequest (com.lzy.okgo.request, 3.x); a replacement written from the callers.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    /**
     * Uses the URL only; the library's version also adds headers and query params.
     */
    @Override
    public okhttp3.Request.Builder generateRequestBuilder() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
