// Stand-in for the ad SDK's Ad type, which no registry here serves; an ad service is not rebuilt.
package com.facebook.ads;

public interface Ad {
}
