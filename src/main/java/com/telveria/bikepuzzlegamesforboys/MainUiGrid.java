/*
 * Shows a grid of puzzle pictures and lets the player pick one to play. The last ten pictures stay
 * locked behind one in-app upgrade, and players who have not bought it see banner and interstitial
 * ads. onCreate applies the saved or device language, builds the grid from resource arrays and
 * saved per-puzzle strings, wires the language, unlock and grid listeners, then starts billing
 * setup. The upgrade state is an IAP integer in the ANIMALS preference file; onCreate,
 * updateInventoryUI and the purchase listener read or write it, and the iap field mirrors it for
 * the click handlers. Picking a language restarts the activity, and completing a purchase redraws
 * the grid.
 */
package com.telveria.bikepuzzlegamesforboys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import customAdapter.CustomGridAdapter;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainUiGrid extends Activity {

    int[] imageId;
    String[] names;
    GridView grid;
    private static final String LOG_TAG = "InterstitialSample";
    /**
     * Copy of the stored IAP flag: 1 means the upgrade is owned, and any other value keeps ads on
     * and the last ten puzzles locked.
     */
    int iap;
    private InterstitialAd interstitial;
    public static final String ANIMALS = "ANIMALS";
    public static final String PUZZLE_IMAGE_INDEX = "PUZZLE IMAGE INDEX";
    protected AdView adView;
    private int unlock_position;
    /**
     * Index of the first locked puzzle, set in onCreate from the number of names.
     */
    int pos;
    Utility utility;
    String[] languagenames;
    private Button lan;
    private Button unlockall;
    /**
     * Set by the first back press, so that the second press finishes the activity.
     */
    boolean exitapp = false;
    private Chartboost cb;
    AdRequest interstitialadRequest;
    int adloadvalue;
    List<String> data;
    /**
     * Field initialiser, so this is the activity itself; listeners use it wherever a Context is
     * needed.
     */
    Context con = this;
    String selection_name;
    int defaultlocale;
    /**
     * Index into languagenames, and also the value refresh saves under LANGUAGE before a restart.
     */
    int language_pos;
    /**
     * Purchase payload, created on the first buy attempt and then reused for the rest of this
     * activity instance.
     */
    String payload;
    private static final String TAG="Chartboost";

    private static final String UPGRADE = "upgrade";
    /**
     * Set only by a successful billing setup callback; buyalart will not start a purchase until it
     * is true.
     */
    private boolean mBillingServiceReady;
    private IabHelper mHelper;
    final int Purchase_Request = 3677524;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagenames = getResources().getStringArray(R.array.language_array);
        utility = new Utility();
        // DEFAULTLOCALE is 0 only until this block first runs, because both of its branches write
        // 1; later launches take the else branch and use the stored LANGUAGE index.
        defaultlocale = PreferenceDataCollector.readInteger(MainUiGrid.this, PreferenceDataCollector.DEFAULTLOCALE, 0, "SETTING");
        if (defaultlocale == 0) {
            String defaultLanguage = Locale.getDefault().getLanguage();
            // If utility.checklocal accepts the device language, that language is applied;
            // otherwise the saved index (default 0) is loaded through utility.loadlanguage.
            if (utility.checklocal(defaultLanguage)) {
                PreferenceDataCollector.writeInteger(MainUiGrid.this, PreferenceDataCollector.DEFAULTLOCALE, 1, "SETTING");
                utility.setLocale(defaultLanguage, con);
                language_pos = PreferenceDataCollector.readInteger(MainUiGrid.this, PreferenceDataCollector.LANGUAGE, 0, "SETTING");
            } else {
                PreferenceDataCollector.writeInteger(MainUiGrid.this, PreferenceDataCollector.DEFAULTLOCALE, 1, "SETTING");
                language_pos = PreferenceDataCollector.readInteger(MainUiGrid.this, PreferenceDataCollector.LANGUAGE, 0, "SETTING");
                utility.loadlanguage(language_pos, con);

            }
        } else {
            language_pos = PreferenceDataCollector.readInteger(MainUiGrid.this, PreferenceDataCollector.LANGUAGE, 0, "SETTING");
            utility.loadlanguage(language_pos, con);
        }
        // requestWindowFeature must run before setContentView or Android throws; the language work
        // above also runs first, so the layout inflates after the language is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_ui);
        iap = PreferenceDataCollector.readInteger(con, PreferenceDataCollector.IAP, 0, ANIMALS);
        TelephonyManager tm = (TelephonyManager) MainUiGrid.this.getSystemService(Context.TELEPHONY_SERVICE);
        adloadvalue = 0;
        adView = this.findViewById(R.id.adView);
        // Owners get an invisible banner and no ad requests, so interstitial and
        // interstitialadRequest stay null; every later use of them is guarded by iap != 1.
        if (iap == 1)
        {
            adView .setVisibility(View.INVISIBLE);
        } else {
            // The device id is added as a test device on the interstitial request only, not on the
            // banner request built below.
            String deviceId = tm.getDeviceId();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialadRequest = new AdRequest.Builder()
                    .addTestDevice(deviceId)
                    .build();
            interstitial.loadAd(interstitialadRequest);
            // Every completed load asks displayInterstitial to show the ad, but it only appears
            // while the AD flag is 1.
            interstitial.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    Log.d(LOG_TAG, "onAdLoaded");
                    displayInterstitial();
                }

                @Override public void onAdFailedToLoad(int errorCode) {
                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        lan = findViewById(R.id.language);
        unlockall = findViewById(R.id.unlockall);
        // language_pos must be a valid index into language_array, or this line throws.
        lan.setText(languagenames[language_pos]);
        lan.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder languagealart = new AlertDialog.Builder(MainUiGrid.this);
                languagealart.setTitle("")
                        .setItems(languagenames, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                language_pos = which;
                                // language_pos is assigned first because refresh, reached through
                                // languagepick, saves that field as the new LANGUAGE value.
                                languagepick(which);

                            }
                        });
                languagealart.show();
            }
        });
        unlockall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyalart();
            }
        });
        grid = findViewById(R.id.maingrid);

        unlock_position = PreferenceDataCollector.readInteger(this, PreferenceDataCollector.UNLOCK_POSITION, 0, ANIMALS);

        // names and imageId are parallel arrays built from two resource arrays, and the adapter
        // receives both, so the arrays must have the same length and order.
        names = getResources().getStringArray(R.array.Animals);
        TypedArray images = getResources().obtainTypedArray(R.array.Animals_image);
        imageId = new int[images.length()];
        for (int y = 0; y < imageId.length; y++) {
            imageId[y] = images.getResourceId(y, 0);

        }
        // readList takes images.length() before images.recycle, because a TypedArray must not be
        // used after it is recycled.
        data = readList(this, ANIMALS, images.length());
        images.recycle();
        CustomGridAdapter adapter = new CustomGridAdapter(this, names, imageId, ANIMALS, data);
        grid.setAdapter(adapter);
        // The last ten puzzles stay locked until the upgrade is bought
        pos = names.length - 10;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Owners open any position. The chosen index goes to SlidePuzzleActivity through
                // INDEX_POSITION in the PUZZLE IMAGE INDEX file, not as an intent extra, and this
                // activity finishes.
                if (iap == 1) {
                    PreferenceDataCollector.writeInteger(MainUiGrid.this, PreferenceDataCollector.INDEX_POSITION, position, PUZZLE_IMAGE_INDEX);
                    Intent gameplay = new Intent(getApplicationContext(), SlidePuzzleActivity.class);
                    startActivity(gameplay);
                    finish();
                } else {
                    // Example: with 30 names pos is 20, so positions 0 to 19 open a puzzle and 20
                    // to 29 show the unlock dialog.
                    if (position < pos) {
                        PreferenceDataCollector.writeInteger(MainUiGrid.this, PreferenceDataCollector.INDEX_POSITION, position, PUZZLE_IMAGE_INDEX);
                        Intent gameplay = new Intent(getApplicationContext(),
                                SlidePuzzleActivity.class);
                        startActivity(gameplay);
                        finish();
                    } else {
                        buyalart();
                    }
                }
            }
        });
        // Runs from the stored flag, so an earlier purchase unlocks the grid before billing setup
        // finishes; it needs unlockall, adView and grid to be found above.
        updateInventoryUI();
        initialiseBilling();
    }
    /**
     * Reads one string per puzzle from keys animal_0, animal_1 and so on, in the preference file
     * named by type; a missing key yields "00:00". Example: size 3 reads animal_0 to animal_2 and
     * returns three entries.
     */
    public static List<String> readList(Context context, String type, int size) {
        List<String> data = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            data.add(PreferenceDataCollector.readString(context, "animal_" + i, "00:00", type));
        }
        return data;
    }
    /**
     * Creates the helper only once. Setup is asynchronous, and its callback returns early if
     * onDestroy has already disposed of the helper and set it to null.
     */
    private void initialiseBilling() {
        if (mHelper == null) {
            mHelper = new IabHelper(this, G.getApplicationKey());

            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (mHelper == null)
                        return; // The helper was disposed in the meantime.
                    if (!result.isSuccess()) {
                        Toast.makeText(con, "An InApp error occured, please try again later", Toast.LENGTH_LONG).show();
                    } else {
                        // Marks billing ready for buyalart and re-reads the stored upgrade flag.
                        mBillingServiceReady = true;
                        updateInventoryUI();
                    }
                }
            });
        }
    }
    /**
     * Sets both the JVM default locale and the base context's resource configuration, then
     * restarts the activity so every string is loaded again.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration  conf= new Configuration();
        conf.locale=myLocale;
        getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources()
                .getDisplayMetrics());
        refresh();
    }
    /**
     * Saves language_pos before restarting, so the relaunched onCreate takes the stored-language
     * branch with the new index; the same intent is reused for the restart.
     */
    private void refresh() {
        PreferenceDataCollector.writeInteger(this, PreferenceDataCollector.LANGUAGE, language_pos, "SETTING");

        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
    /**
     * Shows an ad only when the AD flag in SETTING is 1, and clears the flag first, so each set
     * flag yields at most one ad. A loaded AdMob interstitial is shown if there is one; otherwise
     * a Chartboost interstitial is requested instead.
     */
    public void displayInterstitial() {
        int adshow=PreferenceDataCollector.readInteger(con, PreferenceDataCollector.AD,0,"SETTING");

        if (adshow==1)
        {
            PreferenceDataCollector.writeInteger(con,PreferenceDataCollector.AD,0,"SETTING");

            if (interstitial.isLoaded()) {
                adloadvalue = 1;
                interstitial.show();
                // Removing the listener means a later reload from onStart will not pop up another
                // ad by itself.
                interstitial.setAdListener(null);
            } else {
                chartboost();
            }
        }
    }

    /**
     * Requests a fresh interstitial each time the activity becomes visible, reusing the request
     * built in onCreate; owners skip this because that request was never built.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (iap != 1)
            interstitial.loadAd(interstitialadRequest);
    }
    /**
     * The first press sets exitapp and then either finishes (owners) or shows a loaded
     * interstitial without leaving; if no ad is loaded, nothing visible happens. The second press
     * always finishes.
     */
    @Override
    public void onBackPressed()
    {
        if (!exitapp) {
            exitapp = true;
            if (iap == 1)
            {
                finish();
            }
            else {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(null);
                }
            }
        }else{
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes only for non-owners, because owners never loaded one.
        if (iap != 1) {
        if (adView != null) {
            adView.resume();
        }
    }
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys the banner, then disposes of the helper and sets it to null, so billing callbacks
     * still in flight return early.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * Produces a string from 130 secure random bits written in base 32, so it is at most 26
     * characters long (130 / 5).
     */
    public final class SessionIdentifierGenerator {
        private SecureRandom random = new SecureRandom();

        public String nextSessionId() {
            return new BigInteger(130, random).toString(32);
        }
    }
    /**
     * Alphabet for RandomString: indexes 0 to 9 hold '0' to '9' and 10 to 35 hold 'a' to 'z'; for
     * example, index 10 is 'a'.
     */
    private static final char[] symbols = new char[36];

    static {
        for (int idx = 0; idx < 10; ++idx)
            symbols[idx] = (char) ('0' + idx);
        for (int idx = 10; idx < 36; ++idx)
            symbols[idx] = (char) ('a' + idx - 10);
    }

    /**
     * Draws each character uniformly from the 36 symbols. One buffer is reused, so each nextString
     * overwrites it before copying it into a new String; calls on one instance must not overlap
     * across threads.
     */
    public class RandomString {

        private final Random random = new SecureRandom();

        private final char[] buf;

        public RandomString(int length) {
            // Lengths below 1 are rejected, so a generated string is never empty.
            if (length < 1)
                throw new IllegalArgumentException("length < 1: " + length);
            buf = new char[length];
        }

        public String nextString() {
            for (int idx = 0; idx < buf.length; ++idx)
                buf[idx] = symbols[random.nextInt(symbols.length)];
            return new String(buf);
        }
    }

    /**
     * Gets the shared Chartboost instance, registers this activity and the delegate, starts a
     * session and asks for an interstitial, in that order, each time a fallback ad is needed.
     */
    public void chartboost() {
        cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID" ;

        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

        cb.onCreate(this, appId,appSignature, chartBoostDelegate);

        cb.startSession();
        cb.showInterstitial();
    }

    /**
     * Answers every Chartboost question with true, so interstitials and More Apps may be requested
     * and shown; the event callbacks mostly just log.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
        }

        public void didFailToLoadInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
        }

        @Override
        public void didDismissInterstitial(String location) {
            // Caches a new interstitial for the same location after a dismissal, so the next
            // request does not wait for a download.
            cb.cacheInterstitial(location);
            Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
        }

        @Override
        public void didCloseInterstitial(String location)
        {
            Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
        }

        @Override
        public void didShowInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
        }

        public void didFailToLoadUrl(String url)
        {
            Log.i(TAG, "URL '" + url + "' REQUEST FAILED");
        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return true;
        }

        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
            return true;
        }

        @Override
        public void didCacheMoreApps() {
            Log.i(TAG, "MORE APPS CACHED");
        }

        @Override
        public void didDismissMoreApps() {
            Log.i(TAG, "MORE APPS DISMISSED");
        }

        @Override
        public void didClickMoreApps() {
            Log.i(TAG, "MORE APPS CLICKED");
        }

        @Override
        public void didCloseMoreApps() {
            Log.i(TAG, "MORE APPS CLOSED");
        }

        @Override
        public void didShowMoreApps() {
            Log.i(TAG, "MORE APPS SHOWED");
        }

        public void didFailToLoadMoreApps() {
            Log.i(TAG, "MORE APPS REQUEST FAILED");
        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didFailToLoadMoreApps(CBError.CBImpressionError error) {
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        }

        @Override
        public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback) {
            return false;
        }
    };



    /**
     * Maps the dialog index to a language code and applies it through setLocale, which restarts
     * the activity. This order must match language_array, because the same index also picks the
     * button label.
     */
    public void languagepick(int i) {
        Configuration config = new Configuration();
        switch (i) {
            case 0:
                setLocale("en");
                break;
            case 1:
                setLocale("sr");
                break;
            case 2:
                setLocale("cr");
                break;
            case 3:
                setLocale("es");
                break;
            case 4:
                setLocale("pt");
                break;
            case 5:
                setLocale("fr");
                break;
            case 6:
                setLocale("ar");
                break;
            case 7:
                setLocale("de");
                break;
            case 8:
                setLocale("ru");
                break;
            case 9:
                setLocale("tr");
                break;
            case 10:
                setLocale("it");
                break;
            case 11:
                setLocale("th");
                break;
            case 12:
                setLocale("ma");
                break;
            case 13:
                setLocale("in");
                break;
            case 14:
                // Index 14 here, and index 24 below, build the configuration from the JDK's
                // Chinese locale constants instead of a language code, then restart the same way
                // setLocale does.
                Locale simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
                Locale.setDefault(simplifiedChinese);
                Configuration simplifiedConfig = new Configuration();
                simplifiedConfig.locale = simplifiedChinese;
                getBaseContext().getResources().updateConfiguration(simplifiedConfig, getBaseContext().getResources()
                        .getDisplayMetrics());
                refresh();
                break;
            case 15:
                setLocale("el");
                break;
            case 16:
                setLocale("vi");
                break;
            case 17:
                setLocale("ko");
                break;
            case 18:
                setLocale("ja");
                break;
            case 19:
                setLocale("nb");
                break;
            case 20:
                setLocale("fi");
                break;
            case 21:
                setLocale("da");
                break;
            case 22:
                setLocale("nl");
                break;
            case 23:
                setLocale("sv");
                break;
            case 24:
                Locale traditionalChinese = Locale.TRADITIONAL_CHINESE;
                Locale.setDefault(traditionalChinese);
                Configuration traditionalConfig = new Configuration();
                traditionalConfig.locale = traditionalChinese;
                getBaseContext().getResources().updateConfiguration(traditionalConfig, getBaseContext().getResources()
                        .getDisplayMetrics());
                refresh();
                break;
            case 25:
                setLocale("ro");
                break;
            case 26:
                setLocale("ca");
                break;
            case 27:
                setLocale("uk");
                break;
            case 28:
                setLocale("pl");
                break;
            default:
                config.locale = Locale.ENGLISH;
                break;
        }
        getResources().updateConfiguration(config, null);
    }

    /**
     * Shows a dialog that cannot be cancelled. Yes starts the purchase only after billing setup
     * has succeeded; otherwise a toast explains why.
     */
    private void buyalart() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);
        alertDialogBuilder.setTitle(getResources().getString(R.string.unlockall));
        alertDialogBuilder.setMessage(getResources().getString(R.string.unlockall_msg))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.unlockall_yes),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (!mBillingServiceReady) {
                            Toast.makeText(MainUiGrid.this, "Purchase requires Google Play Store (billing) on your Android.", Toast.LENGTH_LONG).show();

                        } else {
                            if (payload == null) {
                                // Generated once per activity instance as 36 characters from the
                                // digit and lowercase alphabet, and saved under PAYLOAD in
                                // SETTING.
                                MainUiGrid.RandomString sampleData = new RandomString(36);
                                System.out.println("RandomString>>>>" + sampleData.nextString());
                                payload = sampleData.nextString();
                                PreferenceDataCollector.writeString(con, PreferenceDataCollector.PAYLOAD, payload, "SETTING");
                            }
                            // The result comes back through onActivityResult, where the helper
                            // handles it and calls mPurchaseFinishedListener.
                            mHelper.launchPurchaseFlow(MainUiGrid.this, UPGRADE, 10001,
                                    mPurchaseFinishedListener, payload);

                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.unlockall_no),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The helper claims the results of its own purchase flow; only results it does not claim
        // reach super.
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
    }
    private void updateInventoryUI() {
        // Re-reads the stored flag into iap, so the grid click handler unlocks every puzzle at
        // once. When the upgrade is not owned, nothing changes.
        iap = PreferenceDataCollector.readInteger(con, PreferenceDataCollector.IAP, 0, ANIMALS);
        if (iap == 1)
        {
            unlockall.setVisibility(View.GONE);
            adView .setVisibility(View.INVISIBLE);
            // A new adapter makes the grid redraw in its unlocked state.
            CustomGridAdapter adapter = new CustomGridAdapter(MainUiGrid.this, names, imageId, ANIMALS, data);
            grid.setAdapter(adapter);
        }
    }
    // Set up the listener that will handle events from the purchase dialog
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Returns early once the helper has been disposed of. Response 7, or a purchase whose SKU
        // is UPGRADE, stores IAP = 1 in ANIMALS and refreshes the UI. A -1005 response only shows
        // a cancellation toast, and any other outcome leaves the stored state unchanged.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;
            Log.v("Purchase msg ", "" + purchase);
            Log.v("IabResult", "" + result);

            if (result.getResponse() == -1005) {
                Toast.makeText(con, "Purchase Cancelled", Toast.LENGTH_LONG).show();
            } else if (result.getResponse() == 7) {
                // item already owned
                PreferenceDataCollector.writeInteger(con, PreferenceDataCollector.IAP, 1,  ANIMALS);
                updateInventoryUI();
            } else {
                if (purchase != null && purchase.getSku().equals(UPGRADE)) {
                    PreferenceDataCollector.writeInteger(con, PreferenceDataCollector.IAP, 1,  ANIMALS);
                    updateInventoryUI();
                    G.isPro = true;
                    Toast.makeText(MainUiGrid.this, "Thank you for upgrading!", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

}
