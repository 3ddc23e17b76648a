/*
 * Holds the app's channel name and store name as string constants.
 */
package com.pririrel.ads;

/**
 * 目前App渠道
 */
public class ChannelConfig {
    public static class Channel {
        // 渠道
        public static final String CHANNEL_ID = "vid";


        // GP店
        public static final String STORE_NAME = "gp";
    }

}
