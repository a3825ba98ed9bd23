/*
 * Main screen: sets the main layout, then runs BaseActivity's SDK setup and ad setup on each
 * create.
 */
package app.eltelor.pvp;

import android.os.Bundle;

import app.eltelor.pvp.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initSDK();
        initAds();
    }
}
