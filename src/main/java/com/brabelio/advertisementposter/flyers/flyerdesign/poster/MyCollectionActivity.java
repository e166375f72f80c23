package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.flyerdesign.fragments.MyCollectionFragment;

/**
 * The collection of liked templates as a screen of its own, opened from a template's "Saved"
 * popup. It hosts MyCollectionFragment, whose empty state closes it.
 */
public class MyCollectionActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MyCollectionFragment()).commit();
    }
}
