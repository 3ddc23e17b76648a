/*
 * Holds fixed ad unit identifiers, plus two encoded payload strings and their keys, and chooses a
 * payload and key by the app's distribution channel. getPayload and getKey each ask ChannelManager
 * for the channel and compare it with the literal "vid". A match selects payload A and the primary
 * key. Any other value, including null, selects payload B and the secondary key. Callers needing a
 * matching pair should fetch both through these methods rather than reading the constants.
 */
package com.pririrel.ads;

import android.text.TextUtils;
import cloud.freevpn.common.channel.ChannelManager;

/**
 * 广告单元 ID，以及按渠道返回的配置数据和密钥
 */
public class AdConfig {
    /**
     * Java inlines this compile-time constant into any class that reads it, so changing it means
     * recompiling those classes.
     */
    public static final String PUBLISHER_ID = "pub-0000000000000000";
    public final static String AD_UNIT_ID_1 = "ca-app-pub-0000000000000000/0000000001";
    public final static String AD_UNIT_ID_2 = "ca-app-pub-0000000000000000/0000000002";
    public final static String AD_UNIT_ID_3 = "ca-app-pub-0000000000000000/0000000003";

    public final static String AD_UNIT_ID_4 = "ca-app-pub-0000000000000000/0000000004";
    public final static String AD_UNIT_ID_5 = "ca-app-pub-0000000000000000/0000000005";

    public final static String AD_UNIT_ID_6 = "ca-app-pub-0000000000000000/0000000006";
    /**
     * IDs 7 to 12 reuse IDs 1 to 6 in order (7 takes 1, 12 takes 6), so editing one of the first
     * six also changes its alias; give an alias its own literal to separate them.
     */
    public final static String AD_UNIT_ID_7 = AD_UNIT_ID_1;

    public final static String AD_UNIT_ID_8 = AD_UNIT_ID_2;
    public final static String AD_UNIT_ID_9 = AD_UNIT_ID_3;
    public final static String AD_UNIT_ID_10 = AD_UNIT_ID_4;


    public final static String AD_UNIT_ID_11 = AD_UNIT_ID_5;
    public final static String AD_UNIT_ID_12 = AD_UNIT_ID_6;


