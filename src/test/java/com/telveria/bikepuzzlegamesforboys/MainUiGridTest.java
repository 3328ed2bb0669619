package com.telveria.bikepuzzlegamesforboys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainUiGridTest {

    /**
     * The activity reads preferences written through this context, which lets a test seed state
     * before launch.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so views and adapters exist when this returns.
     */
    static MainUiGrid launch() {
        return Robolectric.buildActivity(MainUiGrid.class).setup().get();
    }

    static View item(MainUiGrid activity, int position) {
        GridView grid = activity.findViewById(R.id.maingrid);
        // A null convertView forces a fresh view, so the result reflects the adapter's state now,
        // whether or not the grid has laid that cell out.
        return grid.getAdapter().getView(position, null, grid);
    }

    static boolean locked(MainUiGrid activity, int position) {
        return item(activity, position).findViewById(R.id.grid_lock).getVisibility() == View.VISIBLE;
    }

    static String language(MainUiGrid activity) {
        return ((Button) activity.findViewById(R.id.language)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work the click posted to the main looper, such as the dialog dismissal and the
        // billing callbacks, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenListsThePuzzlesWithBestTimesAndLocksTheLastTen() {
        // Written before launch, because the grid reads best times while it starts.
        PreferenceDataCollector.writeString(app, "animal_3", "01:23", MainUiGrid.ANIMALS);
        MainUiGrid activity = launch();

        assertEquals(20, ((GridView) activity.findViewById(R.id.maingrid)).getAdapter().getCount());
        assertEquals("Cruiser", ((TextView) item(activity, 3).findViewById(R.id.grid_text)).getText().toString());
        assertEquals("01:23", ((TextView) item(activity, 3).findViewById(R.id.grid_time)).getText().toString());
        assertEquals("00:00", ((TextView) item(activity, 4).findViewById(R.id.grid_time)).getText().toString());
        assertFalse(locked(activity, 9));
        // Positions 10 through 19 are the locked ten of 20, and 9 is the last open one.
        assertTrue(locked(activity, 10));
        assertTrue(locked(activity, 19));
        assertEquals("English", language(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlockall).getVisibility());
    }

    @Test
    public void firstStartTakesAKnownDeviceLanguageAndLaterStartsTheSavedOne() {
        // No language has been saved yet, so the device default decides; "fr" sits at position 5
        // in Utility's list.
        Locale.setDefault(Locale.FRENCH);
        MainUiGrid activity = launch();
        assertEquals("Français", language(activity));
        assertEquals(5, PreferenceDataCollector.readInteger(app, PreferenceDataCollector.LANGUAGE, 0, "SETTING"));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());

        // A saved position beats the device default; 24 is the second "zh" entry, which loads
        // traditional Chinese.
        PreferenceDataCollector.writeInteger(app, PreferenceDataCollector.LANGUAGE, 24, "SETTING");
        Locale.setDefault(Locale.GERMAN);
        assertEquals("繁體中文", language(launch()));
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
    }

    @Test
    public void firstStartWithAnUnknownDeviceLanguageLeavesEnglish() {
        // "xx" is not in the list, so nothing is saved or applied and English stays.
        Locale.setDefault(new Locale("xx"));
        MainUiGrid activity = launch();
        assertEquals("English", language(activity));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void pickingALanguageAppliesAndSavesItAndReopensTheScreen() {
        MainUiGrid activity = launch();
        activity.findViewById(R.id.language).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // One entry per language code, 29 in all.
        assertEquals(29, dialog.getListView().getAdapter().getCount());

        // Item 7 is "de" in Utility's list.
        shadowOf(dialog).clickOnItem(7);
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals(7, PreferenceDataCollector.readInteger(app, PreferenceDataCollector.LANGUAGE, 0, "SETTING"));
        assertTrue(activity.isFinishing());
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainUiGrid.class.getName(), reopened.getComponent().getClassName());
        // A screen built from the restart intent reads the saved position 7.
        assertEquals("Deutsch", language(Robolectric.buildActivity(MainUiGrid.class, reopened).setup().get()));
    }

    @Test
    public void aLockedPuzzleOpensTheUnlockDialog() {
        MainUiGrid activity = launch();
        GridView grid = activity.findViewById(R.id.maingrid);
        // Position 15 is in the locked range, so the click shows the dialog instead of starting
        // the puzzle.
        grid.performItemClick(null, 15, 15);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.unlockall), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unlockAllDialogNoClosesAndYesAnswersAsBillingDoes() {
        MainUiGrid activity = launch();
        activity.findViewById(R.id.unlockall).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.unlockall).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(locked(activity, 19));

        IabHelper.answerNextPurchase(0, new Purchase("upgrade"));
        activity.findViewById(R.id.unlockall).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thank you for upgrading!", ShadowToast.getTextOfLatestToast());
        assertFalse(locked(activity, 19));
        assertEquals(View.GONE, activity.findViewById(R.id.unlockall).getVisibility());
        // The banner becomes INVISIBLE rather than GONE, while the unlock button goes GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
        ((GridView) activity.findViewById(R.id.maingrid)).performItemClick(null, 19, 19);
        assertEquals(SlidePuzzleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAlreadyOwnedUpgradeUnlocks() {
        MainUiGrid activity = launch();
        // Response 7 with no purchase still unlocks, and the IAP flag is saved as 1 for the
        // ANIMALS type.
        IabHelper.answerNextPurchase(7, null);
        activity.findViewById(R.id.unlockall).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, PreferenceDataCollector.readInteger(app, PreferenceDataCollector.IAP, 0, MainUiGrid.ANIMALS));
        assertFalse(locked(activity, 19));
    }

    @Test
    public void backShowsTheInterstitialFirstAndThenExits() {
        MainUiGrid activity = launch();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(ReflectionHelpers.<InterstitialAd>getField(activity, "interstitial").isLoaded());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backExitsAtOnceWhenUpgraded() {
        // Seeding the upgrade before launch skips the interstitial step.
        PreferenceDataCollector.writeInteger(app, PreferenceDataCollector.IAP, 1, MainUiGrid.ANIMALS);
        MainUiGrid activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
