/* Part of the replacement for the caketube VPN SDK: one VPN node, by its country code. */
package com.northghost.caketube.pojo;

public class ServerItem {
    private String country;

    public ServerItem() {
    }

    public ServerItem(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
