package com.zenratra.utils.http;

/**
 * A successful (2xx) answer; handed to Callback.onResponse.
 */
public class Response {
}
