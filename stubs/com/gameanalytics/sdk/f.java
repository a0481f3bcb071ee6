// Stand-in for GameAnalytics: progression status.
package com.gameanalytics.sdk;

public enum f { Start, Complete }
