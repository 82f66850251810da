/*
 * Sets a static flag recording that the splash ran, then starts StartTabActivity and finishes
 * itself straight away.
 */
package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class SplashActivity extends AppCompatActivity {

  public static boolean splashShown;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("SplashActivity", "onCreate");
    splashShown = true;

    final Intent i = new Intent(SplashActivity.this, StartTabActivity.class);
    startActivity(i);
    finish();
  }
}
