/*
 * Subclass of LaunchFrame adding nothing; onCreate only calls the parent implementation.
 */
package com.soldabex.safe.common.activity;

import android.os.Bundle;

public class NewTaskActivity extends LaunchFrame {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
