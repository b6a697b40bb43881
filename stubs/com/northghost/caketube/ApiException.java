/* Part of the replacement for the caketube VPN SDK: a failed client-service call. */
package com.northghost.caketube;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
