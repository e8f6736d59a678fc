/*
 * Asks for permissions behind a single Allow button, then moves on to FeaturesDispActivity
 * whatever the outcome. The binding is built by hand from the inflated layout, and startup fails
 * early if the Allow view is missing. The request itself is made by PermissionClickListener.
 * onRequestPermissionsResult only decides whether to show a denial toast before navigating.
 */
package com.ralsator.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralsator.sticker.R;

import views.ViewLookup;

import app.listeners.PermissionClickListener;

import databinding.ActivityPermissionBinding;

public class PermissionActivity extends AppCompatActivity { // Permission acceptance screen
    public ActivityPermissionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        // The layout is inflated without a parent and then set as the content view. A missing
        // tvAllow throws with its resource name, so a broken layout shows up at startup rather
        // than as a later null.
        View rootView = getLayoutInflater().inflate(R.layout.activity_permission, null, false);
        LinearLayout rootLayout = (LinearLayout) rootView;
        TextView tvAllow = (TextView) ViewLookup.findChildViewById(R.id.tvAllow, rootView);
        if (tvAllow == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.tvAllow);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root layout fills two constructor arguments.
        binding = new ActivityPermissionBinding(rootLayout, rootLayout, tvAllow);
        setContentView(rootLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String savedLanguage = preferences.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, savedLanguage);

        binding.tvAllow.setOnClickListener(new PermissionClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 110 and 120 navigate; any other code does nothing beyond the superclass call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110) {
            // A grant in any of the first three results counts as success. For example, denied,
            // granted, denied goes straight on, while an empty array or all denials shows the
            // toast first. Both branches open the same screen, so a denial only adds a message.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED))){
                Intent openGallery = new Intent(this, FeaturesDispActivity.class);
                startActivity(openGallery);
            }
            else {
                Toast.makeText(this, "Permission denied. You need to allow the necessary permissions to continue.", Toast.LENGTH_SHORT).show();
                Intent openGallery = new Intent(this, FeaturesDispActivity.class);
                startActivity(openGallery);
            }
        } else if (requestCode == 120) {
            Intent openGallery = new Intent(this, FeaturesDispActivity.class);
            startActivity(openGallery);
        }
    }
}
