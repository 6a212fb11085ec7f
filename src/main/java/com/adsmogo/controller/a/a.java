/*
 * Sends an audience report built from the config center and the host activity, optionally adding
 * the device's last known location first. a() returns quietly when the config interface, the
 * config center, the activity reference or the activity is missing. When the current config's
 * extra data has locationOn equal to 1, it reads a GPS or network fix and stores the coordinates
 * in the config center. It then reverse-geocodes them through the Google geocoding web service and
 * stores the parsed country code and province,city there as well. Those stored values are read
 * back into the query string, and the report is sent only when the value from AdsMogoUtilTool.a is
 * nonzero.
 */
package com.adsmogo.controller.a;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {
    /**
     * Supplies the config center and a weak reference to the activity; everything a() reads comes
     * through it.
     */
    private AdsMogoConfigInterface adsMogoConfigInterface;

    public a(AdsMogoConfigInterface configInterface) {
        this.adsMogoConfigInterface = configInterface;
    }

    // Builds "province,city" from a geocode response, or "" if either part is missing
    private static String parseCityJsonString(String json) {
        String province;
        String city;
        try {
            // Only the first geocode result is read. An empty results array or a missing key
            // throws JSONException, which is logged and turned into an empty string.
            JSONArray components = new JSONObject(json).getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
            province = "";
            city = "";
            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                // Only the first entry of each component's types array is matched, and a later
                // match overwrites an earlier one. For example, an administrative_area_level_1
                // component named Y and a locality named X yield Y,X.
                String type = component.getJSONArray("types").getString(0);
                if (type.equals("locality")) {
                    city = component.getString("long_name");
                } else if (type.equals("administrative_area_level_1")) {
                    province = component.getString("long_name");
                }
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(province) ? province + "," + city : "";
    }

    // Reads the lower-case short name of the last "political" component from a geocode response
    private static String parseCountryCode(String json) {
        String countryCode;
        try {
            JSONArray components = new JSONObject(json).getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
            countryCode = "";
            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                JSONArray types = component.getJSONArray("types");
                // A component qualifies when its second type is political. That can cover
                // localities and provinces as well as the country, so the result is the short name
                // of the last qualifying component in response order.
                if ((types.length() > 1) && (types.getString(1).equals("political")))
                    countryCode = component.getString("short_name");
            }
        } catch (JSONException e) {
            L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }
        return TextUtils.isEmpty(countryCode) ? "" : countryCode.toLowerCase();
    }

    public final void a() {
        L.d_developer("AdsMOGO SDK", "sendAudiance start");
        if (this.adsMogoConfigInterface == null) {
            L.i("AdsMOGO SDK", "AdsMogoAudiance sendAudiance adsMogoConfigInterface is null");
            return;
        }
        AdsMogoConfigCenter configCenter = this.adsMogoConfigInterface.getAdsMogoConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        // The activity is held weakly and may already be gone, in which case nothing is sent.
        WeakReference<Activity> activityReference = this.adsMogoConfigInterface.getActivityReference();
        if (activityReference == null)
            return;
        Activity activity = activityReference.get();
        if (activity == null)
            return;
        String appId = configCenter.getAppid();
        // This value is read before the location step. When it is 0, the location work below still
        // runs but no report is sent.
        int newFlag = AdsMogoUtilTool.a(activity, appId);
        // locationOn must equal 1 for the lookup to run. The getExtra() chain assumes the current
        // config data and its extra are present.
        if (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
            try {
                if (this.adsMogoConfigInterface == null) {
                    L.i("AdsMOGO SDK", "AdsMogoConfigServiceSource  startLocationAndGeocode adsMogoConfigInterface is null");
                } else {
                    AdsMogoConfigCenter locationConfigCenter = this.adsMogoConfigInterface.getAdsMogoConfigCenter();
                    if (locationConfigCenter == null) {
                        L.e("AdsMOGO SDK", "configCenter is null");
                    } else {
                        WeakReference<Activity> locationActivityReference = this.adsMogoConfigInterface.getActivityReference();
                        if (locationActivityReference != null) {
                            Activity locationActivity = locationActivityReference.get();
                            if (locationActivity != null) {
                                LocationManager locationManager = (LocationManager) locationActivity.getSystemService(Context.LOCATION_SERVICE);
                                // GPS is asked first, and the network provider only when GPS has
                                // no cached fix. Neither call starts a new fix, so both can return
                                // null.
                                Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (lastKnownLocation == null)
                                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                if (lastKnownLocation == null) {
                                    L.w("AdsMOGO SDK", "location is null");
                                } else {
                                    // Coordinates are joined as latitude,longitude, for example
                                    // 39.9,116.4. This string is both the stored value and the
                                    // latlng parameter.
                                    String latitudeAndLongitude = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
                                    L.i("AdsMOGO SDK", "Location success latitudeAndlongitude-->" + latitudeAndLongitude);
                                    // The coordinates are stored before geocoding, so they are
                                    // still reported if the geocode step yields nothing.
                                    locationConfigCenter.setLatitudeAndlongitude(latitudeAndLongitude);
                                    String geocodeUrl = "http://maps.google.com/maps/api/geocode/json?latlng=" + latitudeAndLongitude + "&sensor=false&language=zh-cn";
                                    String geocodeResponse = new AdsMogoNetWorkHelper().getContentByGetType(geocodeUrl);
                                    // An empty or null response skips parsing and leaves any
                                    // country code and city already stored.
                                    if (TextUtils.isEmpty(geocodeResponse)) {
                                        L.e("AdsMOGO SDK", "adsmogo geocode fail");
                                    } else {
                                        String countryCode = parseCountryCode(geocodeResponse);
                                        // Empty parse results are not stored, so an earlier value
                                        // in the config center is kept.
                                        if (!TextUtils.isEmpty(countryCode))
                                            locationConfigCenter.setCountryCode(countryCode);
                                        String cityName = parseCityJsonString(geocodeResponse);
                                        if (!TextUtils.isEmpty(cityName))
                                            locationConfigCenter.setCityName(cityName);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the lookup is logged here, for example a SecurityException from
                // LocationManager when location permission is missing. The report is still built
                // afterwards.
                L.w("AdsMOGO SDK", "startLocationAndGeocode is Exception", e);
            }
        }
        // The domain is picked as a random int modulo the list size, so the third-domain list must
        // not be empty.
        String domain = AdsMogoRequestDomain.getThirdDomains().get(Math.abs(new Random().nextInt()) % AdsMogoRequestDomain.getThirdDomains().size());
        String deviceId = GetUserInfo.getDeviceID(activity);
        String packageName = GetUserInfo.getPackageName(activity);
        String versionName = GetUserInfo.getVersionName(activity);
        String versionCode = String.valueOf(GetUserInfo.getVersionCode(activity));
        String networkType = GetUserInfo.getNetworkType(activity);
        String operators = GetUserInfo.getOperators(activity);
        String osVersion = URLEncoder.encode(Build.VERSION.RELEASE);
        String model = URLEncoder.encode(Build.MODEL);
        String screenSize = GetUserInfo.getScreenSize(activity);
        String cpuInfo = GetUserInfo.GetxCxPxUxIxnxfxox();
        String memoryInfo = GetUserInfo.getMemoryInfo(activity);
        // These values are read after the location step, so a lookup that just succeeded is
        // reflected in this request. City and coordinates fall back to an empty string when null.
        String countryCode = configCenter.getCountryCode();
        String cityName = configCenter.getCityName() == null ? "" : configCenter.getCityName();
        String latitudeAndLongitude = configCenter.getLatitudeAndlongitude() == null ? "" : configCenter.getLatitudeAndlongitude();
        // The format has 17 placeholders, with si=%s%s taking two, and these match the 17
        // arguments. The new parameter carries newFlag, which %s formats like String.valueOf, so 2
        // becomes new=2.
        String urlFormat = "http://cfg." + AdsMogoRequestDomain.getSecondDomain() + domain + "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s&new=%s";
        if (newFlag != 0) {
            String audienceUrl = String.format(urlFormat, appId, deviceId, "1.5.0", packageName, versionName, versionCode,
                    networkType, operators, osVersion, model, screenSize, cpuInfo, memoryInfo, countryCode, cityName, latitudeAndLongitude,
                    newFlag);
            AdsMogoNetWorkHelper networkHelper = new AdsMogoNetWorkHelper();
            L.d("AdsMOGO SDK", audienceUrl);
            // The status code returned by getStatusCodeByGetType is only logged; nothing else
            // depends on it.
            L.d_developer("AdsMOGO SDK", "sendAudiance finish status code-->" + networkHelper.getStatusCodeByGetType(audienceUrl));
        } else {
            L.d_developer("AdsMOGO SDK", "Do not send audianceUrl");
        }
    }
}
