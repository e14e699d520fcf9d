/*
 * A separate activity class that adds nothing and inherits all its behaviour from TabPageActivity.
 */
package com.soldabex.safe.home.common.common_page;

public class TabPageSingletonActivity extends TabPageActivity {
}
