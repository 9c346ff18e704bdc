/*
 * Two buttons lead to the two editors. A tap on either one stores that editor's first picture and
 * first-time flag in static fields, then starts the editor, which reads them when it is created.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;

/**
 * The launcher: opens the background editor on its first background, or the frame editor on its
 * first frame.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.open_background).setOnClickListener(this);
        findViewById(R.id.open_frame).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so any click that is not from the background
        // button opens the frame editor.
        if (view.getId() == R.id.open_background) {
            // This is set before startActivity so the picture is already there when the new editor
            // starts.
            Glob.img = R.drawable.bg_1;
            Background.firstfb1 = true;
            startActivity(new Intent(this, Edit_Activity.class));
        } else {
            Glob.img = R.drawable.frame1;
            Frame.firstfb2 = true;
            startActivity(new Intent(this, Frame_edit.class));
        }
    }
}
