// Stand-in for the app runtime library's WebViewWrapper: raises <name>_overrideurl(url) when a link
// is followed; a true result keeps the page.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return Boolean.TRUE.equals(ba.raiseEvent(view, eventName + "_overrideurl", url));
            }
        });
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    /** Zooms one step in or out; false when the zoom did not change. */
    public boolean Zoom(boolean in) {
        return in ? getObject().zoomIn() : getObject().zoomOut();
    }
}
