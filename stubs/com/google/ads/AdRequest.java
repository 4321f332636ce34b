// Stand-in for the old AdMob SDK's AdRequest, which no registry here serves: a request with no
// targeting, and the type of the reason a request failed.
package com.google.ads;

public class AdRequest {
	/**
	 * No constants here, unlike the SDK's ErrorCode.
	 */
	public enum ErrorCode {
	}
}
