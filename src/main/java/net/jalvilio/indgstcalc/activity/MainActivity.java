/*
 * Sets up the bottom navigation, loads the first screen and creates the billing manager for the
 * remove-ads product. The navigation listener swaps fragments in frame_layout through AdHelper for
 * home and menu, and starts SettingsActivity for any other item. A wanted purchase is signalled by
 * AppConfig.appName holding remove_ads; onResume, which runs on return from settings, clears it
 * and launches the purchase. Purchase updates pass from onPurchasesUpdated through onResult to
 * AppSettings.
 */
package net.jalvilio.indgstcalc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ads.AppSettings;
import app.ads.BillingManager;
import app.config.AppConfig;
import app.ui.fragment.GstCalculatorFragment;
import app.ui.fragment.MenuFragment;
import app.units.AdHelper;
import e.a.a.a.h_2;
import e.a.a.a.j_2;
import net.logicacademy.indgstcalc.R;

/**
 * The start screen: the GST calculator in frame_layout, with the bottom navigation to the menu of
 * tools and to the settings. It also holds the billing client: purchases it reports make the user
 * pro, and settings' Remove Ads comes back here to start the purchase.
 */
public class MainActivity extends AppCompatActivity implements BillingManager.BillingListener {
    public BottomNavigationView bottomNavigation;
    public BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final AdHelper adHelper = new AdHelper(this);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.inflateMenu(R.menu.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.gst_home) {
                adHelper.loadFragment(this, new GstCalculatorFragment());
            } else if (id == R.id.nav_menu) {
                adHelper.loadFragment(this, new MenuFragment());
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
                // false leaves the current tab selected, because settings opens as a separate
                // activity and not as a tab.
                return false;
            }
            return true;
        });

        // After a recreation such as a rotation or theme change, the fragment manager restores the
        // current screen, and loading home again would replace it.
        if (savedInstanceState == null) {
            adHelper.loadFragment(this, new GstCalculatorFragment());
        }
        billingManager = new BillingManager(this, this, Collections.singletonList(AppSettings.REMOVE_ADS_SKU));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("remove_ads".equals(AppConfig.appName)) {
            // Cleared before launching, so later resumes, including the one after the purchase
            // screen closes, do not start the purchase again.
            AppConfig.appName = "";
            billingManager.billingClient.launchPurchase(this, AppSettings.REMOVE_ADS_SKU);
        }
    }

    @Override
    public void onSkuDetails(HashMap<String, j_2> skuDetailsResult) {
    }

    @Override
    public void onPurchasesUpdated(List<h_2> purchases) {
        // A null list is skipped.
        if (purchases != null) {
            for (h_2 purchase : purchases) {
                onResult(purchase);
            }
        }
    }

    @Override
    public void onResult(h_2 purchase) {
        AppSettings.getInstance(this).onPurchase(purchase);
    }
}
