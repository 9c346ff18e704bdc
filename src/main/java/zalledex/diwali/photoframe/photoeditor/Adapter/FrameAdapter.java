/*
 * Backs the frame strip with one ImageView per Framemodel, each showing that item's thumbnail
 * resource.
 */
package zalledex.diwali.photoframe.photoeditor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import zalledex.diwali.photoframe.photoeditor.Model.Framemodel;

/**
 * Shows the thumbnail of each item in a strip.
 */
public class FrameAdapter extends ArrayAdapter<Framemodel> {

    public FrameAdapter(Context context, ArrayList<Framemodel> frames) {
        super(context, 0, frames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(getContext());
        // Only the thumbnail is used here; the full frame from getFrame is read by the strip's tap
        // handling.
        thumb.setImageResource(getItem(position).getThumb());
        return thumb;
    }
}