    /**
     * Payload returned for the "vid" channel; it is passed out as is and never decoded in this
     * class.
     */
    private static final String ENCODED_PAYLOAD_A = "CNsxBgPU+3/DyMM4GTEFZLmIbP93IG0VJrGhMV/lX6GL+fFa3qHMAGuH4YkPCmWx2OHxkqy4/4t7PlOKqMkVrSmeqil2chYlebLLXZ3w5AnR1D44C/SogLOOjOJSuznE4fDRhcBXNkyk9Y5hxQiOjmZ8KG8TYduCqlhE/Z4GT7sfr43GdAx3blIyVuFzSaou1YCRJxuWrqjHYfnPAEUEMtF/IkLv+dNhRNsUmjlcYi1Xurh6KfXefeeOh8WBoePV9duLGD9prRe7jEe6Qw+1J4bLWGb5ajXjQ56Sjc9uUs3+D+oa1ml9MsgpW1Zkq0TIBrzF5vj1DUAfONBKhA1jcCCqoUNo2vTeUG7Vf74jH6ULCFkJi7PXodFd4rrMQSDSy7X6JkuwPcbssr3RLnrlWP5r2yT5KmoTc3XFM+/CbeBHTit7vdSnh1pYNogeKZdmhElyYHcNClWjn6LfTdotWz4CGW+Y05go2UnU5Vf9rLmFWv2gs88GzpVai3znnPaG0E7HpNaYAO7aubpQFuZwH6w2k09DHftdtqkUMIBbNV0vV6gWmiGHjLB0F7+i7l1Vo+1nHjRyFj9ngoMeL+/rj2m4w1oNGalbigQIlKt2ubVGJA9Dg2afs99RwU4U3ZnDxBsm+t5G08fwzegRiEmuQG8bVY4Hbahv2nuWQwsUB5L0R/UKMQtyEKzMKZNSU8zUQOehwDvqC+Lt32Hyq3WAkSZj7E50WJ7WsFNpmtlHAnz6jOstUUtJvZEOyq2utT3uL2ueyYpmyGZ4MdSbNdI3y5j5zlzXUgaJCoLjirM+8T0nzg7h9NbTO/8I3uA0A5lknXoq91Yv6b92qCRk2EtDcmVpUjhC1g78QqmxPMd4quLayxRkPBnxncpJS96pwQlDBhLtleQNYHULrvV5H1YVI/js4u4QWDnjoGo5b7Kl6+Pv8w3GjPyfIZl4fQf8sWJO/axvaRh1B6F7puWqZXPBlfvgbdSWOib9zUg64C2Vr3aginv9no78nGosYnLftnNLzWJqSZszxOPVopSQj1MKAkhGtzTj63O3p1cMZNGVFJ7FAf+SRVelabjg+0pF/8NG/A36xRx4KKmvD0p5mb9FV4DXm9/vUmpvlXNOn8Vpl+abPTFQZVy76tWIylPbIyl+fHaXqOMKLmd5zWm82jNX4Q1ilYqBjbspGbyUtQ7ZkYabR5QKkHBYSfXQ8JYu9Wwq7LmdlUA3IS4hFdVt9sEO/1hUhT4ZPsT1cP1fyyk+F/ILfV6qhDxeEb9mei8Vs1eOOixZ1K1J0g9v/nkM1fU6DpyygTnSTY5qxB9RCs/0AIAFxlsj8sm0s/ULI691aX8YrqyC39LHzFfXDerdO003fwKvUEtIxuMfR5WbNSurN0EAlLQ9ZiKRsgVNNtsB8TUxc1IpxwZ50OCuKZPTBIAT+HscaZC3w9qd4Rt/rk6QPD7N6NhcOTR3yUcSjKpdQD0z1Wp9F6Kq6Ao+RM6lqS2dkEY9oqZUp69/Y4s9343HwLy8pLmoNwW/7mUGaRv0xPzcLYvAcMMIX3YCKJ8LnuDl/zIGqTNqmYm3sfPd/HOV/plIv318tAiu3AdF/G9egTdUY3Hzi3vzU4+C5yPZ1L4zGMxzyIMiNkqeEJeg1IMe0m7dZ/Zr+Y5SBV5VTF8r6k3pRNPBkCUGBaU9T5QLt9FKKFNrsVthlBEOjxRfrNTTPvXlTGI3uTHzMOWtL4HzkyRTqisceU/5QGmRRkPz2CB3cyI54gtMlL70RUCdS7MJinj1PeuI5sm0xrWN97KzTj1qxmxzdBlgm/vW7jPt0Wue1bOiXf4I0HkRHkd3JenlwwHWh6AOmvtwOWFpo2lFkC9shSp8XfwPXQBxKWYSLpCUhknyec058GehMFcEsVuEGVRpHt1kEg6WHv984SC8vmnhj6F7EdoFNoXVaJBUU1GqbjNqicqKJWTPvcR2R6a+wDCnuNr0yyd065ShfxzS0TSi4MmGiQxmRfzQ3bXsHMib09SyTtm30UaiaXgX8Uo0gTw=";
    /**
     * Key paired with payload A; getKey returns it under the same channel test that getPayload
     * uses for A.
     */
    private static final String KEY_PRIMARY = "Db4gU5vHUJaG9HBp";

