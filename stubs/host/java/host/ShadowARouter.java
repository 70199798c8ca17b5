package host;

import android.app.Application;
import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * ARouter.init runs once per JVM class loader (static hasInit), but Robolectric reuses its sandbox
 * across tests and makes a new Application for each: without this, only the first test's
 * Application is wired and navigation() in later tests starts activities from a stale context.
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {
    @Implementation
    protected static void init(Application application) {
        // Every call initialises again here, while ARouter's own init does nothing once hasInit is
        // set.
        reflector(ARouterReflector.class).setHasInit(false);
        reflector(ARouterReflector.class).init(application);
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static @Accessor("hasInit") void setHasInit(boolean value);
        @Static @Direct void init(Application application);
    }
}
