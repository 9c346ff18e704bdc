/*
 * Backs the overlay strip with one ImageView per Overlay_model, each showing that item's thumbnail
 * resource.
 */
package zalledex.diwali.photoframe.photoeditor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import zalledex.diwali.photoframe.photoeditor.Model.Overlay_model;

/**
 * Shows the thumbnail of each item in a strip.
 */
public class Over_Adapter extends ArrayAdapter<Overlay_model> {

    public Over_Adapter(Context context, ArrayList<Overlay_model> overlays) {
        super(context, 0, overlays);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(getContext());
        // Only the thumbnail is used here; the overlay itself from getOver_frm is read when an
        // item is tapped.
        thumb.setImageResource(getItem(position).getThumb());
        return thumb;
    }
}
