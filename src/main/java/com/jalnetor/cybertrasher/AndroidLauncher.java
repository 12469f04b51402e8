/*
 * Hosts the libGDX game in an Android activity and connects it to Play Games services, AdMob
 * banner and rewarded ads, and a GDPR consent flow. onCreate builds the game, the Play Games
 * client and the ad views, then stacks the game view, a hidden consent button and the banner in
 * one RelativeLayout. It then starts the consent check. No ad is requested until initializeAds
 * runs, which the consent handler triggers with the user's personalization choice; loadBanner and
 * createAndLoadRewardedAd read that flag when they build requests. Game code calls back through
 * the AdsController methods, which post view work to the UI thread.
 */
package com.jalnetor.cybertrasher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalnetor.cybertrasher.store.AdsController;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.utils.GpgsMappers;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.PhysicsGame;

import de.golfgl.gdxgamesvcs.GpgsClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class AndroidLauncher extends AndroidApplication implements AdsController   {


     AdView adViewMainPause;
     RewardedAd rewardedAd;
    /**
     * Set by initializeAds before the Mobile Ads SDK starts; when false, requests carry the npa
     * extra asking for non-personalized ads.
     */
    private boolean mShowPersonalizedAdRequests;
    /**
     * Overlay button that reopens the consent dialog; it starts GONE and is shown for five seconds
     * by setVisibleToGdprButton.
     */
    private View gdprBtn;
    private GdprHandler gdprHandler;

    private GpgsClient gpgsClient;
    private PhysicsGame game;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Two samples per pixel for multisample anti-aliasing; useWakelock keeps the screen on
        // while the game runs.
        config.numSamples = 2;
        config.useWakelock = true;
        // No title bar; this must come before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Setting fullscreen and clearing the force-not-fullscreen flag makes the window hide the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // The game gets this activity as its AdsController and a GameServices wrapper around it.
        game = new PhysicsGame(this,new AndroidGameServices(this));
        // Subclassed only to translate game event IDs into Play Games IDs before submission;
        // achievements and leaderboards use the mapper hooks set below instead.
        gpgsClient = new GpgsClient() {
            @Override
            public boolean submitEvent(String eventId, int increment) {
                eventId = GpgsMappers.mapToGpgsEvent(eventId);
                return super.submitEvent(eventId, increment);
            }
        };
        gpgsClient.setGpgsAchievementIdMapper(GpgsMappers::mapToGpgsAchievement);
        gpgsClient.setGpgsLeaderboardIdMapper(GpgsMappers::mapToGpgsLeaderboard);
        gpgsClient.initialize(this, false);
        game.gsClient=gpgsClient;

        // Must run before the layout is built and before the consent check, because both use
        // adViewMainPause and the consent callbacks can reach loadBanner.
        setupAds();

        gdprHandler = new GdprHandler(this);
        //Create a View


        View view = initializeForView(game, config);

        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

        // Inflated with the layout as parent for its params but not attached (false), so it is
        // added explicitly below with its own size.
        gdprBtn = getLayoutInflater().inflate(R.layout.gdpr_btn, layout,false);
        // Tapping reopens the consent dialog without a close button, so the user has to pick an
        // option again.
        gdprBtn.setOnClickListener((View view1)->gdprHandler.showMyConsentDialog(false));
        gdprBtn.setVisibility(View.GONE);

        // The order of addView sets drawing order: the game view at the back, then the consent
        // button, then the banner on top.
        layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(gdprBtn, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // Add the AdMob view
        RelativeLayout.LayoutParams adParams =
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom edge, centered horizontally, over the game view.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        //for dialog mainpause
        layout.addView(adViewMainPause, adParams);

        // Comes after the button and banner are created, since the consent callbacks touch gdprBtn
        // and can load the banner.
        gdprHandler.checkConsentStatus(gdprBtn);

        fillGameAchievements();
    }

    /**
     * Loads the raw resource named val, parses it with GameUtils.parseXML and refills the static
     * LEADERBOARD and ACHIEVEMENTS maps. pop takes from the end, so the parsed list must hold at
     * least two maps: for maps [A, B], LEADERBOARD gets B and ACHIEVEMENTS gets A.
     */
    private void fillGameAchievements() {
        int rawLookupId=  getResources().getIdentifier("val", "raw", getPackageName());
        InputStream is = getResources().openRawResource(rawLookupId);
        String rawTxt=  readTextFile(is);
        Array<OrderedMap<String,String>> mapArray=GameUtils.parseXML(rawTxt);
        // Both static maps are cleared first so a recreated activity does not keep keys from an
        // earlier parse.
        BaseGame.LEADERBOARD.clear();
        BaseGame.ACHIEVEMENTS.clear();

        BaseGame.LEADERBOARD.putAll(mapArray.pop());
        BaseGame.ACHIEVEMENTS.putAll(mapArray.pop());
    }

    /**
     * Creates the banner hidden and transparent, and creates the rewarded ad object, but loads
     * neither; loading waits for initializeAds after consent.
     */
    public void setupAds(){
        adViewMainPause = new AdView(this);
        adViewMainPause.setVisibility(View.INVISIBLE);
        adViewMainPause.setBackgroundColor(Color.TRANSPARENT);
        adViewMainPause.setAdUnitId(getBannerUnit());
        adViewMainPause.setAdSize(AdSize.SMART_BANNER);

        rewardedAd = new RewardedAd(this,getRewardedUnit());
    }

    private AdRequest getIntTestRequest(){
       return new AdRequest.Builder().build();

    }


    /**
     * Makes the banner visible and starts a fresh ad load on every call; view work is posted to
     * the UI thread since callers may be on the game thread.
     */
    @Override
    public void showBannerAdPause(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                adViewMainPause.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adViewMainPause.loadAd(adRequest);
            }
        });
    }

    /**
     * Posted to the UI thread so it can be called from the game thread.
     */
    public void hideGdpr() {
        runOnUiThread(() -> gdprBtn.setVisibility(View.GONE));
    }

    @Override
    public void hideBannerAdPause() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // INVISIBLE keeps the view in its place without drawing it, so a later show only
                // has to flip visibility back.
                adViewMainPause.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * The auxiliary banner calls are accepted and do nothing.
     */
    @Override
    public void showBannerAdAux() {

    }

    @Override
    public void hideBannerAdAux() {

    }

    /**
     * true shows and reloads the pause banner; false hides it.
     */
    @Override
    public void resizeBannerForPauseScreen(boolean isOpenPause) {
        if (isOpenPause) {
            showBannerAdPause();
        } else hideBannerAdPause();
    }

    @Override
    public boolean isConnectedFast() {
        return Connectivity.isConnectedFast(this);
    }

    /**
     * Only schedules then: it hops to the UI thread, then queues the runnable on the libGDX render
     * thread with postRunnable. A null then is ignored.
     */
    @Override
    public void showInterstitialAd(final Runnable then) {
        runOnUiThread(() -> {
                if (then!=null){
                    Gdx.app.postRunnable(then);}
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results so the Play Games client can finish flows it started from this
        // activity.
        if (gpgsClient != null) {
            gpgsClient.onGpgsActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The reward runs only if then is non-null and the current ad has finished loading; otherwise
     * nothing is shown and then is dropped. then is posted to the game thread from
     * onUserEarnedReward, so closing the ad without earning the reward runs nothing.
     */
    @Override
    public void showRewardedVideo(final Runnable then) {
        final AndroidLauncher launcher=this;
        runOnUiThread(() -> {

            if(then!=null && rewardedAd.isLoaded()){
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // On close the shown ad is replaced by a newly loading one, so a later
                        // call can find isLoaded true.
                        rewardedAd = createAndLoadRewardedAd();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        Gdx.app.postRunnable(then);
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                    }
                };
                rewardedAd.show(launcher, adCallback);

            }

        });
    }

    /**
     * Builds a new rewarded ad and starts loading it; the caller must store the result in
     * rewardedAd, because showRewardedVideo checks isLoaded on that field. When personalization is
     * off, an npa=1 extras bundle is attached for the AdMob adapter to request non-personalized
     * ads.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewAd =new RewardedAd(this,getRewardedUnit());

        AdRequest request;
        if (mShowPersonalizedAdRequests) {
            request=new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request=new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        RewardedAdLoadCallback rewAdCallback=getRewAdCallback();
         // Logs through Timber; no Toast is shown.
         toast("createAndLoadRewardedAd() ", rewAdCallback.toString());
        rewAd.loadAd(request,rewAdCallback);
        return rewAd;
    }

    /**
     * The load callback only logs: success writes a debug line with the personalization flag, and
     * failure is passed to logErrorByAnalytics.
     */
    private RewardedAdLoadCallback getRewAdCallback() {
        return new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    toast("onRewardedAdLoaded()", String.valueOf(mShowPersonalizedAdRequests));
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                    logErrorByAnalytics("getRewAdCallback()",loadAdError.toString());
                }
            };
    }

    public void logErrorByAnalytics(String s, String error) {
    Bundle params = new Bundle();
    params.putString("callback_error", s+" "+error);
    }

    /**
     * Stores the consent choice, then initializes the Mobile Ads SDK. The rewarded ad and the
     * banner are loaded only in the completion callback, so both requests see the flag set here.
     * Each call repeats initialization and reloading, for example once from the consent check and
     * again after the user taps a dialog button.
     */
    public void initializeAds(boolean isPersonalizedAdRequests) {
        toast("initializeAds","start");
        mShowPersonalizedAdRequests =isPersonalizedAdRequests;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Logs each mediation adapter's description and latency.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    logD(
                            String.format(
                                    Locale.ENGLISH,
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                }
                toast("initializeAds",initializationStatus.toString());
                rewardedAd=createAndLoadRewardedAd();
                loadBanner();
            }
        });
    }

    private void logD(String s) {
        Timber.d("timber %s",s);
    }

    /**
     * Writes method and text, joined by a space, as a Timber debug line.
     */
    public void toast(String method, String text) {
        Timber.d("timber %s",method + " " + text);
    }

    /**
     * Makes the same personalized or npa request choice as createAndLoadRewardedAd, then shows the
     * banner if it was hidden. After initialization the banner therefore stays visible until
     * hideBannerAdPause hides it.
     */
    private void loadBanner() {
        AdRequest request;
        if (mShowPersonalizedAdRequests) {
            request=new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request=new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        adViewMainPause.loadAd(request);
        if(adViewMainPause.getVisibility()== View.INVISIBLE) adViewMainPause.setVisibility(View.VISIBLE);
        toast("loadBanner",String.valueOf(mShowPersonalizedAdRequests));
    }

    /**
     * The resume, pause and destroy overrides pass the activity lifecycle on to the banner so it
     * follows the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adViewMainPause != null) {
            adViewMainPause.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adViewMainPause != null) {
            adViewMainPause.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adViewMainPause != null) {
            adViewMainPause.destroy();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; a 2500-byte file takes reads of 1024, 1024 and 452 bytes. On
     * IOException the stack trace is printed and whatever was read so far is returned.
     */
    public String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toString();
    }

    /**
     * Shows the consent button for 5000 ms, then hides it through a delayed post on the button's
     * own handler.
     */
    public void setVisibleToGdprButton() {
        gdprBtn.setVisibility(View.VISIBLE);
        gdprBtn.postDelayed(() -> gdprBtn.setVisibility(View.GONE),5000);
    }


    @Override
    public void onRewardedVideoBonus() {

    }


    private String getBannerUnit() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    private String getRewardedUnit() {
        return "YOUR_REWARDED_AD_UNIT_ID";
    }

}
