/*
 * Stand-in for the android-networking library's error: a failed request, with its reason as the
 * message.
 */
package com.androidnetworking.error;

import java.io.IOException;

public class ANError extends IOException {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
