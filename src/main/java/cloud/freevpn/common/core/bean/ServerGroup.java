/*
 * Gson fills this from one group of the server list: fields match JSON keys by name except
 * country_code and needs_video, which @SerializedName maps, and a key missing from the JSON leaves
 * null or false, so servers may be null.
 */
package cloud.freevpn.common.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A region of the server list, with its servers.
 */
public class ServerGroup {
    private String region;
    @SerializedName("country_code")
    private String countryCode;
    private String intro;
    private boolean vip;
    @SerializedName("needs_video")
    private boolean needsVideo;
    private List<VPNServer> servers;

    public String getRegion() {
        return region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIntro() {
        return intro;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean needsVideo() {
        return needsVideo;
    }

    public List<VPNServer> getServers() {
        return servers;
    }
}
