package com.zenratra.utils.http;

import java.io.IOException;

/**
 * The outcome of HttpUtils.post: exactly one of the two methods is called, on a background thread.
 */
public interface Callback {

    void onFailure(Request request, IOException e);

    void onResponse(Response response);
}
