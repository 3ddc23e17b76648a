/*
 * Sets app-wide state as the process starts: the context, the channel id, a CryptoHelper as crypto
 * provider and the api_base_url string go to their holders, and AppInitializer.init runs only
 * after all four are set.
 */
package com.pririrel.vpnmaster.free.unblock.vpn;

import android.app.Application;

import cloud.freevpn.base.app.ContextProvider;
import cloud.freevpn.common.channel.ChannelManager;
import cloud.freevpn.common.init.ApiInitConstants;
import cloud.freevpn.common.init.DecryptHelper;

import com.pririrel.ads.ChannelConfig;
import com.pririrel.init.AppInitializer;
import com.pririrel.init.CryptoHelper;

public class VpnApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextProvider.setContext(this);
        ChannelManager.getInstance().setChannel(ChannelConfig.Channel.CHANNEL_ID);
        DecryptHelper.setCryptoProvider(new CryptoHelper());
        ApiInitConstants.setApiConfig(getString(R.string.api_base_url));
        AppInitializer.init(this);
    }
}
