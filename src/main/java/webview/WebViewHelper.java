package webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.w0_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import webkit.WebViewGlue;

/**
 * Holds only static helpers for the platform WebView.
 */
public abstract class WebViewHelper {

    public static final int DEFAULT_FLAGS = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    /**
     * Returns the WebView package the framework has loaded. A failed reflective lookup or call is
     * thrown as its checked exception, not swallowed.
     */
    public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Method getLoadedPackageInfoMethod = webViewFactoryClass.getMethod("getLoadedPackageInfo");

        // Hidden framework method, reached through reflection
        return (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
    }

    public static w0_2 wrapWebView(WebView wv2) {
        return new w0_2(WebViewGlue.factory.createWebView(wv2), 25);
    }

}
