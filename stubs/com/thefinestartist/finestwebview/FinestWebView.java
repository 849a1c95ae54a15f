// Stand-in for FinestWebView: its Builder opens FinestWebViewActivity, a WebView screen, on the given URL.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {
    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public void show(String url) {
            mActivity.startActivity(new Intent(mActivity, FinestWebViewActivity.class).putExtra(FinestWebViewActivity.URL, url));
        }
    }
}
