/*
 * Shows an image file the same way as the plain viewer and adds a toolbar action that shares the
 * file through the system chooser. onCreate styles the toolbar from intent extras, sets up an
 * optional banner, prepares a tinted share icon and stores the image path in fields, which the
 * menu callbacks read later. onCreateOptionsMenu puts shareIcon on the menu_crop item and
 * onPrepareOptionsMenu shows that item and hides menu_loader. onOptionsItemSelected turns a tap on
 * it into an ACTION_SEND intent built from imagePath.
 */
package com.ralsator.sticker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import image.BitmapLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralsator.sticker.R;

import java.io.File;
import java.util.Objects;

import androidx.core.content.ContextCompat;

public class ViewSharePhotoActivity extends BaseActivity {

    public static final int UNUSED_ZERO = 0;
    /**
     * Tinted in onCreate and placed on the share menu item in onCreateOptionsMenu, so it has to be
     * set before the menu is built.
     */
    public Drawable shareIcon;
    /**
     * Absolute path of the displayed file, set in onCreate and read again when the share intent is
     * built.
     */
    public String imagePath;
    public int toolbarWidgetColor;
    /**
     * Holds the resolved title text; onCreate also declares a local TextView with the same name,
     * so the field is reached through this.
     */
    public String toolbarTitle;
    public int toolbarColor;

    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_viewsharephoto);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Pad the root view by the system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        String language = prefs.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, language);
        Intent intent = getIntent();

        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");

        // A null or empty title extra falls back to R.string.viewphoto; any non-empty extra is
        // kept.
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources()
                .getString(R.string.viewphoto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        // This local hides the toolbarTitle field for the rest of onCreate, which is why the text
        // is read from this.toolbarTitle on the next line but one.
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(toolbarWidgetColor);
        toolbarTitle.setText(this.toolbarTitle);
        Drawable toolbarCancelDrawable = ContextCompat.getDrawable(this,
                R.drawable.ucrop_ic_cross);
        Objects.requireNonNull(toolbarCancelDrawable);
        toolbarCancelDrawable = toolbarCancelDrawable.mutate();
        toolbarCancelDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(toolbarCancelDrawable);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        final LinearLayout llbanner = findViewById(R.id.llBanner);
        // The banner is built only when both SplashActivity flags are true; otherwise llBanner
        // keeps the visibility set in the layout.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.SMART_BANNER);
            // Uses the share-screen unit id, and a null id hides the banner container instead of
            // loading an ad.
            adView.setAdUnitId(SplashActivity.shareAdUnitId);
            if (SplashActivity.shareAdUnitId != null) {
                llbanner.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
                llbanner.addView(adView);
            } else {
                llbanner.setVisibility(View.GONE);
            }
        }

        shareIcon = ContextCompat.getDrawable(this,R.drawable.ucrop_ic_share);
        Objects.requireNonNull(shareIcon);
        shareIcon.mutate();
        // The share icon gets the same widget colour as the cross icon, so both toolbar icons
        // match.
        shareIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);

        // The intent must carry a data URI whose path names a local file, because a null URI makes
        // getPath() throw a NullPointerException.
        Uri uri = intent.getData();
        File file = new File(uri.getPath());
        // Kept in a field because onOptionsItemSelected builds the shared file from this path.
        imagePath = file.getAbsolutePath();
        ImageView imageView = findViewById(R.id.ivphoto);
        Bitmap bp = BitmapLoader.loadScaledBitmap(new int[]{1024, 1024}, imagePath);
        imageView.setImageBitmap(bp);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_crop item of this menu resource is used as the share button by giving it the
        // share icon.
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);

        final MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);

        menuItemCrop.setIcon(shareIcon);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items with this id finish the screen, and every item is then passed on to the
        // superclass.
        if (item.getItemId() == 16908332) {
            finish();
        } else if (item.getItemId() == R.id.menu_crop) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                String authority = getResources().getString(R.string.provider);
                // FileProvider turns the path into a content URI under the authority in
                // R.string.provider, and a file outside the provider's configured paths makes it
                // throw IllegalArgumentException.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(imagePath)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app -->  Download Now : https://play.google.com/store/apps/details?id=com.ralsator.sticker");
                Intent chooser = Intent.createChooser(shareIntent, "Share");
                // The chooser is started as a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } catch (Exception e) {
                // Any failure while building or starting the share is logged and shown as a short
                // toast, and the screen stays open.
                e.printStackTrace();
                Toast.makeText(this, "Couldn't share image", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the share item is shown and the loader item
        // hidden whatever the menu XML sets.
        menu.findItem(R.id.menu_crop).setVisible(true);
        menu.findItem(R.id.menu_loader).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
