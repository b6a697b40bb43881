/* Part of the replacement for the caketube VPN SDK: the answer to a logout. */
package com.northghost.caketube.pojo;

public class LogoutResponse extends BaseResponse {
    public LogoutResponse(String result) {
        super(result);
    }
}
