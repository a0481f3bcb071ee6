// Stand-in for GameAnalytics: resource flow.
package com.gameanalytics.sdk;

public enum g { Sink }
