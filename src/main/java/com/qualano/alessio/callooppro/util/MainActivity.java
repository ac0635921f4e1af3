/*
 * Activity base that ties the category drawer, a key count badge, the LED and contacts rows and
 * Google sign-in with a Drive client to small listener classes in this package. onCreate creates
 * the key counter and starts sign-in. initViews must run after a layout with the expected ids is
 * set and before the drawer toggle or sign-in buttons are used, because only it finds them.
 * Sign-in goes out through startSignIn with request code 355 and comes back through
 * onActivityResult.
 */
package com.qualano.alessio.callooppro.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.o;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.qualano.alessio.callooppro.FavoritesStore;
import com.qualano.alessio.callooppro.GalleryActivity;
import com.qualano.alessio.callooppro.R;
import com.qualano.alessio.callooppro.category.Category;

import java.util.ArrayList;
import java.util.List;

// base activity with the navigation drawer, the key badge and Google sign-in
public class MainActivity extends o {
	/**
	 * If it is non-null when the menu is built, it is attached to the badge image, so it must be
	 * set before then.
	 */
	protected View.OnClickListener imageClickListener;
	protected FavoritesStore keyCounter;
	private ListView drawerList;
	private android.support.v7.app.c_2 drawerToggle;
	private TextView keysTextView;
	private DrawerLayout drawerLayout;
	private DrawerAdapter drawerAdapter;
	private View signInButton;
	private View signOutButton;
	/**
	 * Replaced on each setUpSignIn call; startSignIn and SignOutClickListener use it.
	 */
	com.google.android.gms.auth.api.signin.c_2 signInClient;
	/**
	 * Null until a sign-in result succeeds; getDriveClient returns it as is.
	 */
	private com.google.android.gms.drive.i driveClient;

	private boolean signedIn = false;

