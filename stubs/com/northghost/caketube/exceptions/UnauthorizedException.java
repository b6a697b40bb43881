/* Part of the replacement for the caketube VPN SDK: the cause of a call made without a session. */
package com.northghost.caketube.exceptions;

public class UnauthorizedException extends Exception {
}
