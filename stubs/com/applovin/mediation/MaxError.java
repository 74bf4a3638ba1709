// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: no ad is ever loaded.
package com.applovin.mediation;

public interface MaxError {
}
