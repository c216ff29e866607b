/*
 * Shows the scratch_page layout only; it holds no state and touches no data.
 */
package com.jalvivik.scratch.cash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ScratchPage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_page);

    }
}
