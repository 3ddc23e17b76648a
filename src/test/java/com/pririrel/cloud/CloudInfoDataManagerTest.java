/*
 * Checks how CloudInfoDataManager reads stored cloud info when the start-up fetch fails, since
 * this class never starts ApiServer. Each case puts data or a key into CloudDataStorage, calls
 * getInfo, expects null, and compares the messages logged under the ErrorReporter tag during that
 * one call. A last case checks that both channels give a non-empty payload and key.
 */
package com.pririrel.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cloud.freevpn.common.channel.ChannelManager;
import cloud.freevpn.common.storage.CloudDataStorage;

import com.pririrel.AppTestCase;
import com.pririrel.ads.AdConfig;
import com.pririrel.ads.ChannelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

/**
 * The stub API server is down here: the start-up fetch fails, and only stored copies are read.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudInfoDataManagerTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    private List<String> errorsOfGetInfo() {
        // Cleared first so only the codes logged by this one getInfo call are returned, in logged
        // order.
        ShadowLog.clear();
        assertNull(CloudInfoDataManager.getInstance(context).getInfo());
        return ShadowLog.getLogsForTag("ErrorReporter").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void serverDownStoresNothingAndBundledPayloadIsUnreadable() throws Exception {
        // Waits for the failed fetch to be logged, so the storage check below runs after the
        // start-up fetch is over.
        waitFor(() -> logged("CloudInfoDataManager", "fetch fail"));
        assertNull(CloudDataStorage.getData(context));
        assertEquals(List.of("error 11", "error 16", "error 10"), errorsOfGetInfo());
    }

    @Test
    public void storedCopyFaultsAreReported() throws Exception {
        // Each step changes one thing in storage, the data or the key it was sealed under, and
        // expects the first reported code to change with it.
        CloudDataStorage.saveData(context, ApiServer.encrypt("{\"code\":0}", "k"));
        assertEquals("error 12", errorsOfGetInfo().get(0));
        CloudDataStorage.saveKey(context, "other key");
        assertEquals("error 13", errorsOfGetInfo().get(0));
        CloudDataStorage.saveData(context, ApiServer.encrypt("not json", "other key"));
        assertEquals(List.of("error 14", "error 15"), errorsOfGetInfo().subList(0, 2));
        CloudDataStorage.saveData(context, ApiServer.encrypt("{\"code\":3}", "other key"));
        assertEquals("error 15", errorsOfGetInfo().get(0));
    }

    @Test
    public void channelPicksPayloadAndKey() {
        assertEquals(ChannelConfig.Channel.CHANNEL_ID, ChannelManager.getInstance().getChannel());
        // ChannelManager is one of the singletons AppTestCase drops, so the channel set here does
        // not carry into other tests.
        for (String channel : new String[]{"vid", ChannelConfig.Channel.STORE_NAME}) {
            ChannelManager.getInstance().setChannel(channel);
            assertFalse(AdConfig.getPayload().isEmpty() || AdConfig.getKey().isEmpty());
        }
    }
}
