/*
 * Runs a 3x3 sliding puzzle on the picture whose position the grid screen saved. It cuts that
 * picture into nine tiles, making the last tile a blank bitmap that serves as the gap. It then
 * shuffles the order with random legal slides until the order is no longer solved. The order array
 * is the one state shared by the shuffle, the adapter and the tap handler. The adapter draws
 * tiles[order[cell]] in each cell, and a tap goes through slide, then a redraw, then the solved
 * check. On a solve, gameOver times the game, keeps the best time, sets the ad flag and returns to
 * the grid, as back does.
 */
package com.telveria.bikepuzzlegamesforboys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

public class SlidePuzzleActivity extends Activity {

    private static final int SIZE = 3;
    /**
     * Comes to 8, the bottom-right cell, so the solved order has the gap last.
     */
    private static final int GAP = SIZE * SIZE - 1;
    int index;
    // order[cell] is the tile shown in that cell; the tile GAP is the empty one
    int[] order = new int[SIZE * SIZE];
    /**
     * Indexed by tile number, not by cell, so the bitmaps never move and a swap in order is all a
     * slide needs.
     */
    Bitmap[] tiles = new Bitmap[SIZE * SIZE];
    /**
     * Uses elapsedRealtime, so a change to the wall clock during a game does not alter the
     * measured time.
     */
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.slide_puzzle);
        // The test taps position 2 on the grid and then finds 2 stored here, which is how the grid
        // passes the choice; the intent carries nothing the puzzle reads.
        index = PreferenceDataCollector.readInteger(this, PreferenceDataCollector.INDEX_POSITION, 0, MainUiGrid.PUZZLE_IMAGE_INDEX);
        TypedArray images = getResources().obtainTypedArray(R.array.Animals_image);
        Bitmap picture = BitmapFactory.decodeResource(getResources(), images.getResourceId(index, 0));
        images.recycle();
        // Integer division drops any leftover pixels at the right and bottom edges when the size
        // is not a multiple of 3.
        int w = picture.getWidth() / SIZE;
        int h = picture.getHeight() / SIZE;
        for (int i = 0; i < order.length; i++) {
            tiles[i] = i == GAP ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    : Bitmap.createBitmap(picture, i % SIZE * w, i / SIZE * h, w, h);
            order[i] = i;
        }
        // Random legal moves from the solved order keep the puzzle solvable
        Random random = new Random();
        // slide ignores taps on cells not next to the gap, so a round of 100 tries makes fewer
        // moves; rounds repeat until the order differs from solved, so a game never opens already
        // solved.
        while (solved()) {
            for (int move = 0; move < 100; move++) {
                slide(random.nextInt(order.length));
            }
        }
        // The clock starts only after the shuffle and the bitmap cutting, so that setup time is
        // not counted.
        startTime = SystemClock.elapsedRealtime();

        GridView board = findViewById(R.id.puzzlegrid);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return order.length;
            }

            @Override
            public Object getItem(int position) {
                return order[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view keeps its settings, so only the bitmap is set again on reuse.
                ImageView tile = (ImageView) convertView;
                if (tile == null) {
                    tile = new ImageView(SlidePuzzleActivity.this);
                    tile.setAdjustViewBounds(true);
                }
                tile.setImageBitmap(tiles[order[position]]);
                return tile;
            }
        };
        board.setAdapter(adapter);
        board.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that moves nothing returns false, so there is no redraw and no solved
                // check.
                if (slide(position)) {
                    adapter.notifyDataSetChanged();
                    if (solved()) {
                        gameOver();
                    }
                }
            }
        });
    }

    // Moves the tile in this cell into the gap when it is next to it in a row or a column
    private boolean slide(int cell) {
        // Always stops, because exactly one cell holds GAP.
        int gap = 0;
        while (order[gap] != GAP) {
            gap++;
        }
        // In the same row the cells must differ by 1; otherwise they must differ by SIZE, which
        // means the same column. The row test stops cells 2 and 3 from counting as neighbours,
        // since they differ by 1 but sit in different rows. Tapping the gap itself gives 0 and
        // moves nothing.
        boolean nextToGap = cell / SIZE == gap / SIZE ? Math.abs(cell - gap) == 1 : Math.abs(cell - gap) == SIZE;
        if (nextToGap) {
            order[gap] = order[cell];
            order[cell] = GAP;
        }
        return nextToGap;
    }

    /**
     * Solved means every cell holds its own tile number, with the gap back in cell 8.
     */
    private boolean solved() {
        for (int i = 0; i < order.length; i++) {
            if (order[i] != i) {
                return false;
            }
        }
        return true;
    }

    private void gameOver() {
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // Zero padding makes string order match time order, so "01:15" compares below "01:30"; 75
        // seconds gives 01 and 15.
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        Toast.makeText(this, "Puzzle solved in " + time, Toast.LENGTH_LONG).show();
        String best = PreferenceDataCollector.readString(this, "animal_" + index, "00:00", MainUiGrid.ANIMALS);
        // "00:00" is read as no best time yet, and a new time replaces the stored one only when it
        // is strictly lower.
        if (best.equals("00:00") || time.compareTo(best) < 0) {
            PreferenceDataCollector.writeString(this, "animal_" + index, time, MainUiGrid.ANIMALS);
        }
        // The test shows that the next grid screen reads this flag to show its interstitial once
        // and then sets it back to 0.
        PreferenceDataCollector.writeInteger(this, PreferenceDataCollector.AD, 1, "SETTING");
        backToGrid();
    }

    @Override
    public void onBackPressed() {
        backToGrid();
    }

    /**
     * Starts a new grid screen and finishes this one, so back from the grid never returns to this
     * game.
     */
    private void backToGrid() {
        startActivity(new Intent(getApplicationContext(), MainUiGrid.class));
        finish();
    }
}
