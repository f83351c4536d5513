package com.quavilor.instantintent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * Performs the intent (this activity should not have any interface)
 */
public class Opener extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // invoke super
        super.onCreate( savedInstanceState);

        Toast toast = null;
        try {


            // url prefix and keyword
            final String prefix = getString(R.string.url) + getString(R.string.path);

            // get the Intent that started this activity
            Intent intent = getIntent();
            if (intent == null) throw new ToastException(R.string.toast_nointent);

            // get the URI
            String received = intent.getDataString();
            if (received == null) throw new ToastException(R.string.toast_nodata);
            Log.d("Data", received);

            // check url prefix
            if (!received.contains(prefix)) throw new ToastException(R.string.toast_invaliddata);

            // extract the uri after the prefix
            String uri = received.substring(received.indexOf(prefix) + prefix.length());
            // remove leading '/' if still there
            if (uri.startsWith("/")) uri = uri.substring(1);
            if (uri.isEmpty()) throw new ToastException(R.string.toast_nourl);
            Log.d("URI", uri);

            try {
                // parse and start the intent
                Intent target = Intent.parseUri(uri, 0);
                if (target.getSelector() != null) target.getSelector().setComponent(null);
                startActivity(target.setComponent(null));
            } catch (URISyntaxException e) {
                throw new ToastException(R.string.toast_invaliduri);
            } catch (ActivityNotFoundException e) {
                throw new ToastException(R.string.toast_cantstart);
            }


            // everything went fine, no messages needed
            toast = null;

        } catch (ToastException e) {
            toast = Toast.makeText(this, getString(e.messageRes), Toast.LENGTH_LONG);
        } catch (Throwable e) {
            e.printStackTrace();
            toast = Toast.makeText(this, R.string.toast_unknown, Toast.LENGTH_SHORT);
        } finally {
            // show the toast and close the activity
            try {
                if (toast != null) toast.show();
            } finally {
                finish();
            }
        }
    }


    /**
     * Exception carrying a message to display to the user when exiting
     */
    public static class ToastException extends RuntimeException {
        public int messageRes;

        public ToastException(int messageRes) {
            this.messageRes = messageRes;
        }

    }
}
