package zalledex.diwali.photoframe.photoeditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A strip of adapter items that scrolls sideways and reports the tapped item to its
 * OnItemClickListener; the framework's Gallery does both.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
