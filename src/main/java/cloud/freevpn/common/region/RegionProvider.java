/*
 * One shared instance turns a country code into a display name and a flag bitmap. A flag is found
 * by resource name at run time, e.g. code "US" gives drawable flag_us; lowercasing with Locale.US
 * keeps that name the same whatever the device language. The name comes from Locale in the
 * device's default language, and a null code gives an empty name and no flag.
 */
package cloud.freevpn.common.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Region names from the country code, and the flags that ship with the app (drawable flag_CODE).
 */
public class RegionProvider {
    private static RegionProvider instance;

    private final Context context;
    /** Flags by country code, decoded once: every bind of a list row asks again. */
    private final Map<String, Bitmap> flags = new HashMap<>();

    private RegionProvider(Context context) {
        this.context = context;
    }

    public static synchronized RegionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RegionProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap getFlagBitmap(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        // containsKey instead of a null check, so a code with no drawable is cached as null and
        // not looked up again.
        if (!flags.containsKey(countryCode)) {
            int id = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable",
                    context.getPackageName());
            // getIdentifier gives 0 when no such drawable exists.
            flags.put(countryCode, id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id));
        }
        return flags.get(countryCode);
    }

    public String getRegionName(String countryCode) {
        return countryCode == null ? "" : new Locale("", countryCode).getDisplayCountry();
    }
}
