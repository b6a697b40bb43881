/* Part of the replacement for the caketube VPN SDK: what the tunnel needs to reach one node. */
package com.northghost.caketube.pojo;

import com.northghost.caketube.Protocol;

public class CredentialsResponse extends BaseResponse {
    private final String country;
    private final Protocol protocol;

    public CredentialsResponse(String result, String country, Protocol protocol) {
        super(result);
        this.country = country;
        this.protocol = protocol;
    }
}
