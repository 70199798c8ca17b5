/*
 * Lists only .class files lying directly in class-path folders, skipping jars and subfolders;
 * ARouter's ClassUtils scans the app's dex files instead.
 */
package host;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no dex: list com.alibaba.android.arouter.routes.* from the class path (directories) instead. */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> dirs = ShadowARouterClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            File[] files = "file".equals(url.getProtocol()) ? new File(URI.create(url.toString())).listFiles() : null;
            for (File f : files == null ? new File[0] : files)
                if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().replace(".class", ""));
        }
        return names;
    }
}
