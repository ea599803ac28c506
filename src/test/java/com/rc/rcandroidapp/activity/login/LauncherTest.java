/*
 * Starts the app through the launcher with no login stored first, and checks that the screen after
 * it is LoginActivity with both the name and the password fields present.
 */
package com.rc.rcandroidapp.activity.login;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;

import org.junit.Test;

public class LauncherTest extends AppTest {

    @Test
    public void launcherWithoutStoredLoginOpensLoginScreen() throws Exception {
        Activity login = next(launch(), LoginActivity.class);
        assertNotNull((EditText) login.findViewById(R.id.login_name));
        assertNotNull((EditText) login.findViewById(R.id.login_password));
    }
}
