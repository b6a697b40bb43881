/* Part of the replacement for the caketube VPN SDK: the VPN nodes the backend lists. */
package com.northghost.caketube.pojo;

import java.util.List;

public class ServersResponse extends BaseResponse {
    private final List<ServerItem> countries;

    public ServersResponse(String result, List<ServerItem> countries) {
        super(result);
        this.countries = countries;
    }

    public List<ServerItem> getCountries() {
        return countries;
    }
}
