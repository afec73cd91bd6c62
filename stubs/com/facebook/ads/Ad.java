/*
 * Stand-in for Audience Network's Ad: what its callbacks name as their source.
 */
package com.facebook.ads;

public interface Ad {
}
