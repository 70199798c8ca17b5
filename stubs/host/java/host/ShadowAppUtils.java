package host;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AppUtils.exitApp finishes every activity and then ends the process with System.exit, which here
 * would end the host itself. The device does that part: the host takes the process as ended and
 * closes every activity.
 */
@Implements(value = AppUtils.class, isInAndroidSdk = false)
public class ShadowAppUtils {
    static boolean exited;

    @Implementation
    protected static void exitApp() {
        // Only sets the flag; this method finishes no activity and ends no process.
        exited = true;
    }
}
