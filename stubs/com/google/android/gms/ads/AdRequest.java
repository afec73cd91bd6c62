/*
 * Stand-in for Google Mobile Ads' AdRequest: no ad server can be reached here, so a request carries
 * nothing. Only what AdManager calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code a load with no ad unit id fails with. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
