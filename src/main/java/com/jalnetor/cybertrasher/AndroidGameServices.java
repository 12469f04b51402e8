/*
 * Adapts the launcher to the game's GameServices interface: hiding the GDPR button goes to the
 * launcher, and toasts are posted onto the Android UI thread.
 */
package com.jalnetor.cybertrasher;

import android.widget.Toast;

import com.jalnetor.cybertrasher.utils.gservices.GameServices;

public class AndroidGameServices implements GameServices {

  private final AndroidLauncher context;

  public AndroidGameServices(AndroidLauncher context) {
    this.context = context;
  }

  @Override
  public void hideGdprBtn() {
    context.hideGdpr();
  }

  @Override
  public void toast(final String message1) {
    context.runOnUiThread(() -> Toast.makeText(context, message1, Toast.LENGTH_LONG).show());
  }


}
