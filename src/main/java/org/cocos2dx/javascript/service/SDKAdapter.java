package org.cocos2dx.javascript.service;

public class SDKAdapter {

    private static SDKAdapter mInstace;

    /**
     * Returned through SDKClass.getChannel; protected so subclasses can replace it.
     */
    protected static String channel = "google";

    public static String getChannel() {
        return channel;
    }

    public static SDKAdapter getInstance() { // 单例模式,一个类只有一个实例对象
        if (mInstace == null) {
            mInstace = new SDKAdapter();
        }
        return mInstace;
    }

    public void init() {

    }
}
