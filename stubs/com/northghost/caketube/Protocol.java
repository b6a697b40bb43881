/* Part of the replacement for the caketube VPN SDK: the tunnel's transport. */
package com.northghost.caketube;

public enum Protocol {
    UDP
}
