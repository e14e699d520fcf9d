/*
 * Empty activity whose onCreate only calls the base class and sets no content view.
 */
package com.soldabex.safe.module.sms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ComposeSmsMockActivity extends AppCompatActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
