package com.zenratra.utils.http;

/**
 * The request a failed call was made with; handed to Callback.onFailure.
 */
public class Request {
}
