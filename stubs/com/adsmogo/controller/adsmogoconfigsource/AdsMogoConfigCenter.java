// Stand-in for the AdsMogo SDK's config center: the ad server's config is not part of this project; this one has location on.
package com.adsmogo.controller.adsmogoconfigsource;

public class AdsMogoConfigCenter {
    public static class Extra {
        public int locationOn = 1;
    }

    public static class ConfigData {
        private final Extra extra = new Extra();

        public Extra getExtra() {
            return extra;
        }
    }

    public static class ConfigDataList {
        private final ConfigData curConfigData = new ConfigData();

        public ConfigData getCurConfigData() {
            return curConfigData;
        }
    }

    public ConfigDataList adsMogoConfigDataList = new ConfigDataList();
    private final String appid;
    private String latitudeAndlongitude;
    private String countryCode = "cn";
    private String cityName;

    public AdsMogoConfigCenter(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public String getLatitudeAndlongitude() {
        return latitudeAndlongitude;
    }

    public void setLatitudeAndlongitude(String latitudeAndlongitude) {
        this.latitudeAndlongitude = latitudeAndlongitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
