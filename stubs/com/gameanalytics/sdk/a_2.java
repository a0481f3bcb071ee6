// Stand-in for GameAnalytics: ad action.
package com.gameanalytics.sdk;

public enum a_2 { Show, Clicked, FailedShow, RewardReceived }
