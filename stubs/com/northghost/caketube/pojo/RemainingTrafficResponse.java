/*
 * Part of the replacement for the caketube VPN SDK: the account's traffic in bytes. The result is
 * "UNLIMITED" when the account has no limit.
 */
package com.northghost.caketube.pojo;

public class RemainingTrafficResponse extends BaseResponse {
    private final Long trafficUsed;
    private final Long trafficLimit;

    public RemainingTrafficResponse(String result, Long trafficUsed, Long trafficLimit) {
        super(result);
        this.trafficUsed = trafficUsed;
        this.trafficLimit = trafficLimit;
    }

    public Long getTrafficUsed() {
        return trafficUsed;
    }

    public Long getTrafficLimit() {
        return trafficLimit;
    }
}
