// Stand-in for GameAnalytics: ad type.
package com.gameanalytics.sdk;

public enum c_2 { Interstitial, RewardedVideo }
