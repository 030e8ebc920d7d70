// Stand-in for Meta Audience Network's Ad interface, not the real SDK.
package com.facebook.ads;

public interface Ad {
}
