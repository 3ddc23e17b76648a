/*
 * Binds a list of server groups to RecyclerView rows that show a flag, title, intro line, check
 * mark, VIP badge and signal icon, and passes a tapped row's group to the select listener.
 * setServers swaps in the list, rebinds every row and asks PingManager to ping the first server of
 * each group other than "smart", unless the core service reports an active state. Each bound row
 * then observes that server's ping LiveData on the activity's lifecycle and turns the delay into a
 * signal icon. The checked row is worked out at bind time from the selection ServerSelection
 * holds. The "smart" region follows its own rules for title, intro, check mark and signal.
 */
package com.pririrel.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cloud.freevpn.base.widget.MaterialRippleLayout;
import cloud.freevpn.common.core.ServerSelection;
import cloud.freevpn.common.core.bean.ServerGroup;
import cloud.freevpn.common.core.bean.VPNServer;
import cloud.freevpn.common.init.ThemeConfig;
import cloud.freevpn.common.region.RegionProvider;
import cloud.freevpn.compat.vpn.OnServerSelectListener;
import cloud.freevpn.compat.vpn.ui.CheckMarkView;
import cloud.freevpn.core.bean.CoreServiceState;
import cloud.freevpn.core.constants.ServiceStates;
import cloud.freevpn.core.ping.PingManager;
import cloud.freevpn.core.ping.PingResult;
import cloud.freevpn.core.service.CoreServiceManager;

import com.pririrel.vpnmaster.free.unblock.vpn.R;

import java.util.List;

/**
 * VPN服务器选择列表适配器
 */
public class ServerSelectorAdapter extends RecyclerView.Adapter<ServerSelectorAdapter.ServerViewHolder> implements View.OnClickListener {
    /**
     * Lifecycle owner for the ping observers added in updateSignalIcon.
     */
    private FragmentActivity activity;
    /**
     * Used for resources, the region provider, the selection lookups and the core service manager.
     */
    private Context context;
    /**
     * Null until setServers; a null or empty list gives zero rows, and onBindViewHolder returns
     * early for it.
     */
    private List<ServerGroup> servers = null;
    /**
     * Null means taps are ignored.
     */
    private OnServerSelectListener listener = null;
    /**
     * While false, a non-VIP group that needs a video shows the video prompt instead of its intro.
     */
    private boolean videoUnlocked = false;
    /**
     * Resolves flags and region names from a country code; every use is null-checked, and a null
     * provider leaves the flag hidden.
     */
    private RegionProvider regionProvider = null;

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView flagView;
        public TextView titleView;
        public TextView introView;
        public CheckMarkView checkMark;
        public ImageView vipBadge;
        public ImageView signalView;
        /**
         * The ping data observed for the server bound last, let go when the holder is rebound.
         */
        LiveData<PingResult> pingData;
        /**
         * Kept together with pingData so the same observer instance can be removed on rebind.
         */
        Observer<PingResult> pingObserver;

