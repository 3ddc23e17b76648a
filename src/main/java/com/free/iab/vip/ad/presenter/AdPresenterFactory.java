/*
 * Builds an `AdPresenter` subclass by reflection from either an activity or an application, then
 * calls `load` on it. The returned presenter has therefore already started requesting its enabled
 * ads. Each reflective failure is rethrown as an unchecked `RuntimeException`, with the original
 * exception as cause.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.bean.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class AdPresenterFactory {

    /**
     * `clazz` must declare a public constructor whose single parameter type is exactly
     * `AppCompatActivity`. `AdmobRewardedPresenter` fits, while `AdmobInterstitialPresenter`,
     * which only takes an `Application`, makes this throw.
     */
    public static @NonNull
    <T extends AdPresenter> T create(@NonNull Class<T> clazz,
                                     @NonNull AppCompatActivity activity,
                                     @NonNull String placementId,
                                     @NonNull AdConfig config) {
        final T presenter = newInstanceWithActivity(clazz, activity);
        presenter.load(placementId, config);
        return presenter;
    }

    /**
     * Needs a public constructor taking exactly `Application`, as `AdmobInterstitialPresenter`
     * has. Presenters built this way get no lifecycle observer.
     */
    public static @NonNull
    <T extends AdPresenter> T create(@NonNull Class<T> clazz,
                                     @NonNull Application application,
                                     @NonNull String placementId,
                                     @NonNull AdConfig config) {
        final T presenter = newInstanceWithApplication(clazz, application);
        presenter.load(placementId, config);
        return presenter;
    }

    private static @NonNull
    <T extends AdPresenter> T newInstanceWithApplication(@NonNull Class<T> clazz,
                                                         @NonNull Application application) {
        // `getConstructor` only sees public constructors with matching parameter types.
        // `InvocationTargetException` wraps anything the constructor itself throws.
        try {
            return clazz.getConstructor(Application.class).newInstance(application);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }

    private static @NonNull
    <T extends AdPresenter> T newInstanceWithActivity(@NonNull Class<T> clazz,
                                                      @NonNull AppCompatActivity activity) {
        try {
            // Same lookup as the application variant, keyed on `AppCompatActivity.class`; a
            // constructor declared with an activity subclass type would not be found.
            return clazz.getConstructor(AppCompatActivity.class).newInstance(activity);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }
}
