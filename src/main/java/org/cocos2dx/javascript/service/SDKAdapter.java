/*
 * Holds the static channel name that SDKClass.getChannel reports, "google" unless changed, plus a
 * lazily created instance whose init, called from SDKClass.init, does nothing.
 */
package org.cocos2dx.javascript.service;

public class SDKAdapter {

    private static SDKAdapter mInstance;

    protected static String channel = "google";

    public static String getChannel() {
        return channel;
    }

    public static SDKAdapter getInstance() { // 单例模式,一个类只有一个实例对象
        if (mInstance == null) {
            mInstance = new SDKAdapter();
        }
        return mInstance;
    }

    public void init() {

    }
}