        /**
         * Looks up the row's views once so every later bind reuses them.
         */
        public ServerViewHolder(View view) {
            super(view);
            this.rippleLayout = view.findViewById(R.id.vpn_selector_item_main_layout);
            this.flagView = view.findViewById(R.id.iv_region_flag);
            this.titleView = view.findViewById(R.id.tv_title);
            this.introView = view.findViewById(R.id.tx_vpn_intro);
            this.checkMark = view.findViewById(R.id.selector);
            this.vipBadge = view.findViewById(R.id.iv_title_right);
            this.signalView = view.findViewById(R.id.iv_signal);
        }
    }

    public ServerSelectorAdapter(Context context, FragmentActivity fragmentActivity) {
        this.context = context;
        this.activity = fragmentActivity;
        this.regionProvider = RegionProvider.getInstance(this.context);
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vpn_server_selector_list_item, viewGroup, false);
        ServerViewHolder serverViewHolder = new ServerViewHolder(itemView);
        // One listener, the adapter itself, serves every row; the tapped group is read from the
        // clicked view's tag, not from a position.
        serverViewHolder.rippleLayout.setOnClickListener(this);
        return serverViewHolder;
    }

    @Override
    public void onBindViewHolder(ServerViewHolder serverViewHolder, int position) {
        if (this.servers == null || this.servers.size() == 0) {
            return;
        }
        ServerGroup group = this.servers.get(position);
        if (group == null) {
            return;
        }
        serverViewHolder.rippleLayout.setRippleColor(this.context.getResources().getColor(ThemeConfig.getRippleColorRes()));
        // The group is kept as a tag so a tap can be mapped back to it without looking up a
        // position.
        serverViewHolder.rippleLayout.getChildView().setTag(group);
        String intro = group.getIntro();
        String countryCode = group.getCountryCode();
        String region = group.getRegion();
        // A null bitmap hides the flag below.
        Bitmap flag = this.regionProvider != null ? this.regionProvider.getFlagBitmap(countryCode) : null;
        // Holders are recycled, so each branch below sets visibility explicitly instead of relying
        // on inflated defaults.
        if (flag != null) {
            serverViewHolder.flagView.setImageBitmap(flag);
            serverViewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            serverViewHolder.flagView.setVisibility(View.GONE);
        }
        serverViewHolder.titleView.setTextColor(this.context.getResources().getColor(ThemeConfig.getTitleColorRes()));
        serverViewHolder.introView.setTextColor(this.context.getResources().getColor(ThemeConfig.getIntroColorRes()));
        // For the smart region the intro doubles as the title, and an empty intro hides the title
        // instead of showing an empty line.
        if (TextUtils.equals(group.getRegion(), "smart")) {
            if (TextUtils.isEmpty(intro)) {
                serverViewHolder.titleView.setVisibility(View.GONE);
            } else {
                serverViewHolder.titleView.setText(intro);
                serverViewHolder.titleView.setVisibility(View.VISIBLE);
            }
        } else {
            // Other regions are titled from the country code, not from the region string.
            if (this.regionProvider != null) {
                serverViewHolder.titleView.setText(this.regionProvider.getRegionName(countryCode));
            }
            serverViewHolder.titleView.setVisibility(View.VISIBLE);
        }
        // The video prompt wins over any other intro: with videoUnlocked false, a non-VIP group
        // that needs a video shows it even if it has its own intro. VIP groups never get the
        // prompt.
        if (!this.videoUnlocked && !group.isVip() && group.needsVideo()) {
            serverViewHolder.introView.setText("Watch a video to connect");
            serverViewHolder.introView.setVisibility(View.VISIBLE);
        } else if (shouldShowIntro(countryCode, region)) {
            if (TextUtils.isEmpty(intro)) {
                serverViewHolder.introView.setVisibility(View.GONE);
            } else {
                serverViewHolder.introView.setText(intro);
                serverViewHolder.introView.setVisibility(View.VISIBLE);
            }
        } else {
            serverViewHolder.introView.setVisibility(View.GONE);
        }
        // Each helper sets its view's state on every bind, so a recycled row does not keep the
        // previous group's check mark, badge or icon.
        updateCheckMark(group, serverViewHolder);
        updateVipBadge(group, serverViewHolder);
        updateSignalIcon(group, serverViewHolder);
    }

    /**
     * INVISIBLE rather than GONE keeps the check mark's space, so rows stay aligned
     * whether or not they are checked.
     */
    private void updateCheckMark(ServerGroup group, ServerViewHolder serverViewHolder) {
        // Read at each bind, so a changed selection only shows once the rows are rebound.
        String selectedRegion = ServerSelection.getSelectedRegion(this.context);
        String region = group.getRegion();
        if (TextUtils.equals("smart", region) && TextUtils.equals("smart", selectedRegion)) {
            // The smart row is checked when its VIP flag matches the selected smart mode
            boolean selectedVip = ServerSelection.isSelectedVip(this.context);
            boolean checked = group.isVip() && selectedVip;
            // With selectedVip false, the non-VIP smart row is checked here and the VIP smart row
            // stays unchecked.
            if (!checked && !group.isVip() && !selectedVip) {
                checked = true;
            }
            if (checked) {
                serverViewHolder.checkMark.setVisibility(View.VISIBLE);
            } else {
                serverViewHolder.checkMark.setVisibility(View.INVISIBLE);
            }
        } else if (!TextUtils.isEmpty(selectedRegion) && TextUtils.equals(region, selectedRegion)) {
            serverViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            serverViewHolder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tints the badge with the accent color on every bind; non-VIP rows hide it.
     */
    private void updateVipBadge(ServerGroup group, ServerViewHolder serverViewHolder) {
        if (group.isVip()) {
            serverViewHolder.vipBadge.setVisibility(View.VISIBLE);
            serverViewHolder.vipBadge.setImageResource(R.mipmap.ic_vip);
            serverViewHolder.vipBadge.setColorFilter(serverViewHolder.vipBadge.getResources().getColor(R.color.colorAccent));
            return;
        }
        serverViewHolder.vipBadge.setVisibility(View.GONE);
    }

    private void updateSignalIcon(@NonNull ServerGroup group, @NonNull final ServerViewHolder serverViewHolder) {
        // Detaches the observer from the previous bind first, so a recycled holder stops receiving
        // results for a server it no longer shows.
        if (serverViewHolder.pingData != null) {
            serverViewHolder.pingData.removeObserver(serverViewHolder.pingObserver);
            serverViewHolder.pingData = null;
        }
        // VIP and smart rows always show the full-strength icon and observe no ping.
        if (group.isVip()) {
            serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_4);
        } else if (TextUtils.equals(group.getRegion(), "smart")) {
            serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_4);
        } else {
            List<VPNServer> serverList = group.getServers();
            // A group without servers shows the weakest icon and observes nothing.
            if (serverList == null || serverList.size() == 0) {
                serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_1);
                return;
            }
            final VPNServer server = serverList.get(0);
            if (server == null) {
                serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_1);
            } else {
                // The observer is bound to the activity's lifecycle and kept on the holder, so a
                // rebind removes it. Results are matched to this row's server by host in
                // applyPingResult.
                serverViewHolder.pingData = PingManager.getInstance().getPingResult(server);
                serverViewHolder.pingObserver = result -> applyPingResult(server, serverViewHolder, result);
                serverViewHolder.pingData.observe(this.activity, serverViewHolder.pingObserver);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        if (this.servers == null || this.servers.size() == 0) {
            return 0;
        }
        return this.servers.size();
    }

    @Override
    public void onClick(View view) {
        // Taps on views without a ServerGroup tag are dropped.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ServerGroup)) {
            return;
        }
        ServerGroup group = (ServerGroup) view.getTag();
        // Selection state is not changed here; the listener decides what choosing a group does.
        if (group != null && this.listener != null) {
            this.listener.onServerSelected(group);
        }
    }

    /**
     * The smart region always shows its intro. Otherwise the country code and region must both be
     * non-empty and differ ignoring case: "US" vs "us" hides it, "us" vs "us-east" shows it.
     */
    private boolean shouldShowIntro(String countryCode, String region) {
        if (TextUtils.equals(region, "smart")) {
            return true;
        }
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(region)) {
            return false;
        }
        return !TextUtils.equals(countryCode.toLowerCase(), region.toLowerCase());
    }

    /**
     * Keeps the caller's list reference, redraws all rows, then starts pings; results reach the
     * rows through the LiveData each one observes.
     */
    public void setServers(List<ServerGroup> list) {
        this.servers = list;
        notifyDataSetChanged();
        pingServers(this.servers);
    }

    public void setListener(OnServerSelectListener selectListener) {
        this.listener = selectListener;
    }

    /**
     * Rebinds every row so the video prompt appears or disappears at once.
     */
    public void setVideoUnlocked(boolean unlocked) {
        this.videoUnlocked = unlocked;
        notifyDataSetChanged();
    }

    /**
     * Pinging is skipped while the core service reports an active state; a null state value does
     * not block it.
     */
    private void pingServers(@Nullable List<ServerGroup> list) {
        if (list == null) {
            return;
        }
        CoreServiceState coreServiceState = CoreServiceManager.getInstance(this.context).getServiceState().getValue();
        if (coreServiceState != null && ServiceStates.isActive(coreServiceState.getState())) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            List<VPNServer> serverList;
            final ServerGroup group = list.get(i);
            // Only the first server of each non-smart group is pinged, the same server each row
            // observes.
            if (group != null && !TextUtils.equals(group.getRegion(), "smart") && (serverList = group.getServers()) != null && serverList.size() != 0) {
                VPNServer server = serverList.get(0);
                // Servers already pinged are not pinged again, so repeated setServers calls do not
                // repeat the work.
                if (server != null && !server.isPinged()) {
                    PingManager.getInstance().ping(server);
                }
            }
        }
    }

    /**
     * Ignores null results and results for another host, leaving the icon unchanged. Delay maps to
     * bars: 50 ms gives four, 150 ms gives three, 300 ms gives two; an unreachable server gives
     * one.
     */
    private static void applyPingResult(VPNServer server, @NonNull ServerViewHolder serverViewHolder, PingResult result) {
        if (result != null && TextUtils.equals(result.getServer().getHost(), server.getHost())) {
            if (result.isReachable()) {
                if (result.getDelay() < 100) {
                    serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_4);
                } else if (result.getDelay() < 300) {
                    serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_3);
                } else {
                    serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_2);
                }
            } else {
                serverViewHolder.signalView.setImageResource(R.mipmap.ic_signal_1);
            }
        }
    }
}