	// open a chooser to pick a video stored on the phone
	private void pickVideo(o activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

		intent.setType("video/*");
		activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), 422);
	}

	/**
	 * On success the account builds the Drive client first, and only then are the buttons switched
	 * to signed-in.
	 */
	void handleSignInResult(b.c.a.a.h.h<GoogleSignInAccount> task) {
		try {
			GoogleSignInAccount googleSignInAccount = task.a(com.google.android.gms.common.api.b_2.class);
			this.driveClient = com.google.android.gms.drive.b_2.a(this.getApplicationContext(), googleSignInAccount);
			this.updateSignInUi(googleSignInAccount);
		}
		catch (com.google.android.gms.common.api.b_2 e) {
			// sign-in failed, the current state is kept
		}
	}

	// set up the key counter shown in the action bar
	private void initKeyCounter() {
		this.keyCounter = new FavoritesStore(this.getApplicationContext());
		this.keyCounter.setListener(new KeyChangeListener(this));
		// While no badge exists yet, updateKeyCount ignores this call, and onCreateOptionsMenu
		// shows the count later.
		this.updateKeyCount(this.keyCounter.getKeyCount());
	}

	/**
	 * Runs from onCreate and again from every onResume. Each run builds a new client and attaches
	 * a new GoogleSignInCallback to its k() task, so the buttons match the current sign-in state
	 * whenever the screen returns.
	 */
	private void setUpSignIn() {
		GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
		builder.a(com.google.android.gms.drive.b_2.f);
		this.signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, builder.a());
		this.signInClient.k().a(this, new GoogleSignInCallback(this));
	}

	protected void setUpToolbar(Toolbar toolbar, String title) {
		this.k().e(false);
		TextView textView = toolbar.findViewById(R.id.toolbar_title);
		textView.setText(title);
		textView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/JKAbode-Demo.ttf"));
		textView.setTextSize(27.0f);
		// A new listener is made on each call, so its tap count starts again from zero.
		textView.setOnClickListener(new DeviceIdClickListener(this));
	}

	/**
	 * Requires initViews to have found both buttons; null means signed out.
	 */
	protected void updateSignInUi(GoogleSignInAccount googleSignInAccount) {
		if (googleSignInAccount == null) {
			this.signedIn = false;
			this.signInButton.setVisibility(View.VISIBLE);
			this.signOutButton.setVisibility(View.GONE);
		} else {
			this.signedIn = true;
			this.signInButton.setVisibility(View.GONE);
			this.signOutButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clicks still map positions through Category.getCategory, so the new list has to keep that
	 * order.
	 */
	public void setDrawerItems(List<Category> list) {
		this.drawerAdapter.clear();
		this.drawerAdapter.addAll(list);
	}

	protected void openGallery(int position) {
		this.checkDrawerItem(position);
		
		GalleryActivity.start(this, position);
	}

	protected void checkDrawerItem(int position) {
		this.drawerList.setItemChecked(position, true);
		this.closeDrawer();
	}

	/**
	 * Does nothing until onCreateOptionsMenu has found the badge text view; for example, a count
	 * of 5 shows "x5".
	 */
	protected void updateKeyCount(int count) {
		if (this.keysTextView != null) {
			this.keysTextView.setText("x" + count);
		}
	}

	protected void closeDrawer() {
		this.drawerLayout.a(Gravity.START);
	}

	public com.google.android.gms.drive.i getDriveClient() {
		return driveClient;
	}

	// handle the result of the sign-in intent
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 355) {
			handleSignInResult(com.google.android.gms.auth.api.signin.a_2.a(intent));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Like onOptionsItemSelected, this needs the toggle that initViews creates.
		this.drawerToggle.a(configuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The counter is created first because onCreateOptionsMenu and onResume both read it.
		this.initKeyCounter();
		this.setUpSignIn();
	}

	// set up the key badge in the action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Runs again each time the menu is invalidated, as DrawerToggle's callbacks do, so the
		// badge view, typeface and count are set again each time.
		MenuItem menuItem = menu.findItem(R.id.action_get_more_keys);
		if (menuItem != null) {
			menuItem.setActionView(R.layout.actionbar_badge_layout);
			RelativeLayout relativeLayout = (RelativeLayout)menuItem.getActionView();
			Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/GeosansLight.ttf");
			this.keysTextView = relativeLayout.findViewById(R.id.actionbar_keys_textview);
			this.keysTextView.setTypeface(typeface);
			this.updateKeyCount(this.keyCounter.getKeyCount());
			if (this.imageClickListener != null) {
				View imageView = relativeLayout.findViewById(R.id.imageView);
				imageView.setOnClickListener(this.imageClickListener);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (this.drawerToggle.a(menuItem)) {
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Covers an activity whose initViews has not run before this point.
		if (this.drawerToggle != null) {
			this.drawerToggle.b();
		}
	}

	// refresh the key count and the sign-in state
	@Override
	protected void onResume() {
		super.onResume();
		this.updateKeyCount(this.keyCounter.getKeyCount());
		this.setUpSignIn();
	}

	protected void initViews() {
		this.drawerLayout = this.findViewById(R.id.drawer_layout);
		this.drawerList = this.findViewById(R.id.left_drawer);
		this.drawerLayout.b(R.drawable.drawer_shadow, Gravity.START);
		this.drawerAdapter = new DrawerAdapter(this, Category.getCategories());
		this.drawerList.setAdapter(this.drawerAdapter);
		this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
		this.drawerLayout.a(this.drawerToggle);
		this.k().d(true);
		this.signOutButton = this.findViewById(R.id.sign_out_button);
		this.signInButton = this.findViewById(R.id.sign_in_button);
		this.signInButton.setOnClickListener(new SignInClickListener(this));
		this.signOutButton.setOnClickListener(new SignOutClickListener(this, this));
		Switch switchView = this.findViewById(R.id.led_flash_row);
		// The switch is set from the stored flag before its listener is attached, so that setting
		// does not write the value back.
		switchView.setChecked(ContactsHelper.isLedEnabled(this.getApplicationContext()));
		switchView.setOnCheckedChangeListener(new LedSwitchListener(this));
		View contactCallsView = this.findViewById(R.id.contact_calloops_tv);
		contactCallsView.setOnClickListener(new ContactsClickListener(this));
	}

	protected boolean isSignedIn() {
		return this.signedIn;
	}

	protected void startSignIn() {
		this.startActivityForResult(this.signInClient.i(), 355);
	}

	// list adapter for the drawer categories
	private class DrawerAdapter extends ArrayAdapter<Category> {
		List<Category> items = null;
		Context context;

		public DrawerAdapter(Context context, List<Category> list) {
			super(context, 0, list);
			this.context = context;
			this.items = new ArrayList<>(list);
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			Category category = this.getItem(position);
			// Recycled rows are reused, and only a null view is inflated.
			if (view == null) {
				view = LayoutInflater.from(this.getContext()).inflate(R.layout.drawer_list_item, viewGroup, false);
			}
			TextView nameView = view.findViewById(R.id.textName);
			nameView.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/TabarraPro-Light-FFP.ttf"));
			Typeface typeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/Cabin-Bold.ttf");
			TextView sizeView = view.findViewById(R.id.textSize);
			sizeView.setTypeface(typeface);
			nameView.setText(category.getTitle());
			// The count is cleared for empty categories so that a recycled row does not keep an
			// earlier number.
			if (category.getVideoCount() > 0) {
				sizeView.setText("" + category.getVideoCount());
			} else {
				sizeView.setText("");
			}
			return view;
		}
	}

	// opens the chosen category, or the video picker for gallery videos
	class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private o activity;

		public DrawerItemClickListener(o activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The category comes from Category.getCategory, not from the adapter, and a null
			// result ignores the click.
			Category category = Category.getCategory(position);
			if (category == null) {
				return;
			}
			// Gallery-video categories open the video chooser. Other categories go through
			// openGallery, which marks the row and closes the drawer before starting
			// GalleryActivity.
			if (category.isVideoFromGallery()) {
				pickVideo(activity);
			} else {
				openGallery(position);
			}
		}
	}

}
