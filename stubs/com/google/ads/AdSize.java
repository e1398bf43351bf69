// Stand-in for the ad SDK's AdSize: only the banner size that GeometricsActivity asks for.
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
