// Stand-in for the ad SDK's error type, which no registry here serves; an ad service is not rebuilt.
package com.facebook.ads;

public class AdError {
}
