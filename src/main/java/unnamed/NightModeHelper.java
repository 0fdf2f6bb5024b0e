/*
 * Decides whether it is currently night. isNightMode returns the cached flag while
 * cache.validUntil lies in the future. Otherwise it takes the newer last known fix from the
 * network and GPS providers and recomputes sun times for yesterday, today and tomorrow into the
 * cache. The cache stays valid until the next sunrise or sunset, and the fresh flag is returned.
 * With no permitted or available fix it falls back to the clock, and getInstance keeps one shared
 * instance built on the application context.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateUtils;

import java.util.Calendar;

public class NightModeHelper {

    public static NightModeHelper instance;

    public final Context context;

    public final LocationManager locationManager;

    public static NightModeHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared instance does not hold on to an
            // Activity passed in.
            context = context.getApplicationContext();
            instance = new NightModeHelper(context, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        }

        return instance;
    }

    public final SunTimesCache cache;

    public NightModeHelper(Context context, LocationManager locationManager) {
        this.cache = new SunTimesCache();
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * 判断当前是否为夜晚：优先使用缓存，其次根据最后已知位置计算日出日落，否则按固定时间判断
     */

    public boolean isNightMode() {
        SunTimesCache mNightModeSunTimesCache = cache;
        if (isCacheValid()) {
            return mNightModeSunTimesCache.isNight;
        }
        // 如果缓存不可用，需要计算日出、日落时间
        Location best = getBestLocation();
        if (best != null) {
            updateCache(best);
            return mNightModeSunTimesCache.isNight;
        }
        // 如果没有最后已知位置，则使用固定的开关时间
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Fallback window: night runs from 22:00 to 05:59, so hour 5 gives true and hour 6 gives
        // false.
        return (hour < 6 || hour >= 22);
    }


    /**
     * validUntil starts at 0, so the first call always finds the cache invalid and recomputes.
     */
    public final boolean isCacheValid() {
        // 缓存是否有效是通过比较即将过期的日出/日落时间来定义的。这只是一个比较
        return (cache.validUntil > System.currentTimeMillis());
    }

    @SuppressLint("MissingPermission")
    public final Location getBestLocation() {
        Location networkLastKnown = null;
        Location gpsLastKnown = null;
        if (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            networkLastKnown = getProviderLocation(LocationManager.NETWORK_PROVIDER); // LocationManager.NETWORK_PROVIDER requires ACCESS_COARSE_LOCATION
        }
        if (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gpsLastKnown = getProviderLocation(LocationManager.GPS_PROVIDER);             // LocationManager.GPS_PROVIDER requires ACCESS_FINE_LOCATION
        }
        if (gpsLastKnown != null && networkLastKnown != null) {
            // The fix with the later timestamp wins; on a tie the network fix is returned.
            return gpsLastKnown.getTime() > networkLastKnown.getTime() ? gpsLastKnown : networkLastKnown;
        } else if (gpsLastKnown != null) {
            return gpsLastKnown;
        } else {
            return networkLastKnown; // may be null if not perm or none avail
        }
    }

    /**
     * Returns null when the provider is disabled, has no last fix, or any exception is thrown,
     * such as a missing permission or an unknown provider.
     */
    public final Location getProviderLocation(String provider) {
        try {
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void updateCache(Location location) {

        SunTimesCache mNightModeSunTimesCache = cache;
        long now_ms = System.currentTimeMillis();

        // The calculator is shared and each calculate() overwrites its fields, so each value is
        // read before the next call: yesterday for the last sunrise, today for the night flag,
        // sunset and sunrise, tomorrow for the next sunset and sunrise.
        SunTimesCalculator calculator = SunTimesCalculator.getInstance();
        calculator.calculate((now_ms - DateUtils.DAY_IN_MILLIS), location.getLatitude(), location.getLongitude());
        long mLastSunriseTime = calculator.sunrise;

        calculator.calculate(now_ms, location.getLatitude(), location.getLongitude());
        // 状态为 1 表示当前为夜晚
        boolean night = (calculator.dayStatus == 1);
        long mLastSunsetTime = calculator.sunset;
        long mNextSunriseTime = calculator.sunrise;

        calculator.calculate(now_ms + DateUtils.DAY_IN_MILLIS, location.getLatitude(), location.getLongitude());
        long mNextSunsetTime = calculator.sunset;
        long mTomorrowSunriseTime = calculator.sunrise;

        long validUntil;
        // A -1 for today's sunset or sunrise means the calculator found none, so the cache lives a
        // fixed 12 hours. Otherwise, at 20:00 with today's sunrise at 06:00 and sunset at 18:30,
        // now is past sunset, so the cache lasts until tomorrow's sunrise plus one minute. At
        // 12:00 it lasts until 18:31, and at 04:00 until 06:01.
        if (mLastSunsetTime == -1 || mNextSunriseTime == -1) {
            // 今天没有日出或日落时，12小时后重新计算
            validUntil = now_ms + 12 * DateUtils.HOUR_IN_MILLIS;
        } else {
            // 添加一分钟作为日出/日落确切时间的缓冲区
            if (now_ms > mLastSunsetTime) {
                // 已过日落，有效至明天的日出
                validUntil = mTomorrowSunriseTime + DateUtils.MINUTE_IN_MILLIS;
            } else if (now_ms > mNextSunriseTime) {
                // 已过日出，有效至今天的日落
                validUntil = mLastSunsetTime + DateUtils.MINUTE_IN_MILLIS;
            } else {
                // 其余情况，有效至今天的日出
                validUntil = mNextSunriseTime + DateUtils.MINUTE_IN_MILLIS;
            }
        }
        // The cache is written only after all three calculations, with nextStart holding today's
        // sunrise and nextEnd holding tomorrow's sunset.
        mNightModeSunTimesCache.isNight = night;
        mNightModeSunTimesCache.sunriseTime = mLastSunriseTime;
        mNightModeSunTimesCache.sunsetTime = mLastSunsetTime;
        mNightModeSunTimesCache.nextStart = mNextSunriseTime;
        mNightModeSunTimesCache.nextEnd = mNextSunsetTime;
        mNightModeSunTimesCache.validUntil = validUntil;

    }

    /**
     * Fields default to false and 0, so a new cache reads as expired.
     */
    public static class SunTimesCache {
        public boolean isNight;
        public long validUntil;
        public long sunriseTime;
        public long sunsetTime;
        public long nextStart;
        public long nextEnd;
    }
}
