/*
 * Inflates activity_choice and gives the letsstart view a click listener that starts Option;
 * Choice does not finish, so it stays under Option in the back stack.
 */
package com.syterel.makeold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/* Start screen: Let's start opens Option */
public class Choice extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		findViewById(R.id.letsstart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Choice.this, Option.class));
			}
		});
	}
}
