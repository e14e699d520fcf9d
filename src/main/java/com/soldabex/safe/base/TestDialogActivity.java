package com.soldabex.safe.base;

import android.os.Bundle;

/**
 * Keeps the base dialog sizing; onCreate only delegates to super.
 */
public class TestDialogActivity extends BaseDialogActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
