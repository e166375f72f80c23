/*
 * The settings list that the main screen's setting button opens: each entry starts the screen of
 * the same name (premium plans, how to use, help center, feedback, more apps), and the back arrow
 * closes the list.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import com.welrovo.InPurchaseActivity;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.txt_purchase).setOnClickListener(v -> open(InPurchaseActivity.class));
        findViewById(R.id.txt_how_to_use).setOnClickListener(v -> open(HowToUseActivity.class));
        findViewById(R.id.txt_help).setOnClickListener(v -> open(HelpCenterActivity.class));
        findViewById(R.id.txt_feedback).setOnClickListener(v -> open(FeedbackActivity.class));
        findViewById(R.id.txt_more_apps).setOnClickListener(v -> open(MoreAppsActivity.class));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
