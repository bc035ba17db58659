package isaac.dev.coderph;

import android.app.Activity;

/**
 * Opened once the terms are accepted. A blank screen: nothing in the app asks more of it.
 */
public class SplashActivity extends Activity {
}
