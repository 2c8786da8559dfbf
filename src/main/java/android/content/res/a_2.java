package android.content.res;

import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * An AssetManager over a package file, through the framework's hidden constructor and
 * addAssetPath.
 */
public class a_2 {
    public static AssetManager a() throws java.io.IOException {
        try {
            return AssetManager.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * Adds the package file; returns its cookie (0 when it could not be added).
     */
    public static int a(AssetManager assets, String path) throws java.io.IOException {
        try {
            Object cookie = ReflectUtil.invokeMethod(assets, "addAssetPath", path);
            return cookie instanceof Integer ? (Integer) cookie : 0;
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }
}
