/*
 * Runs the GDPR consent flow for ads and turns its outcome into a call to
 * AndroidLauncher.initializeAds. checkConsentStatus asks the consent library for the user's status
 * and region. Outside the EEA, ads start personalized. In the EEA, a known choice is applied
 * directly, while an unknown one opens the consent dialog, whose buttons store the choice and then
 * start ads. euMoreInfoDialog, reached from the dialog's learn-more link, lists privacy policy
 * links for the app and for each ad provider.
 */
package com.jalnetor.cybertrasher;

import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

public class GdprHandler {

  private static final String PRIVACY_URL = "https://app-privacy.example/privacy.html";
  private final AndroidLauncher context;
  /**
   * Latest consent dialog; the button handlers cancel it through this field.
   */
  private AlertDialog mEuDialog;

  public GdprHandler(AndroidLauncher context) {
    this.context = context;
  }

  public void checkConsentStatus(View gdprBtn) {
    ConsentInformation consentInformation = ConsentInformation.getInstance(context);

    String[] publisherIds = {"YOUR_PUBLISHER_ID"};
    // The listener runs once the consent request completes; on failure ads still start,
    // non-personalized.
    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.

        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
          // UNKNOWN defers initializeAds until the user answers the dialog; the other two cases
          // apply the stored choice at once.
          switch (consentStatus) {
            case UNKNOWN:
              showMyConsentDialog(false);
              toast("onConsentInfoUpdated ,", " UNKNOWN");
              break;
            case PERSONALIZED:
              // User prefers to see personalized ads.

              toast("onConsentInfoUpdated ,", " PERS, true");
              context.initializeAds(true);
              break;
            case NON_PERSONALIZED:
              toast("onConsentInfoUpdated ,", "UNPERS, false");
              context.initializeAds(false);
              break;
          }
          // After every EEA outcome, the button that reopens the dialog is shown for five seconds.
          context.setVisibleToGdprButton();
        } else {
          // Not required
          toast("User is NOT from EU", "  initializeAds(true);");
          context.initializeAds(true);

        }
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
        toast("onFailedToUpdateConsentInfo ", errorDescription);
        context.logErrorByAnalytics("onFailedToUpdateConsentInfo", errorDescription);

        // Falls back to non-personalized ads so the app still gets ads when consent is not known.
        context.initializeAds(false);
      }
    });
  }

  /**
   * Builds a non-cancelable dialog from the eu_consent layout, so back presses and outside taps do
   * not dismiss it; with showClose, a close button adds another way out. Each choice button
   * cancels the dialog, shows a thank-you toast, saves the status in ConsentInformation for later
   * consent checks, and calls initializeAds with the matching flag.
   */
  public void showMyConsentDialog(boolean showClose) {

    AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.GdxTheme);

    LayoutInflater inflater = context.getLayoutInflater();
    View view = inflater.inflate(R.layout.eu_consent, null);
    builder1.setView(view).setCancelable(false);
    if (showClose) {

      builder1.setPositiveButton(R.string.dialog_close, null);
    }
    mEuDialog = builder1.create();
    mEuDialog.show();

    // Looked up on the inflated view, which exists before show, so the listeners attach to the
    // buttons of the shown dialog.
    Button yesBtn = view.findViewById(R.id.btn_eu_consent_yes);
    Button noBtn = view.findViewById(R.id.btn_eu_consent_no);

    yesBtn.setOnClickListener(v -> {

      mEuDialog.cancel();
      toastProd(context.getString(R.string.thank_you));

      ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
      context.initializeAds(true);

    });

    noBtn.setOnClickListener(v -> {

      mEuDialog.cancel();
      toastProd(context.getString(R.string.thank_you));

      ConsentInformation.getInstance(context)
          .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
      context.initializeAds(false);

    });

    TextView learnMore = view.findViewById(R.id.tv_eu_learn_more);
    learnMore.setOnClickListener(v -> euMoreInfoDialog());

  }

  /**
   * Shows a visible Toast to the user, while toast below only logs through the launcher.
   */
  private void toastProd(String s) {
    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
  }

  private void toast(String method, String text) {
    context.toast(method, text);
  }

  /**
   * Builds a scrollable vertical list: a link to the app's privacy page, the partners text, then
   * one link per ad provider known to ConsentInformation. LinkMovementMethod makes the anchors
   * from Html.fromHtml clickable; margins and padding are in raw pixels.
   */
  private void euMoreInfoDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
    ScrollView sv = new ScrollView(context);

    LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.VERTICAL);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(40, 20, 40, 20);

    TextView ourPrivacy = new TextView(context);
    String html = "<a href=" + PRIVACY_URL + ">"
        + context.getResources().getString(R.string.app_name) + "</a>";
    ourPrivacy.setText(Html.fromHtml(html));
    ourPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    ll.addView(ourPrivacy, layoutParams);

    TextView partners = new TextView(context);
    partners.setText(R.string.google_partners);
    partners.setPadding(40, 40, 40, 20);
    ll.addView(partners);

    ConsentInformation consentInformation = ConsentInformation.getInstance(context);
    List<AdProvider> adProviders = consentInformation.getAdProviders();
    // The provider list comes from the consent library; an empty list leaves only the app link and
    // the partners text.
    for (AdProvider provider : adProviders) {
      String privacyPolicyUrl = provider.getPrivacyPolicyUrlString();
      String providerHtml = "<a href=" + privacyPolicyUrl + ">" + provider.getName() + "</a>";
      TextView tv = new TextView(context);
      tv.setText(Html.fromHtml(providerHtml));
      tv.setMovementMethod(LinkMovementMethod.getInstance());
      ll.addView(tv, layoutParams);
    }

    sv.addView(ll);
        // Assign the scrollable layout to the dialog
    builder.setTitle(R.string.privacy_policy)
        .setView(sv)
        .setPositiveButton(R.string.dialog_close, null);


    AlertDialog dialog = builder.create();
    dialog.show();

  }
}
