/*
 * Shared parent of the activities here; it adds nothing to AppCompatActivity.
 */
package com.jallelia.oaknet;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
