/*
 * Main screen: a grid of categories, a panel asking for phone permissions and notification access,
 * a loading screen while categories download, and links to the policy pages. The permission state
 * is rechecked in onCreate, in onResume and after a permission request. Once both checks pass, the
 * panel is hidden and favorites are initialised. If no categories are cached at start,
 * showDownloadError starts the download, and on completion the adapter and the drawer receive the
 * loaded list.
 */
package com.qualano.alessio.callooppro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.util.ImageUrls;

public class MainActivity extends com.qualano.alessio.callooppro.util.MainActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results for any
     * other request code are ignored there.
     */
    private static final int REQUEST_CALL = 3895;

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    CategoryAdapter adapter;
    View loadingScreen;
    ProgressBar progressBar;
    private FirebaseAnalytics analytics;

    /**
     * Refreshes the permission state and updates the permission buttons.
     */
    private void refreshPermissionState() {
        boolean perm1 = hasPhonePermissions();
        boolean perm2 = isNotificationAccessGranted();

        updatePermissionButtons(perm1, perm2);
    }

    /***
     * Shows the screen that asks for missing permissions based on the combined value of all statuses
     *
     * @param perm1 Whether the phone permissions are granted
     * @param perm2 Whether the notification access is granted
     */
    private void updatePermissionButtons(boolean perm1, boolean perm2) {
        // Update button states
        ImageView b1 = findViewById(R.id.perm_1_btn);
        // A granted state shows the green image with no click action. A missing state shows the
        // red one, and a tap asks for the permissions again.
        if (perm1) {
            b1.setImageResource(R.drawable.verde1);
            b1.setOnClickListener(null);
        } else {
            b1.setImageResource(R.drawable.rosso1);
            b1.setOnClickListener(view -> requestCallPermissions());
        }

        ImageView b2 = findViewById(R.id.perm_2_btn);
        if (perm2) b2.setImageResource(R.drawable.verde2);
        else b2.setImageResource(R.drawable.rosso2);
        // The notification button follows the same rule but opens the listener settings screen,
        // because notification listener access is granted there rather than through a permission
        // dialog.
        b2.setOnClickListener(perm2 ? null : (v) -> openNotificationSettings());

        // Toggle permission screen
        if (perm1 && perm2) {
            findViewById(R.id.permission_view).setVisibility(View.GONE);
            // Runs on every refresh that finds both granted, including each onResume, so
            // initFavorites can be called many times.
            onPermissionsReady();
        } else {
            findViewById(R.id.permission_view).setVisibility(View.VISIBLE);
        }
    }

    /***
     * Checks if the notification access is granted
     * @return True if granted, else false
     */
    private boolean isNotificationAccessGranted() {
        ComponentName componentName = new ComponentName(getApplicationContext(), NotificationReceiverService.class);
        // The secure setting holds all enabled listener components as one string. The check is a
        // substring search for this app's flattened component name, and a null setting counts as
        // not granted.
        String flat = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(componentName.flattenToString());
    }

    /***
     * Verifies if all permissions are granted that are needed for call related tasks.
     * @return True if all permissions are granted, else false
     */
    private boolean hasPhonePermissions() {
        // All four base permissions must report PERMISSION_GRANTED for this to be true.
        boolean hasOldPermissions =
                a.b.g.a.b_2.a(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED &&
                        a.b.g.a.b_2.a(this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED &&
                        a.b.g.a.b_2.a(this, Manifest.permission.READ_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED &&
                        a.b.g.a.b_2.a(this, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED;

        boolean hasAllPermissions;
        // ANSWER_PHONE_CALLS is only checked from Android O on, so older devices pass with the
        // four base permissions alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasAllPermissions = hasOldPermissions &&
                    a.b.g.a.b_2.a(this, Manifest.permission.ANSWER_PHONE_CALLS)
                            == PackageManager.PERMISSION_GRANTED;
        } else {
            hasAllPermissions = hasOldPermissions;
        }

        return hasAllPermissions;
    }

    final void openNotificationSettings() {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    final void requestCallPermissions() {
        // The result is not inspected in the callback; onRequestPermissionsResult simply rechecks
        // the live permission state.
        ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.CALL_PHONE,
                        android.Manifest.permission.ANSWER_PHONE_CALLS,
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.CAMERA
                },
                REQUEST_CALL);
    }

    /***
     * Shows the data loading error
     */
    final void showDownloadError() {
        // Create the error dialog
        AlertDialog.Builder err = new AlertDialog.Builder(this);
        err.setTitle(getString(R.string.error_title));
        err.setMessage(getString(R.string.alert_error_download_body));
        // OK shows the loading screen again and calls showDownloadError, which starts a fresh
        // download attempt with a new dialog.
        err.setPositiveButton(getString(android.R.string.ok), (d, i) -> {
            d.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            runOnUiThread(() -> loadingScreen.setVisibility(View.VISIBLE));
            showDownloadError();
        });
        // Quit finishes the activity and then dismisses the dialog.
        err.setNegativeButton(getString(R.string.quit), (d, i) -> {
            finish();
            d.dismiss();
        });

        // Try loading categories
        progressBar.setProgress(0);
        // The dialog builder is handed to loadCategories together with the listener; progress
        // values are passed straight to the progress bar.
        Category.loadCategories(getApplicationContext(), err, new Category.CategoryListener() {
            @Override
            public void onProgress(Integer progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onComplete() {
                // The completion work is posted to the UI thread because it touches views and the
                // adapter; the adapter and the drawer both take their list from
                // Category.getCategories().
                runOnUiThread(() -> {
                    adapter.replaceCategories(Category.getCategories());
                    setDrawerItems(Category.getCategories());
                    loadingScreen.setVisibility(View.GONE);
                });
            }
        });
    }

    /***
     * Gets called when the user has given us all required permissions
     */
    private void onPermissionsReady() {
        // Called from updatePermissionButtons each time both checks pass.
        ImageUrls.initFavorites(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        setUpToolbar(toolbar, getString(R.string.app_name).toUpperCase());

        initViews();

        // Only the permission buttons and panel are used here, so this can run before the loading
        // views are looked up.
        refreshPermissionState();

        // Setup the views
        loadingScreen = findViewById(R.id.loading_screen);
        // Both views must be set before showDownloadError, which uses progressBar straight away.
        progressBar = findViewById(R.id.progress_bar);

        // Check if we got categories
        if (Category.getCategories().isEmpty()) {
            // Update data
            showDownloadError();
        } else {
            // With cached categories the download is skipped and the loading screen is hidden at
            // once.
            loadingScreen.setVisibility(View.GONE);
        }

        // Discover the recycler view
        recyclerView = findViewById(R.id.recyclerView);

        // Setup layout manager
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        // A span count of 1 lays the categories out in a single column.
        recyclerView.setLayoutManager(layoutManager);
        // The adapter copies the current list, which is empty when a download was just started;
        // replaceCategories fills it on completion.
        adapter = new CategoryAdapter(this, Category.getCategories());
        recyclerView.setAdapter(adapter);

        // Setup analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Setup listeners for privacy policy and terms of service
        findViewById(R.id.privacypolicy_tv)
                .setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                        PrivacyPolicyActivity.class)));

        findViewById(R.id.termsofservice_tv)
                .setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                        TermsOfServiceActivity.class)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Each tap builds a fresh popup, so the menu items are inflated again on every use.
        imageClickListener = v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.popup_stop_calloop, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                // The item title is used as a package name. If the package manager has no launch
                // intent for it, a toast is shown instead of starting anything.
                String packageName = item.getTitle().toString();

                Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
                if (i == null) {
                    Toast.makeText(MainActivity.this,
                            "Application not found on your device",
                            Toast.LENGTH_LONG).show();
                } else {
                    startActivity(i);
                }

                // Returning false reports the click as not consumed to the popup menu.
                return false;
            });

            popupMenu.show();
        };

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the favorite action is handled here; every other item goes to the superclass.
        if (id == R.id.action_favorite) {
            startActivity(new Intent(this, FavoritesActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL: {
                // The live state is read again instead of grantResults, so a partial grant keeps
                // the permission panel visible.
                refreshPermissionState();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on resume updates the buttons after the user returns from the notification
        // settings screen.
        refreshPermissionState();
    }
}
