package com.mimedor.santosa.mobile.sanpasien.component;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
