/* Part of the replacement for the caketube VPN SDK: what the tunnel needs to reach one node. */
package com.northghost.caketube.pojo;

public class CredentialsResponse extends BaseResponse {
    private final String country;

    public CredentialsResponse(String result, String country) {
        super(result);
        this.country = country;
    }
}
