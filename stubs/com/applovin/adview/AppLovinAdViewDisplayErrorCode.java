// Plain stand-in for the AppLovin ad SDK (not served by any registry): only what StartConverter calls.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
