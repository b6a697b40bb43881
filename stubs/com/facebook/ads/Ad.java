/* Stand-in for Facebook Audience Network's Ad (ad services are not rebuilt). */
package com.facebook.ads;

public interface Ad {
}
