/* Part of the replacement for the caketube VPN SDK: the answer of one client-service call. */
package com.northghost.caketube;

public interface ResponseCallback<T> {
    void success(T result);

    void failure(ApiException exception);
}
