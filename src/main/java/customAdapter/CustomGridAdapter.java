/*
 * Feeds a grid with one cell per name, taking the picture, name and time text for each position
 * from three parallel sources. The lock state comes from the IAP preference of the given type and
 * is read once, in the constructor. A later purchase therefore shows as unlocked only in a new
 * adapter. The last ten positions show the lock icon while the state is locked.
 */
package customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telveria.bikepuzzlegamesforboys.PreferenceDataCollector;
import com.telveria.bikepuzzlegamesforboys.R;

import java.util.List;

public class CustomGridAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private final int[] imageId;
    /**
     * Must hold at least names.length entries, since getView reads it by position.
     */
    private final List<String> data;
    private final boolean locked;

    public CustomGridAdapter(Context context, String[] names, int[] imageId, String type, List<String> data) {
        this.context = context;
        this.names = names;
        this.imageId = imageId;
        this.data = data;
        // The last ten puzzles stay locked until the upgrade is bought
        locked = PreferenceDataCollector.readInteger(context, PreferenceDataCollector.IAP, 0, type) != 1;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            // Passing the parent with false takes the layout parameters from the grid without
            // adding the view, which the grid does itself.
            grid = LayoutInflater.from(context).inflate(R.layout.grid_single, parent, false);
        }
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
        ((TextView) grid.findViewById(R.id.grid_text)).setText(names[position]);
        ((TextView) grid.findViewById(R.id.grid_time)).setText(data.get(position));
        // With 20 names, positions 10 to 19 lock and 9 stays open; with ten names or fewer, every
        // cell locks.
        grid.findViewById(R.id.grid_lock).setVisibility(locked && position >= names.length - 10 ? View.VISIBLE : View.GONE);
        return grid;
    }
}
