/*
 * Shows the help screen that the main menu opens; it only sets its layout and does nothing else.
 */
package at.weltador.statusdownloader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.weltador.statusdownloader.R;

public final class HowItWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_how_it_work);
    }
}
