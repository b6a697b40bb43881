/* Part of the replacement for the caketube VPN SDK: the answer to a login. */
package com.northghost.caketube.pojo;

public class LoginResponse extends BaseResponse {
    public LoginResponse(String result) {
        super(result);
    }
}
