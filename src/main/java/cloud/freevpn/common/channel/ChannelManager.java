/*
 * Lazily created singleton holding one channel string; getInstance is synchronized so two threads
 * can't create two instances, and getChannel returns null until setChannel runs.
 */
package cloud.freevpn.common.channel;

/**
 * The app's channel, handed over by the app's start.
 */
public class ChannelManager {
    private static ChannelManager instance;
    private String channel;

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
