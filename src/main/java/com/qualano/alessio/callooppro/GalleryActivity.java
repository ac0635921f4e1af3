/*
 * Shows one category's gallery in a grid whose column count comes from the category, which is
 * picked by the index in the intent. start() writes that index, and onCreate reads it with 0 as
 * the default, so a missing extra shows category 0. The menu offers a reshuffle of the gallery and
 * a jump to FavoritesActivity, and the more-keys listener is installed while the menu is built.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.qualano.alessio.callooppro.util.MainActivity;
import com.qualano.alessio.callooppro.category.Category;

public class GalleryActivity extends MainActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GalleryAdapter adapter;
    private Category category;
    private int categoryIndex;

    public static void start(Context context, int categoryIndex) {
        Intent i = new Intent(context, GalleryActivity.class);
        i.putExtra("com.example.gallery.CAT_INDEX", categoryIndex);
        context.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by Y.c(this) in place of the default behavior.
        android.support.v4.app.Y.c(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        categoryIndex = getIntent().getIntExtra("com.example.gallery.CAT_INDEX", 0);
        category = Category.getCategory(categoryIndex);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setUpToolbar(toolbar, category.getTitle());
        super.initViews();
        super.checkDrawerItem(categoryIndex);
        setTitle(category.getTitle());

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(getApplicationContext(), category.getColumnCount());
        recyclerView.setLayoutManager(layoutManager);

        // keyCounter is inherited from MainActivity and handed to the adapter along with the
        // category.
        adapter = new GalleryAdapter(category, this, keyCounter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        // The inherited imageClickListener is set here, before the super call, to open
        // GetMoreKeysActivity.
        imageClickListener = new MoreKeysClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the base class handles take priority; only the rest reach this switch, and unknown
        // ids return false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_random:
                adapter.reloadGallery();
                return true;
            case R.id.action_favorite:
                Intent intent = new Intent(this, FavoritesActivity.class);
                startActivity(intent);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this category in the drawer again each time the screen comes back.
        checkDrawerItem(categoryIndex);
        adapter.c();
    }

}
