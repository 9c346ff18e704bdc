/*
 * Shows Glob.finalBitmap. Each tap on share wraps the file at Glob.shareuri in a FileProvider
 * content URI and offers it to other apps as a JPEG.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;

/**
 * Shows the saved picture and shares its JPEG through a chooser, under a content URI that the
 * receiving app is allowed to read.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView picture = findViewById(R.id.share_image);
        // Glob.finalBitmap and Glob.shareuri have to be set before this screen opens; the editors'
        // save step sets both and then starts this screen.
        picture.setImageBitmap(Glob.finalBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority is the package name plus ".provider", so it has to match the app's
                // declared FileProvider. getUriForFile throws IllegalArgumentException when the
                // file is outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(Glob.shareuri));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this read grant, the chosen app could not open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
