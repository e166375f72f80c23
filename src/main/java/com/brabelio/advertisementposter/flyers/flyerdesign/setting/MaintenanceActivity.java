/*
 * Shows a maintenance notice whose text is the stored "maintenance_msg" value, or an empty string
 * when none is stored, with a single OK button. Pressing OK calls finishAffinity, which closes
 * this activity and the ones below it in the same task, so the user leaves the app instead of
 * returning to an earlier screen.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

public class MaintenanceActivity extends AppCompatActivity {

    private void onOkClick(View view) {
        finishAffinity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        ((TextView) findViewById(R.id.txtDescription)).setText(AppUtils2.getStringValue(this, "maintenance_msg", ""));
        ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(this::onOkClick);
    }
}