    /**
     * Payload for every channel other than "vid"; as written its text equals payload A, and
     * KEY_SECONDARY equals KEY_PRIMARY, so both branches yield the same pair until one constant is
     * edited.
     */
    private static final String ENCODED_PAYLOAD_B = "CNsxBgPU+3/DyMM4GTEFZLmIbP93IG0VJrGhMV/lX6GL+fFa3qHMAGuH4YkPCmWx2OHxkqy4/4t7PlOKqMkVrSmeqil2chYlebLLXZ3w5AnR1D44C/SogLOOjOJSuznE4fDRhcBXNkyk9Y5hxQiOjmZ8KG8TYduCqlhE/Z4GT7sfr43GdAx3blIyVuFzSaou1YCRJxuWrqjHYfnPAEUEMtF/IkLv+dNhRNsUmjlcYi1Xurh6KfXefeeOh8WBoePV9duLGD9prRe7jEe6Qw+1J4bLWGb5ajXjQ56Sjc9uUs3+D+oa1ml9MsgpW1Zkq0TIBrzF5vj1DUAfONBKhA1jcCCqoUNo2vTeUG7Vf74jH6ULCFkJi7PXodFd4rrMQSDSy7X6JkuwPcbssr3RLnrlWP5r2yT5KmoTc3XFM+/CbeBHTit7vdSnh1pYNogeKZdmhElyYHcNClWjn6LfTdotWz4CGW+Y05go2UnU5Vf9rLmFWv2gs88GzpVai3znnPaG0E7HpNaYAO7aubpQFuZwH6w2k09DHftdtqkUMIBbNV0vV6gWmiGHjLB0F7+i7l1Vo+1nHjRyFj9ngoMeL+/rj2m4w1oNGalbigQIlKt2ubVGJA9Dg2afs99RwU4U3ZnDxBsm+t5G08fwzegRiEmuQG8bVY4Hbahv2nuWQwsUB5L0R/UKMQtyEKzMKZNSU8zUQOehwDvqC+Lt32Hyq3WAkSZj7E50WJ7WsFNpmtlHAnz6jOstUUtJvZEOyq2utT3uL2ueyYpmyGZ4MdSbNdI3y5j5zlzXUgaJCoLjirM+8T0nzg7h9NbTO/8I3uA0A5lknXoq91Yv6b92qCRk2EtDcmVpUjhC1g78QqmxPMd4quLayxRkPBnxncpJS96pwQlDBhLtleQNYHULrvV5H1YVI/js4u4QWDnjoGo5b7Kl6+Pv8w3GjPyfIZl4fQf8sWJO/axvaRh1B6F7puWqZXPBlfvgbdSWOib9zUg64C2Vr3aginv9no78nGosYnLftnNLzWJqSZszxOPVopSQj1MKAkhGtzTj63O3p1cMZNGVFJ7FAf+SRVelabjg+0pF/8NG/A36xRx4KKmvD0p5mb9FV4DXm9/vUmpvlXNOn8Vpl+abPTFQZVy76tWIylPbIyl+fHaXqOMKLmd5zWm82jNX4Q1ilYqBjbspGbyUtQ7ZkYabR5QKkHBYSfXQ8JYu9Wwq7LmdlUA3IS4hFdVt9sEO/1hUhT4ZPsT1cP1fyyk+F/ILfV6qhDxeEb9mei8Vs1eOOixZ1K1J0g9v/nkM1fU6DpyygTnSTY5qxB9RCs/0AIAFxlsj8sm0s/ULI691aX8YrqyC39LHzFfXDerdO003fwKvUEtIxuMfR5WbNSurN0EAlLQ9ZiKRsgVNNtsB8TUxc1IpxwZ50OCuKZPTBIAT+HscaZC3w9qd4Rt/rk6QPD7N6NhcOTR3yUcSjKpdQD0z1Wp9F6Kq6Ao+RM6lqS2dkEY9oqZUp69/Y4s9343HwLy8pLmoNwW/7mUGaRv0xPzcLYvAcMMIX3YCKJ8LnuDl/zIGqTNqmYm3sfPd/HOV/plIv318tAiu3AdF/G9egTdUY3Hzi3vzU4+C5yPZ1L4zGMxzyIMiNkqeEJeg1IMe0m7dZ/Zr+Y5SBV5VTF8r6k3pRNPBkCUGBaU9T5QLt9FKKFNrsVthlBEOjxRfrNTTPvXlTGI3uTHzMOWtL4HzkyRTqisceU/5QGmRRkPz2CB3cyI54gtMlL70RUCdS7MJinj1PeuI5sm0xrWN97KzTj1qxmxzdBlgm/vW7jPt0Wue1bOiXf4I0HkRHkd3JenlwwHWh6AOmvtwOWFpo2lFkC9shSp8XfwPXQBxKWYSLpCUhknyec058GehMFcEsVuEGVRpHt1kEg6WHv984SC8vmnhj6F7EdoFNoXVaJBUU1GqbjNqicqKJWTPvcR2R6a+wDCnuNr0yyd065ShfxzS0TSi4MmGiQxmRfzQ3bXsHMib09SyTtm30UaiaXgX8Uo0gTw=";
    private static final String KEY_SECONDARY = "Db4gU5vHUJaG9HBp";


    // vid 渠道与其他渠道分别取值
    public static String getPayload() {
        // TextUtils.equals treats a null channel as unequal to "vid" instead of throwing, so a
        // missing channel falls through to payload B. This literal matches
        // ChannelConfig.Channel.CHANNEL_ID but is not linked to it.
        if (TextUtils.equals(ChannelManager.getInstance().getChannel(), "vid")) {
            return ENCODED_PAYLOAD_A;
        }
        return ENCODED_PAYLOAD_B;
    }

    /**
     * Repeats getPayload's channel check to return the key for its payload; the two branches must
     * stay in step, or a payload would be handed out with the other branch's key.
     */
    public static String getKey() {
        if (TextUtils.equals(ChannelManager.getInstance().getChannel(), "vid")) {
            return KEY_PRIMARY;
        }
        return KEY_SECONDARY;
    }

}
