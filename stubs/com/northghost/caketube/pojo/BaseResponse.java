/* Part of the replacement for the caketube VPN SDK: the result code every answer carries. */
package com.northghost.caketube.pojo;

public class BaseResponse {
    private final String result;

    BaseResponse(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
