/*
 * Checks the audience reports sent by the banner layout and the information-flow class, using a
 * local HTTP server that receives every request meant for the proxy. The server records each
 * request URI in requests. It answers geocoder paths with the geocode field and everything else
 * with an empty 200, so tests read requests back in the order they were made through nextRequest.
 * The banner tests expect a geocode lookup before the report when a location is known, and a
 * report carrying the geocoded country, region and city. They also expect no second report on the
 * same day, and a country code even when no city can be read.
 */
package com.adsmogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.a.a;
import com.sun.net.httpserver.HttpServer;
import com.talrania.caocaoxiuzou.caocaoxiuzou;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audience reports of the banner and information-flow SDKs, against a server on the proxy port that plays the geocoder and the ad network. */
@RunWith(RobolectricTestRunner.class)
public class AudianceTest {
    /**
     * Geocoder answer in the Google Maps JSON shape with one result; its components become cn=us
     * and lc=California,Cupertino in the report, so the country comes lowercased and the region
     * goes before the city.
     */
    private static final String GEOCODE = "{\"results\":[{\"address_components\":[" + component("Cupertino", "locality") + ","
            + component("California", "administrative_area_level_1") + "," + component("US", "country") + "]}]}";
    /**
     * Filled on the server's thread and drained by the test thread; a blocking queue lets
     * nextRequest wait for a request still in flight.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread swaps the answer while the server's thread reads it.
     */
    private volatile String geocode = GEOCODE;
    private HttpServer server;

    /**
     * Builds one address component with the same long and short name and the types [type,
     * "political"]; component("US", "country") gives the entry the report shows as cn=us.
     */
    private static String component(String name, String type) {
        return "{\"long_name\":\"" + name + "\",\"short_name\":\"" + name + "\",\"types\":[\"" + type + "\",\"political\"]}";
    }

    @Before
    public void serve() throws Exception {
        // The port comes from the http.proxyPort system property; if it is unset,
        // Integer.getInteger gives null and unboxing it throws, so setup fails before any test
        // runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            byte[] body = (uri.contains("/geocode/") ? geocode : "").getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body
            // of unknown length; an empty geocode answer therefore comes back as a bare 200.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once without waiting for open exchanges, so the port is free for the next
        // test's server.
        server.stop(0);
    }

    /**
     * Waits up to 20 seconds and gives null on timeout, so a request that never comes fails the
     * call made on the result.
     */
    private String nextRequest() throws InterruptedException {
        return requests.poll(20, TimeUnit.SECONDS);
    }

    /**
     * Idles the main looper so work posted to it has run, then takes the layout from the banner
     * container, child 1 of the content view.
     */
    private static AdsMogoLayout showBanner(caocaoxiuzou activity) {
        caocaoxiuzou.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AdsMogoLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void bannerReportsLocatedAudienceOncePerDay() throws Exception {
        caocaoxiuzou activity = Robolectric.buildActivity(caocaoxiuzou.class).setup().get();
        Location location = new Location("gps");
        location.setLatitude(37.3);
        location.setLongitude(-122.0);
        // The GPS fix is set before the banner is built, since building the layout starts the
        // report.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation("gps", location);
        AdsMogoLayout banner = showBanner(activity);

        assertTrue(nextRequest().startsWith("http://maps.google.com/maps/api/geocode/json?latlng=37.3,-122.0&"));
        String report = nextRequest();
        // Device-dependent fields are matched loosely; the fixed tail checks the geocoded country,
        // region then city, the raw coordinates, and new=1 for the first report of this app key.
        assertTrue(report, report.matches("http://cfg\\.adsmogo\\.(com|net)/Audiance\\.ashx\\?aid=YOUR_ADSMOGO_APP_KEY&uid=[^&]*&vr=1\\.5\\.0"
                + "&pn=com\\.talrania\\.caocaoxiuzou&uv=[^&]*&uc=\\d+&nt=[^&]*&mn=[^&]*&os=[^&]+&dn=[^&]+&si=\\d+x\\d+[^&]*&ra=\\d+"
                + "&cn=us&lc=California,Cupertino&ll=37\\.3,-122\\.0&new=1"));

        // Running the report again on this thread the same day still geocodes, but no report
        // follows: the immediate poll finds the queue empty once a() has returned.
        new a(banner).a();
        assertTrue(nextRequest().contains("/geocode/"));
        assertNull(requests.poll());
    }

    @Test
    public void reportGoesOnWithoutLocationAndBadGeocodeLeavesCityUnset() throws Exception {
        caocaoxiuzou activity = Robolectric.buildActivity(caocaoxiuzou.class).setup().get();
        AdsMogoLayout banner = showBanner(activity);
        String report = nextRequest();
        // With no location there is no geocode lookup, so the first request is the report itself,
        // with the default country cn and an empty city and coordinates.
        assertTrue(report, report.contains("/Audiance.ashx?") && report.endsWith("&cn=cn&lc=&ll=&new=1"));

        Location location = new Location("network");
        // A network fix with no coordinates set, which the lookup sends as 0.0,0.0.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation("network", location);
        // Three unusable answers: an empty body, a result whose city component is typed route
        // instead of locality, and text that is not JSON; each leaves the city name null.
        for (String answer : new String[] {"", GEOCODE.replace("locality", "route"), "not json"}) {
            geocode = answer;
            new a(banner).a();
            assertTrue(nextRequest().contains("latlng=0.0,0.0&"));
            assertNull(banner.getAdsMogoConfigCenter().getCityName());
        }
        // The country moved from cn to us, and only the route answer carries a country, so a
        // result without a locality still sets the country.
        assertEquals("us", banner.getAdsMogoConfigCenter().getCountryCode());
    }

    @Test
    public void informationFlowSendsAudienceReport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The poll right after a() does not wait, so the report must be sent before a() returns;
        // it carries version 1.4.1 where the banner sends 1.5.0.
        new com.adsmogo.a.a.a.a(activity, "id").a();
        String report = requests.poll();
        assertTrue(report, report.matches("http://cfg\\.adsmogo\\.(com|net)/Audiance\\.ashx\\?aid=id&uid=[^&]*&vr=1\\.4\\.1&pn=[^&]+&.*&cn=cn"));
    }
}
