/*
 * Backs the sticker strip; each item is itself a drawable resource id, shown as it is in a new
 * ImageView.
 */
package zalledex.diwali.photoframe.photoeditor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each item in a strip.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, 0, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(getContext());
        // The Integer item is unboxed here, so a null entry in the list would throw.
        thumb.setImageResource(getItem(position));
        return thumb;
    }
}
