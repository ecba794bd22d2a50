/*
 * Starts HomeActivity and finishes at once, setting no layout of its own, so it is never left on
 * the back stack.
 */
package com.belredor.coinmarketcap.general.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belredor.coinmarketcap.homescreen.HomeActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

}
