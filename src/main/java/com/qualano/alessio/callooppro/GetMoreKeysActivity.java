package com.qualano.alessio.callooppro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.qualano.alessio.callooppro.util.MainActivity;

/**
 * Adds only its layout, titled with the screen's label; all of its behavior comes from
 * MainActivity.
 */
public class GetMoreKeysActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_more_keys);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setUpToolbar(toolbar, getTitle().toString());
        initViews();
    }
}
