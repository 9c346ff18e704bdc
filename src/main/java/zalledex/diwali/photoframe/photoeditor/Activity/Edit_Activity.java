/*
 * Runs the photo-editing screen. The picked picture from Glob.bitmap is shown over a frame
 * background, and tool buttons open bottom panels for frames, colour effects, overlays, opacity,
 * stickers, flip, text and erase. Every tool except the image picker first checks the static
 * flagimage, which only a returned gallery pick sets. Before toggling its own panel, each tool
 * hides the others through its call* helper. Stickers and text become StickerView children of
 * main_frame, tracked in mViews, with mCurrentView as the one in edit mode. Saving draws
 * main_frame into a bitmap, trims its transparent margins, writes a JPEG and opens ShareActivity,
 * while each resume loads an interstitial ad and schedules a show attempt.
 */
package zalledex.diwali.photoframe.photoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalledex.diwali.photoframe.photoeditor.Adapter.FrameAdapter;
import zalledex.diwali.photoframe.photoeditor.Adapter.Over_Adapter;
import zalledex.diwali.photoframe.photoeditor.Adapter.StickerAdapter;
import zalledex.diwali.photoframe.photoeditor.Model.Framemodel;
import zalledex.diwali.photoframe.photoeditor.Model.Overlay_model;
import zalledex.diwali.photoframe.photoeditor.MyTouch.MultiTouchListener;
import zalledex.diwali.photoframe.photoeditor.R;
import zalledex.diwali.photoframe.photoeditor.Subfile.Glob;
import zalledex.diwali.photoframe.photoeditor.TextDemo_New.Act_TextEffect;
import zalledex.diwali.photoframe.photoeditor.View.HorizontalListView;
import zalledex.diwali.photoframe.photoeditor.View.OnTouch;
import zalledex.diwali.photoframe.photoeditor.View.StickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * background holds the frame drawable chosen in the frame list, overlay1 the overlay drawable
     * whose alpha the overlay seek bar sets, and displayimage the user's picture, which effects,
     * opacity, flip and erase act on.
     */
    ImageView background, overlay1, displayimage;
    /**
     * Effect thumbnails. The digits in these names do not match the Effects method numbers (e9
     * uses applyEffect20), so each pairing is written twice, in effectbindview and in onClick, and
     * both places must change together.
     */
    ImageView e1, e2, e4, e5, e6, e7, e9, e10, e11, e12, e13, e14,e15, original;

    HorizontalScrollView effectlist;
    HorizontalListView framelist, stickerlist, overlaylist;

    ArrayList<Framemodel> framemodel;
    FrameAdapter frameAdapter;

    ArrayList<Overlay_model> overlay_model;
    ArrayList<Integer> stickerlist1;
    /**
     * Tool buttons. bind registers this activity as their click listener, and onClick dispatches
     * on their ids.
     */
    LinearLayout ll_eraser,frame, effect, overlay, opacity1, sticker, text, flip, image;
    /**
     * both is the overlay panel. The overlay tool toggles it, and the frame, effect, sticker,
     * opacity, text and flip helpers hide it.
     */
    LinearLayout save, both;

    FrameLayout main_frame;

    /**
     * Static, so it outlives this activity instance. bind reads it to decide whether displayimage
     * is shown; a gallery pick sets it true and onBackPressed sets it false.
     */
    public static boolean galleryimage = true;

    public static Uri uri;
    /**
     * Gate for every tool except image picking. In this class only the gallery result in
     * onActivityResult sets it, and because it is static, a later instance of this screen starts
     * with whatever value it last held.
     */
    public static Boolean flagimage = false;

    /**
     * Drives overlay1's alpha as progress divided by 250.
     */
    SeekBar overlay_seekbar;
    /**
     * Drives displayimage's alpha rather than brightness, as progress divided by 255.
     */
    private SeekBar seek_brightness;


    /**
     * The sticker currently in edit mode. It stays null until the first sticker or text is added,
     * which is why removeBorder checks for null.
     */
    private StickerView mCurrentView;
    /**
     * Stacking order of the sticker views: onTop moves a view to the end and brings it to the
     * front, so the last entry is the one most recently raised or added.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private Integer stickerId;
    /**
     * True means the next flip mirrors the picture to 180 degrees; false means it turns it back.
     */
    private boolean flagForFlip = true;
    public static boolean flag=true;
    /**
     * Set true at the start of every save in create_Save_Image.
     */
    public static boolean firstfb3=false;
    private InterstitialAd interstitialAdFB;
    private StickerAdapter stickerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // bind must run before the listeners below, because it finds displayimage and main_frame;
        // the listener on main_frame would fail on a null field otherwise.
        bind();
        effectbindview();

        seek_brightness = findViewById(R.id.seek_brightness);
        // Starts hidden; the opacity tool toggles it.
        seek_brightness.setVisibility(View.GONE);

        seek_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean b) {
                // With progress 255 the picture is fully opaque, and with 128 its alpha is about
                // 0.50.
                displayimage.setAlpha(progresValue / 255.0f);
                Log.e("alpha", "onProgressChanged: " + displayimage.getAlpha());
                // Keeps the bar showing while it is being dragged.
                seek_brightness.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A tap on the frame area outside any sticker takes the current sticker out of edit mode.
        main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch.removeBorder();
            }
        });
    }

    private void bind() {
        displayimage = findViewById(R.id.displayimage1);
        // When galleryimage is false, the picture view is hidden and only the frame shows.
        if (galleryimage) {
            displayimage.setVisibility(View.VISIBLE);
            displayimage.setImageBitmap(Glob.bitmap);
        } else {
            displayimage.setVisibility(View.GONE);
        }
        displayimage.setOnTouchListener(new MultiTouchListener());

        background = findViewById(R.id.background);
        // Glob.img supplies the starting frame before the user picks one from the list.
        background.setImageResource(Glob.img);

        overlay1 = findViewById(R.id.overlay1);

        frame = findViewById(R.id.frame);
        frame.setOnClickListener(this);

        effect = findViewById(R.id.effect);
        effect.setOnClickListener(this);

        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);

        opacity1 = findViewById(R.id.opacity);
        opacity1.setOnClickListener(this);

        sticker = findViewById(R.id.sticker);
        sticker.setOnClickListener(this);

        text = findViewById(R.id.text);
        text.setOnClickListener(this);

        ll_eraser = findViewById(R.id.ll_eraser);
        ll_eraser.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);


        effectlist = findViewById(R.id.effectlist);
        both = findViewById(R.id.both);
        framelist = findViewById(R.id.framelist);
        stickerlist = findViewById(R.id.stickerlist);
        overlaylist = findViewById(R.id.overlaylist);
        // main_frame hosts the sticker views and is the view captured when saving.
        main_frame = findViewById(R.id.main_frame);

        overlay_seekbar = findViewById(R.id.overlay_seekbar);

        flip = findViewById(R.id.flip);
        flip.setOnClickListener(this);


        image = findViewById(R.id.image);
        image.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Tool cases are gated by flagimage and show a toast without it. The effect ids apply one
        // Effects call to displayimage with no gate.
        switch (view.getId()) {

            //EFFECT
            case R.id.effect:
                if (flagimage) {
                    // Hides the other panels first, so the effect strip becomes the only open
                    // panel or all panels end up closed.
                    calleffect();
                    onTouch.removeBorder();
                    if (effectlist.getVisibility() == View.VISIBLE) {
                        effectlist.setVisibility(View.GONE);
                    } else {
                        effectlist.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.original:
                // Each effect id applies to the picture the same Effects method that
                // effectbindview applied to its thumbnail, so the preview matches the result.
                Effects.applyEffectNone(displayimage);
                break;

            case R.id.ef_1:
                Effects.applyEffect1(displayimage);
                break;

            case R.id.ef_2:
                Effects.applyEffect2(displayimage);
                break;


            case R.id.ef_4:
                Effects.applyEffect4(displayimage);
                break;

            case R.id.ef_5:
                Effects.applyEffect5(displayimage);
                break;

            case R.id.ef_6:
                Effects.applyEffect6(displayimage);
                break;
            case R.id.ef_7:
                Effects.applyEffect7(displayimage);
                break;
            case R.id.ef_9:
                Effects.applyEffect20(displayimage);
                break;

            case R.id.ef_10:
                Effects.applyEffect22(displayimage);
                break;
            case R.id.ef_11:
                Effects.applyEffect18(displayimage);
                break;
            case R.id.ef_12:
                Effects.applyEffect17(displayimage);
                break;

            case R.id.ef_13:
                Effects.applyEffect21(displayimage);
                break;
            case R.id.ef_14:
                Effects.applyEffect14(displayimage);
                break;
            case R.id.ef_15:
                Effects.applyEffect15(displayimage);
                break;


            //FRAME
            case R.id.frame:
                if (flagimage) {
                    callframe();
                    onTouch.removeBorder();
                    if (framelist.getVisibility() == View.VISIBLE) {
                        framelist.setVisibility(View.GONE);
                    } else {
                        framelist.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds the frame list and its click listener on every press, opening or
                    // closing.
                    setframebackground();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;


            //OVERLAY
            case R.id.overlay:
                if (flagimage) {
                    calloverlay();
                    if (both.getVisibility() == View.VISIBLE) {
                        both.setVisibility(View.GONE);
                    } else {
                        both.setVisibility(View.VISIBLE);
                    }

                    // setOverlay installs its own item listener, and the one set just below
                    // replaces it, so a pick made through this tool sets overlay1's alpha to 0.35.
                    setOverlay();

                    // On the first press no seek bar listener is attached yet, so this moves only
                    // the thumb and leaves overlay1's alpha alone.
                    overlay_seekbar.setProgress(30);
                    overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // For example, 125 gives alpha 0.5 and 250 gives 1.0.
                            overlay1.setAlpha(((float) i / 250));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    // Replaces the listener setOverlay just set; the chosen overlay starts at
                    // alpha 0.35 whatever the seek bar shows.
                    overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            overlay1.setImageResource(overlay_model.get(i).getOver_frm());
                            overlay1.setAlpha(0.35f);
                        }
                    });
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;


            //Opacity
            case R.id.opacity:
                if (flagimage) {
                    callopacity();
                    onTouch.removeBorder();
                    // Opens or closes the slider that sets the picture's alpha.
                    if (seek_brightness.getVisibility() == View.VISIBLE) {
                        seek_brightness.setVisibility(View.GONE);
                    } else {
                        seek_brightness.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            //ERASER
            case R.id.ll_eraser:
                if (flagimage) {
                    // Request 105 opens the eraser; when it returns OK, onActivityResult shows
                    // Glob.bitmap again in displayimage.
                    startActivityForResult(new Intent(this, GPS_EraseActivity.class), 105);

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;


            //STICKER
            case R.id.sticker:
                if (flagimage) {
                    callsticker();
                    onTouch.removeBorder();
                    if (stickerlist.getVisibility() == View.VISIBLE) {
                        stickerlist.setVisibility(View.GONE);
                    } else {
                        stickerlist.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds the sticker list and its click listener on every press.
                    addStickerView();

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            //TEXT
            case R.id.text:
                if (flagimage) {
                    calltext();
                    // Request 200 opens the text editor; when it returns OK, addTextStickerView
                    // turns its finished bitmap into a sticker.
                    startActivityForResult(new Intent(this, Act_TextEffect.class), 200);

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                break;


            //FLIP
            case R.id.flip:
                if (flagimage) {
                    callflip();
                    onTouch.removeBorder();
                    // Alternates between 180 and 360 degrees about the vertical axis. 360 looks
                    // the same as 0, so every second press restores the picture.
                    if (flagForFlip) {
                        displayimage.setRotationY(180);
                        flagForFlip = false;

                    } else {
                        displayimage.setRotationY(360);
                        flagForFlip = true;
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            //IMAGE
            case R.id.image:
                // Not gated by flagimage, since this pick is what sets the flag. Request 20 is
                // handled in onActivityResult.
                calltext();
                onTouch.removeBorder();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
                break;

            //SAVE
            case R.id.save:
                if (flagimage) {
                    // Takes the current sticker out of edit mode before main_frame is drawn for
                    // saving.
                    onTouch.removeBorder();
                    create_Save_Image();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //FRAME
    private void callframe() {
        // Each call* helper hides every panel except the one its tool toggles, so that tool's
        // toggle decides alone whether anything stays open. calltext and callflip hide all five
        // panels.
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    //EFFECT
    private void calleffect() {
        onTouch.removeBorder();
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }


    //OVERLAY
    private void calloverlay() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }


    //STICKER
    private void callsticker() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    //OPACITY
    private void callopacity() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    //TEXT
    private void calltext() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }


    //FLIP
    private void callflip() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }

    //FRAME SELECT
    private void setframebackground() {

        // Rebuilt on each call. The click listener indexes this list by position, so it must be in
        // the same order as the adapter built from it.
        framemodel = new ArrayList<>();

        framemodel.add(new Framemodel(R.drawable.th_13, R.drawable.bg_13));
        framemodel.add(new Framemodel(R.drawable.th_14, R.drawable.bg_14));
        framemodel.add(new Framemodel(R.drawable.th_15, R.drawable.bg_15));
        framemodel.add(new Framemodel(R.drawable.th_16, R.drawable.bg_16));
        framemodel.add(new Framemodel(R.drawable.th_17, R.drawable.bg_17));
        framemodel.add(new Framemodel(R.drawable.th_18, R.drawable.bg_18));
        framemodel.add(new Framemodel(R.drawable.th_19, R.drawable.bg_19));
        framemodel.add(new Framemodel(R.drawable.th_20, R.drawable.bg_20));
        framemodel.add(new Framemodel(R.drawable.th_21, R.drawable.bg_21));
        framemodel.add(new Framemodel(R.drawable.th_22, R.drawable.bg_22));
        framemodel.add(new Framemodel(R.drawable.th_23, R.drawable.bg_23));
        framemodel.add(new Framemodel(R.drawable.th_1, R.drawable.bg_1));
        framemodel.add(new Framemodel(R.drawable.th_3, R.drawable.bg_3));
        framemodel.add(new Framemodel(R.drawable.th_4, R.drawable.bg_4));
        framemodel.add(new Framemodel(R.drawable.th_5, R.drawable.bg_5));
        framemodel.add(new Framemodel(R.drawable.th_6, R.drawable.bg_6));
        framemodel.add(new Framemodel(R.drawable.th_7, R.drawable.bg_7));
        framemodel.add(new Framemodel(R.drawable.th_9, R.drawable.bg_9));
        framemodel.add(new Framemodel(R.drawable.th_10, R.drawable.bg_10));
        framemodel.add(new Framemodel(R.drawable.th_11, R.drawable.bg_11));
        framemodel.add(new Framemodel(R.drawable.th_12, R.drawable.bg_12));

        frameAdapter = new FrameAdapter(Edit_Activity.this, framemodel);
        framelist.setAdapter(frameAdapter);

        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the highlight on the child views currently in the list, which
                // getChildCount counts, before the frame changes.
                for (int i1 = 0; i1 < adapterView.getChildCount(); i1++) {
                    adapterView.getChildAt(i1).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                // Only background changes, so the picture, overlay and stickers on top keep their
                // state.
                background.setImageResource(framemodel.get(i).getFrame());
            }

        });
    }

    //EFFECT SELECT
    private void effectbindview() {

        original = findViewById(R.id.original);
        original.setOnClickListener(this);

        e1 = findViewById(R.id.ef_1);
        e1.setOnClickListener(this);

        e2 = findViewById(R.id.ef_2);
        e2.setOnClickListener(this);

        e4 = findViewById(R.id.ef_4);
        e4.setOnClickListener(this);

        e5 = findViewById(R.id.ef_5);
        e5.setOnClickListener(this);

        e6 = findViewById(R.id.ef_6);
        e6.setOnClickListener(this);

        e7 = findViewById(R.id.ef_7);
        e7.setOnClickListener(this);

        e9 = findViewById(R.id.ef_9);
        e9.setOnClickListener(this);

        e10 = findViewById(R.id.ef_10);
        e10.setOnClickListener(this);

        e11 = findViewById(R.id.ef_11);
        e11.setOnClickListener(this);

        e12 = findViewById(R.id.ef_12);
        e12.setOnClickListener(this);

        e13 = findViewById(R.id.ef_13);
        e13.setOnClickListener(this);

        e14 = findViewById(R.id.ef_14);
        e14.setOnClickListener(this);

        e15 = findViewById(R.id.ef_15);
        e15.setOnClickListener(this);

        // Each thumbnail gets the same Effects call as its onClick case.
        Effects.applyEffectNone(original);
        Effects.applyEffect1(e1);
        Effects.applyEffect2(e2);
        Effects.applyEffect4(e4);
        Effects.applyEffect5(e5);
        Effects.applyEffect6(e6);
        Effects.applyEffect7(e7);
        Effects.applyEffect20(e9);
        Effects.applyEffect22(e10);
        Effects.applyEffect18(e11);
        Effects.applyEffect17(e12);
        Effects.applyEffect21(e13);
        Effects.applyEffect14(e14);
        Effects.applyEffect15(e15);

    }

    //OVERLAY SELECT
    private void setOverlay() {
        // The list is rebuilt each time the overlay tool runs, and its order is the position used
        // by both item listeners.
        overlay_model = new ArrayList<>();
        overlay_model.add(new Overlay_model(R.drawable.none, R.drawable.trans));
        overlay_model.add(new Overlay_model(R.drawable.oh_1, R.drawable.ob_1));
        overlay_model.add(new Overlay_model(R.drawable.oh_2, R.drawable.ob_2));
        overlay_model.add(new Overlay_model(R.drawable.oh_3, R.drawable.ob_3));
        overlay_model.add(new Overlay_model(R.drawable.oh_4, R.drawable.ob_4));
        overlay_model.add(new Overlay_model(R.drawable.oh_5, R.drawable.ob_5));
        overlay_model.add(new Overlay_model(R.drawable.oh_6, R.drawable.ob_6));
        overlay_model.add(new Overlay_model(R.drawable.oh_7, R.drawable.ob_7));
        overlay_model.add(new Overlay_model(R.drawable.oh_8, R.drawable.ob_8));
        overlay_model.add(new Overlay_model(R.drawable.oh_9, R.drawable.ob_9));
        overlay_model.add(new Overlay_model(R.drawable.oh_10, R.drawable.ob_10));
        overlay_model.add(new Overlay_model(R.drawable.oh_11, R.drawable.ob_11));

        Over_Adapter overAdapter = new Over_Adapter(getApplicationContext(), overlay_model);
        overlaylist.setAdapter(overAdapter);

        // setOverlay is only called from the overlay case, which sets a new listener right after
        // it, so a tap reaches the replacement listener.
        overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                overlay1.setImageResource(overlay_model.get(position).getOver_frm());

                overlay1.setAlpha(0.15f);

            }
        });

    }

    //STICKER SELECT
    private void addStickerView() {
        // Refills stickerlist1. The position in the click listener indexes this list, so the
        // adapter and the lookup use the same order.
        setArraylistForSticker();

        stickerAdapter = new StickerAdapter(Edit_Activity.this, stickerlist1);
        stickerlist.setAdapter(stickerAdapter);


        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {

                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                // Every tap adds a new StickerView; earlier stickers stay on main_frame until
                // their delete action removes them.
                final StickerView stickerView = new StickerView(Edit_Activity.this);
                stickerId = stickerlist1.get(pos);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the view from both mViews and main_frame so the stacking list
                        // and the container stay in step.
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit mode from the previous sticker to the touched one.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // A sticker that is already last in mViews is left where it is. Otherwise
                        // it is moved to the end of the list and drawn above the others.
                        int position = mViews.indexOf(stickerView);
                        // Checks against the last index, so a sticker that is already on top is
                        // left as it is.
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                        stickerTemp.bringToFront();
                    }
                });
                // The sticker view fills main_frame, so it can draw and take touches anywhere in
                // the editing area.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                main_frame.addView(stickerView, lp);
                // Appended last, so a new sticker starts on top of the stacking order, and
                // setCurrentEdit clears edit mode on the previous one.
                mViews.add(stickerView);
                setCurrentEdit(stickerView);

            }
        });


    }

    /**
     * Clears edit mode on the current sticker. Each tool calls it before changing panels, and the
     * save path calls it before capture; before any sticker exists it does nothing.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    private void setArraylistForSticker() {

        // The list order here sets which drawable each position in the sticker strip adds.
        stickerlist1 = new ArrayList<>();

        stickerlist1.add(R.drawable.st_1);
        stickerlist1.add(R.drawable.st_2);
        stickerlist1.add(R.drawable.st_3);
        stickerlist1.add(R.drawable.st_4);
        stickerlist1.add(R.drawable.st_5);
        stickerlist1.add(R.drawable.st_6);
        stickerlist1.add(R.drawable.st_7);
        stickerlist1.add(R.drawable.st_8);
        stickerlist1.add(R.drawable.st_9);
        stickerlist1.add(R.drawable.st_10);
        stickerlist1.add(R.drawable.st_11);
        stickerlist1.add(R.drawable.st_12);
        stickerlist1.add(R.drawable.st_13);
        stickerlist1.add(R.drawable.st_14);
        stickerlist1.add(R.drawable.st_15);
        stickerlist1.add(R.drawable.st_16);
        stickerlist1.add(R.drawable.st_17);
        stickerlist1.add(R.drawable.st_18);
        stickerlist1.add(R.drawable.st_19);
        stickerlist1.add(R.drawable.st_20);
        stickerlist1.add(R.drawable.st_21);
        stickerlist1.add(R.drawable.st_22);
        stickerlist1.add(R.drawable.st_23);
        stickerlist1.add(R.drawable.st_24);
        stickerlist1.add(R.drawable.st_25);
        stickerlist1.add(R.drawable.st_26);
        stickerlist1.add(R.drawable.st_27);
        stickerlist1.add(R.drawable.st_28);
        stickerlist1.add(R.drawable.st_29);
        stickerlist1.add(R.drawable.st_30);
        stickerlist1.add(R.drawable.st_36);
        stickerlist1.add(R.drawable.st_37);
        stickerlist1.add(R.drawable.st_38);
        stickerlist1.add(R.drawable.st_39);
        stickerlist1.add(R.drawable.st_40);
        stickerlist1.add(R.drawable.st_41);
        stickerlist1.add(R.drawable.st_42);
        stickerlist1.add(R.drawable.st_43);
        stickerlist1.add(R.drawable.st_44);
        stickerlist1.add(R.drawable.st_45);
        stickerlist1.add(R.drawable.st_46);
        stickerlist1.add(R.drawable.st_47);
        stickerlist1.add(R.drawable.st_48);
        stickerlist1.add(R.drawable.st_49);
        stickerlist1.add(R.drawable.st_50);
        stickerlist1.add(R.drawable.st_51);

    }

    /**
     * Turns off edit mode on the old current sticker, if there is one, and makes the given view
     * current and editable, so only one sticker is in edit mode at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Works like a picked sticker, except that the image is the bitmap Act_TextEffect left in
     * finalBitmapText. It runs after request 200 returns OK.
     */
    public void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(Act_TextEffect.finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size()) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_frame.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void create_Save_Image() {
        firstfb3 = true;
        // The capture is main_frame drawn to a bitmap and cropped to its non-transparent area. It
        // is kept in Glob.finalBitmap for later screens.
        Glob.finalBitmap = getbitmap(main_frame);
        if (saveImage(Glob.finalBitmap)) {
            // ShareActivity opens only after the file write succeeded.
            startActivity(new Intent(this, ShareActivity.class));
        } else {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Output goes to Glob.Edit_Folder_name under external storage. The mkdirs result is not
        // checked, so a folder that already exists is fine, and a failed create shows up later as
        // a write error.
        File storageDir = Environment.getExternalStorageDirectory();
        File myDir = new File(storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();

        // Named from the current time to the second. Two saves in the same second get the same
        // name, and the second write replaces the first file.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(myDir, name);
        String fileUri = "file://" + storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + name;
        Glob.shareuri = storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + name;
        Log.d("cache uri=", fileUri);

        // Any failure here, including a null bitmap from the crop, returns false, so the caller
        // shows an error instead of ShareActivity.
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent pixels in the capture are not kept as
            // transparent in the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so it appears in the device gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private Bitmap getbitmap(View v) {
        // The bitmap matches the view's current on-screen size; ARGB_8888 keeps the alpha the crop
        // step reads.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draws the whole view tree, so the frame, picture, overlay and every sticker are in the
        // capture.
        v.draw(c);
        return CropBitmapTransparency(b);
    }

    /**
     * Finds the bounding box of all pixels with alpha above zero and copies that box. For example,
     * in a 100x100 bitmap whose visible pixels span x 10 to 89 and y 20 to 79, the result is 80 by
     * 60.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {

        // Minimums start past the far edge and maximums at -1, so the first visible pixel sets
        // both. If no pixel is visible, max stays below min.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The alpha channel is the top byte of the ARGB colour int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255; //get alpha
                if (alpha > 0) {

                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        // A bitmap with no pixel above zero alpha gives null here.
        if ((maxX < minX) || (maxY < minY))
            return null;

        // The bounds are inclusive, hence the plus one: x from 10 to 89 is 80 columns.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 20 is the gallery pick started by the image button. Only a pick that comes
        // back raises the flags, so a cancelled one unlocks no tool. The decoded bitmap goes
        // into Glob.bitmap before Freecropactivity starts. BitmapFactory returns null for data it
        // cannot decode, and a missing file is ignored, so Freecropactivity still starts in both
        // cases.
        if (requestCode == 20 && resultCode == RESULT_OK && null != data) {
            uri = data.getData();
            galleryimage=true;
            flagimage=true;

            try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                Glob.bitmap = BitmapFactory.decodeStream(imageStream);

            } catch (IOException e) {
            }
            startActivity(new Intent(this, Freecropactivity.class));

        }

        else if(requestCode==105 && resultCode==RESULT_OK){
            // Shows whatever Glob.bitmap holds now that the eraser screen has returned.
            displayimage.setImageBitmap( Glob.bitmap);

        }else if (requestCode == 200 && resultCode == RESULT_OK) {
            addTextStickerView();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so the next bind of this screen hides the picture view. The home screen then
        // starts in a cleared task.
        galleryimage = false;
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    //interstial ad

    Handler handler = new Handler();
    /**
     * Shows the ad only while Background.firstfb1 is set; otherwise the delayed run does nothing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (Background.firstfb1) {
                showFBInterstitial();
            }
        }
    };

    private void loadFBInterstitialAd() {
        // A new ad object is created on every resume, using the placement id from the
        // fb_interstitial2 string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the flag is cleared, so later timed runs skip the ad; a new ad
                // is requested and any pending run is cancelled.
                Background.firstfb1 = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Shows only an ad that has finished loading; if it is not ready in time, this attempt is
        // skipped.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The ad attempt runs 4000 ms after resume, giving the load started just above that long
        // to finish.
        handler.postDelayed(runnable, 4000);

    }

    /** An attempt that has not run yet is dropped; the next resume schedules a new one. */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }


}
