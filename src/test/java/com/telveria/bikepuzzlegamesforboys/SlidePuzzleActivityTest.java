/*
 * Tests the puzzle screen the way a user reaches it: a grid tap starts the puzzle, and the test
 * builds it from the intent that tap started. It reads the board as a digit string of tile numbers
 * from the adapter and solves it by breadth-first search. It then replays the taps, checking on
 * the way that taps away from the gap change nothing. Native graphics mode gives real bitmap
 * pixels, which the tile test compares.
 */
package com.telveria.bikepuzzlegamesforboys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidePuzzleActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    // Taps a puzzle on a new grid screen and opens the screen that the tap starts
    private SlidePuzzleActivity open(int position) {
        MainUiGrid main = MainUiGridTest.launch();
        ((GridView) main.findViewById(R.id.maingrid)).performItemClick(null, position, position);
        // The grid finishes itself when it starts a puzzle, which the open helper relies on.
        assertTrue(main.isFinishing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SlidePuzzleActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SlidePuzzleActivity.class, started).setup().get();
    }

    private static GridView board(SlidePuzzleActivity puzzle) {
        return puzzle.findViewById(R.id.puzzlegrid);
    }

    // The tiles as the screen shows them, cell by cell; 8 is the gap
    private static String shown(SlidePuzzleActivity puzzle) {
        StringBuilder order = new StringBuilder();
        for (int cell = 0; cell < board(puzzle).getAdapter().getCount(); cell++) {
            // getItem returns the tile in that cell, so the digits spell the order; "012345678" is
            // solved, with 8 the gap.
            order.append(board(puzzle).getAdapter().getItem(cell));
        }
        return order.toString();
    }

    private static boolean nextTo(int cell, int gap) {
        // Manhattan distance 1 in rows and columns, which is the same neighbour rule slide uses,
        // computed a different way.
        return Math.abs(cell / 3 - gap / 3) + Math.abs(cell % 3 - gap % 3) == 1;
    }

    // Finds the shortest taps from the shown order to the solved one and taps them; before each,
    // taps on the cells away from the gap must change nothing
    private static void solve(SlidePuzzleActivity puzzle) {
        String start = shown(puzzle);
        // Maps each state reached to the state it came from; start is never a key here, which ends
        // the walk back below.
        Map<String, String> from = new HashMap<String, String>();
        ArrayDeque<String> queue = new ArrayDeque<String>();
        queue.add(start);
        String state;
        // Breadth-first order makes the first solved state reached a shortest one. The shuffle
        // uses only legal slides, so the solved state is among the 9!/2 states reachable from
        // start and the loop ends.
        while (!(state = queue.poll()).equals("012345678")) {
            int gap = state.indexOf('8');
            for (int cell = 0; cell < 9; cell++) {
                if (nextTo(cell, gap)) {
                    char[] next = state.toCharArray();
                    next[gap] = next[cell];
                    next[cell] = '8';
                    if (from.putIfAbsent(new String(next), state) == null) {
                        queue.add(new String(next));
                    }
                }
            }
        }
        LinkedList<Integer> taps = new LinkedList<Integer>();
        // Each step's tap is where the gap sits in the later state, because tapping a cell moves
        // the gap into it; a gap that goes from cell 8 to cell 5 means a tap on 5.
        for (; !state.equals(start); state = from.get(state)) {
            taps.addFirst(state.indexOf('8'));
        }
        for (int tap : taps) {
            String before = shown(puzzle);
            for (int cell = 0; cell < 9; cell++) {
                // This set includes the gap's own cell, so tapping the gap is checked to do
                // nothing too.
                if (!nextTo(cell, before.indexOf('8'))) {
                    board(puzzle).performItemClick(null, cell, cell);
                    assertEquals(before, shown(puzzle));
                }
            }
            // The final tap solves the board, and that runs gameOver.
            board(puzzle).performItemClick(null, tap, tap);
        }
    }

    @Test
    public void tappingAFreePuzzleOpensItShuffled() {
        SlidePuzzleActivity puzzle = open(2);
        assertEquals(2, PreferenceDataCollector.readInteger(app, PreferenceDataCollector.INDEX_POSITION, 0, MainUiGrid.PUZZLE_IMAGE_INDEX));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String order = shown(puzzle);
        char[] tiles = order.toCharArray();
        Arrays.sort(tiles);
        assertEquals("012345678", new String(tiles));
        // The shuffle never leaves the board solved, so this holds on every run despite the random
        // moves.
        assertNotEquals("012345678", order);
        // The middle tile is cut from the middle of that puzzle's picture
        int cell = order.indexOf('4');
        // A fresh view for the cell that holds tile 4, the middle of the picture.
        ImageView tile = (ImageView) board(puzzle).getAdapter().getView(cell, null, board(puzzle));
        Bitmap bitmap = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.bike_3).getPixel(75, 75),
                bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void solvingEndsTheGameAndKeepsTheBestTime() {
        SlidePuzzleActivity puzzle = open(2);
        // Moves the clock that elapsedRealtime reads by 75 seconds, so the recorded time is
        // exactly "01:15".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        solve(puzzle);
        assertEquals("01:15", PreferenceDataCollector.readString(app, "animal_2", "00:00", MainUiGrid.ANIMALS));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("01:15"));
        assertTrue(puzzle.isFinishing());
        assertEquals(MainUiGrid.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());

        puzzle = open(2);
        // 90 seconds gives "01:30", which is slower, so the stored best stays "01:15".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        solve(puzzle);
        assertEquals("01:15", PreferenceDataCollector.readString(app, "animal_2", "00:00", MainUiGrid.ANIMALS));
    }

    @Test
    public void backOnThePuzzleBringsBackTheGrid() {
        SlidePuzzleActivity puzzle = open(0);
        puzzle.onBackPressed();
        assertTrue(puzzle.isFinishing());
        assertEquals(MainUiGrid.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGridShowsTheInterstitialOnceAfterASolvedGame() {
        SlidePuzzleActivity puzzle = open(1);
        solve(puzzle);
        MainUiGrid main = Robolectric.buildActivity(MainUiGrid.class, shadowOf(puzzle).getNextStartedActivity()).setup().get();
        // The grid after a solved game loads the ad once and resets the AD flag to 0, so a later
        // plain launch reads 0.
        assertEquals(1, main.adloadvalue);
        assertEquals(0, PreferenceDataCollector.readInteger(app, PreferenceDataCollector.AD, 0, "SETTING"));
        assertEquals(0, MainUiGridTest.launch().adloadvalue);
    }
}
