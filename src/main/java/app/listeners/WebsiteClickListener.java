/*
 * Opens a fixed web page with a view intent, but only when an active network is connected. Without
 * a connection it shows a short toast instead.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralsator.sticker.activity.StartActivity;

public final class WebsiteClickListener implements View.OnClickListener
{
    public final StartActivity activity;

    public WebsiteClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivity activity = this.activity;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The boxed Boolean is unboxed in the if below; the && expression means it is never null
        // here.
        Boolean isConnected = networkInfo != null && networkInfo.isConnected();

        if (isConnected) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home"));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
