/*
 * One shared map from placement id to presenter. register replaces any presenter already under
 * that id, getPresenter returns null when none is registered, and an entry stays until unregister
 * removes it.
 */
package com.free.iab.vip.ad;

import com.free.iab.vip.ad.presenter.AdPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The live presenters by placement id.
 */
public class AdManager {
    private static AdManager instance;

    private final Map<String, AdPresenter> presenters = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void register(String placementId, AdPresenter presenter) {
        presenters.put(placementId, presenter);
    }

    public void unregister(String placementId) {
        presenters.remove(placementId);
    }

    public AdPresenter getPresenter(String placementId) {
        return presenters.get(placementId);
    }
}
