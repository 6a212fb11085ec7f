/*
 * Drives caocaoxiuzou through a Robolectric ActivityController and the static calls made on it,
 * then checks the content view. That view's children are the GL view, the banner container and the
 * hint container, in that order. The hint's frame animation is read from a private field and the
 * click count is set through a private static method, both by reflection. start() sets the click
 * count to 0 so every test begins from the same count. Most checks idle the main looper first so
 * that work posted to it has run before views are inspected.
 */
package com.talrania.caocaoxiuzou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

import i.p.m;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drives the game's Activity as Android and the game's C++ code do. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<caocaoxiuzou> controller;
    private ViewGroup content;
    private AnimationDrawable hintAnimation;

    @Before
    public void start() throws Exception {
        // setup() takes the Activity through create, start and resume, so the views from onCreate
        // exist when the fields below are read.
        controller = Robolectric.buildActivity(caocaoxiuzou.class).setup();
        content = controller.get().findViewById(android.R.id.content);
        // animationDrawable is private; reflection gives the test the hint animation to check for
        // frame count and running state.
        Field animation = caocaoxiuzou.class.getDeclaredField("animationDrawable");
        animation.setAccessible(true);
        hintAnimation = (AnimationDrawable) animation.get(controller.get());
        setClickCounts(0);
    }

    private static void setClickCounts(int isClick) throws Exception {
        // Invoked with a null target, which only works because the method is static.
        Method method = caocaoxiuzou.class.getDeclaredMethod("setClickCounts", int.class);
        method.setAccessible(true);
        method.invoke(null, isClick);
    }

    /**
     * Child 0 is the GL view, as the first test checks.
     */
    private ViewGroup banner() {
        return (ViewGroup) content.getChildAt(1);
    }

    private ViewGroup hint() {
        return (ViewGroup) content.getChildAt(2);
    }

    /**
     * Hide then show with the looper idled, so a test can see whether a fresh show brings the hint
     * back.
     */
    private static void showBannerAgain() {
        caocaoxiuzou.hideBannerStatic();
        caocaoxiuzou.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsGlViewBothLayoutsAndFourFrameHint() {
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Both containers are present from startup, before any show call.
        assertEquals(3, content.getChildCount());
        assertEquals(4, hintAnimation.getNumberOfFrames());
        // Startup leaves m.appId set to this value.
        assertEquals("YOUR_AD_APP_ID", m.appId);
    }

    @Test
    public void bannerIsAddedOnceWithAnimatedHintAndHideEmptiesBoth() {
        caocaoxiuzou.showBannerStatic();
        // Two show calls before the looper runs still give one AdsMogoLayout, so repeated shows do
        // not stack banners.
        caocaoxiuzou.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner().getChildCount());
        assertTrue(banner().getChildAt(0) instanceof AdsMogoLayout);
        assertEquals(1, hint().getChildCount());
        // Showing the banner also fills the hint container and starts its animation; hiding
        // empties both containers.
        assertTrue(hintAnimation.isRunning());

        caocaoxiuzou.hideBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner().getChildCount());
        assertEquals(0, hint().getChildCount());
    }

    @Test
    public void adClickRemovesHintUntilGameResetsClickCount() throws Exception {
        caocaoxiuzou.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) banner().getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hint().getChildCount());
        assertFalse(hintAnimation.isRunning());

        // After a click the hint stays away until the count returns to 0: showing again gives no
        // hint, setClickCounts(0) brings it back, and setClickCounts(3) hides it again.
        showBannerAgain();
        assertEquals(0, hint().getChildCount());
        setClickCounts(0);
        showBannerAgain();
        assertEquals(1, hint().getChildCount());
        setClickCounts(3);
        showBannerAgain();
        assertEquals(0, hint().getChildCount());
    }

    @Test
    public void shareSendsTextAndImageToWeChatTimeline() {
        // The image path is relative, so it resolves against the working directory and the test
        // must run from the module directory.
        caocaoxiuzou.SendWxReq("hello", "src/main/res/drawable/sg130004_icon.png");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The share goes out as an Intent for the WeChat package; the text is both title and
        // description, scene is 1, and the image arrives as non-empty bytes.
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("hello", intent.getStringExtra("title"));
        assertEquals("hello", intent.getStringExtra("description"));
        assertEquals(1, intent.getIntExtra("scene", 0));
        assertTrue(intent.getByteArrayExtra("imageData").length > 0);
    }

    @Test
    public void destroyEndsProcessWithStatusZero() {
        // The banner is shown first so destroy runs with the ad layout in place.
        caocaoxiuzou.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the exit cannot end the test JVM; from Java 18 on, setting a manager throws
        // unless the JVM runs with java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        Throwable thrown = null;
        try {
            controller.pause().stop().destroy();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            // Removed even when the lifecycle throws, so later code can exit the JVM normally.
            System.setSecurityManager(null);
        }
        // The exception may arrive wrapped, so the chain is walked to its root; if destroy never
        // exits, thrown stays null and this call fails the test.
        while (thrown.getCause() != null)
            thrown = thrown.getCause();
        // "exit 0" shows System.exit was called with status 0.
        assertEquals("exit 0", thrown.getMessage());
    }
}
