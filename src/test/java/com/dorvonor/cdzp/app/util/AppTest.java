/*
 * Checks that the Robolectric application is App and is its singleton, and that onCreate reads the
 * login saved in SharedPreferences "USER" back into App.
 */
package com.dorvonor.cdzp.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAndRestoresTheSavedLogin() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // Nothing is stored yet, so the user name starts as the empty string.
        assertEquals("", app.getUserName());
        app.getSharedPreferences("USER", 0).edit().putString("userCode", "stu001")
                .putString("userPasswd", "123456").putString("uuid", "device-1").commit();
        // onCreate is called again so that it reads the values just committed.
        app.onCreate();
        assertEquals("stu001", app.getUserName());
        assertEquals("123456", app.getPassWord());
        assertEquals("device-1", app.getUuid());
    }
}
