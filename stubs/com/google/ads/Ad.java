// Stand-in for the old AdMob SDK's Ad type, which no registry here serves: something that shows ads.
package com.google.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
