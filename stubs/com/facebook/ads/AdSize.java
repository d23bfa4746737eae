// Stand-in for the Audience Network SDK (ad services are not rebuilt): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
