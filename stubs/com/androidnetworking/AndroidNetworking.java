/*
 * Stand-in for the android-networking library, which no registry here serves: only what
 * DataLoader calls. See ANRequest for the request itself.
 */
package com.androidnetworking;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
