/*
 * Lets the user compose a picked photo over a chosen frame picture and then change it with color
 * effects, a tinted overlay, an opacity slider, a mirror flip, image stickers and text stickers,
 * before rendering the result to a JPEG and opening the share screen. A picked photo passes
 * through Glob.bitmap: onActivityResult decodes it, starts a new instance of this activity and
 * finishes the old one, and bind() shows it while the static flag1 is true. The static
 * imagegallery, raised by that same pick, gates every tool except picking and flipping. All tool
 * buttons and effect thumbnails share one onClick, and the call* helpers hide the other tools'
 * panels before a tool toggles its own. Stickers are views added to main_frame and tracked in
 * mViews, with mCurrentView as the one in edit mode. Saving draws main_frame into a bitmap cropped
 * to its non-transparent bounds, and on each resume an interstitial ad is loaded and shown 4
 * seconds later while Frame.firstfb2 is set.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Frame_edit extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so it carries over to the instance started after a pick; true makes bind() show
     * Glob.bitmap, and onBackPressed sets it false so a later instance hides the photo.
     */
    public static boolean flag1 = true;
    /**
     * Static and set only in onActivityResult after a successful pick, so the restarted instance
     * sees it and unlocks the tools that check it.
     */
    public static boolean imagegallery = false;
    /**
     * Bottom pickers for frames and overlays; their adapters and click listeners are rebuilt each
     * time the matching tool is opened.
     */
    HorizontalListView framelist, overlaylist;
    HorizontalListView stickerlist;
    /**
     * Tool buttons; each one routes to onClick through the shared listener.
     */
    LinearLayout frame, effect, overlay, opacity1, sticker, text, save;
    /**
     * Thumbnails previewing the color effects; effectbindview binds them and tints each with the
     * effect its click applies to the photo.
     */
    ImageView original, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15;
    HorizontalScrollView effectlist;
    /**
     * Frame entries in the order the adapter shows them; the item listener indexes it by position,
     * so it must be the same list passed to the adapter.
     */
    ArrayList<Framemodel> framemodel;
    ArrayList<Overlay_model> overlay_model;
    /**
     * Panel shown and hidden by the overlay tool.
     */
    LinearLayout both;
    SeekBar overlay_seekbar;
    LinearLayout flip, image;
    /**
     * Canvas holding the frame, photo, overlay and every sticker; it is the view rendered on save
     * and the parent stickers are added to.
     */
    FrameLayout main_frame;
    FrameAdapter frameAdapter;
    private Uri selectedImage;
    /**
     * The sticker currently in edit mode; null until the first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in stacking order, with the topmost last; onTop moves a sticker to the end while
     * bringToFront moves its view, keeping the list and the view order in step.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private StickerAdapter stickerAdapter;
    private Integer stickerId;
    /**
     * True while the photo is unmirrored; each flip press mirrors it or undoes the mirror and
     * inverts this.
     */
    private boolean flagForFlip = true;
    /**
     * displayimage is the user's photo, overlay1 the tint layer drawn over it, and background the
     * frame picture.
     */
    ImageView displayimage,overlay1,background;
    /**
     * Sticker drawable ids in adapter order; the item listener reads the tapped id by position.
     */
    ArrayList<Integer> stickerlist1;
    /**
     * Clears the edit border of the current sticker; the null check covers the time before any
     * sticker exists.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);
        }
    };
    private SeekBar seek_brightness;

    /**
     * The runnable is posted 4000 ms after each resume and removed in onPause and when the ad is
     * dismissed.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Frame.firstfb2 is a static of another class; dismissing the ad sets it false, so the
            // ad does not show again until something sets it back to true.
            if (Frame.firstfb2){
                showFBInterstitial();
            }

        }
    };
    /**
     * Replaced with a new instance on every resume by loadFBInterstitialAd.
     */
    private InterstitialAd interstitialAdFB;

    /**
     * bind() must run before effectbindview and the slider setup, because it fills the view fields
     * they use; main_frame in particular is first assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bind();
        effectbindview();

        seek_brightness = findViewById(R.id.seek_brightness);

        // The opacity slider stays hidden until the opacity tool toggles it.
        seek_brightness.setVisibility(View.GONE);
        seek_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps progress to alpha by dividing by 255; if the bar's max is 255, full right
                // is fully opaque, and progress 128 gives about 0.50.
                displayimage.setAlpha(((float) progress / 255));
                Log.e("alpha", "onProgressChanged: "+ displayimage.getAlpha());
                seek_brightness.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // A tap on the bare canvas ends sticker editing.
        main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch.removeBorder();
            }
        });
    }

    /**
     * Looks up the views, wires the tool buttons to onClick, and sets up the photo and the
     * starting frame picture.
     */
    private void bind() {


        displayimage = findViewById(R.id.displayimage);
        // flag1 decides whether the photo area shows the decoded pick from Glob.bitmap.
        if (flag1) {
            displayimage.setVisibility(View.VISIBLE);
            displayimage.setImageBitmap(Glob.bitmap);
        } else {
            displayimage.setVisibility(View.GONE);
        }
        // Touches on the photo are passed to MultiTouchListener.
        displayimage.setOnTouchListener(new MultiTouchListener());

        background = findViewById(R.id.background);
        // The frame starts as Glob.img, a static resource id; choosing from the frame list
        // replaces it.
        background.setImageResource(Glob.img);



        overlay1= findViewById(R.id.overlay1);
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

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        effectlist = findViewById(R.id.effectlist);
        both = findViewById(R.id.both);
        framelist = findViewById(R.id.framelist);
        stickerlist = findViewById(R.id.stickerlist);
        overlaylist = findViewById(R.id.overlaylist);

        main_frame = findViewById(R.id.main_frame);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);

        flip = findViewById(R.id.flip);
        flip.setOnClickListener(this);

        image = findViewById(R.id.image);
        image.setOnClickListener(this);

    }

    /**
     * One listener for every tool button and effect thumbnail, dispatched by view id.
     */
    @Override
    public void onClick(View v) {

        // Every tool except image and flip needs imagegallery set. That flag is raised only when
        // a pick comes back, so a cancelled pick leaves it as it was.
        switch (v.getId()) {

            case R.id.save:
                onTouch.removeBorder();
                if (imagegallery) {
                    onTouch.removeBorder();
                    create_Save_Image();
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            // Picking needs no gate, since a finished pick is what raises imagegallery; calltext
            // is called only to close every open panel first.
            case R.id.image:
                calltext();
                onTouch.removeBorder();
                openGallery();
                break;
            case R.id.frame:
                if (imagegallery) {
                    onTouch.removeBorder();
                    // callframe hides the other panels, then the frame list is toggled, and
                    // setframebackground rebuilds its entries and click listener on each press.
                    callframe();
                    if (framelist.getVisibility() == View.VISIBLE) {
                        framelist.setVisibility(View.GONE);
                    } else {
                        framelist.setVisibility(View.VISIBLE);
                    }
                    setframebackground();
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.flip:
                callflip();
                onTouch.removeBorder();
                // Toggles rotationY between 180, which mirrors the photo, and 360, which looks the
                // same as no rotation.
                if (flagForFlip) {
                    displayimage.setRotationY(180);
                    flagForFlip = false;
                } else {
                    displayimage.setRotationY(360);
                    flagForFlip = true;
                }
                break;
            case R.id.effect:
                if (imagegallery) {
                    onTouch.removeBorder();
                    calleffect();
                    if (effectlist.getVisibility() == View.VISIBLE) {
                        effectlist.setVisibility(View.GONE);
                    } else {
                        effectlist.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.overlay:
                if (imagegallery) {
                    onTouch.removeBorder();
                    calloverlay();
                    if (both.getVisibility() == View.VISIBLE) {
                        both.setVisibility(View.GONE);
                    } else {
                        both.setVisibility(View.VISIBLE);
                    }
                    // setOverlay builds the list and sets its item listener; the listener set
                    // below replaces that one, so a tapped overlay starts at alpha 0.35 rather
                    // than 0.15.
                    setOverlay();

                    // On the first press no bar listener is attached yet, so overlay1 keeps its
                    // alpha; on later presses the listener from the previous press is still set
                    // and applies 30 / 250 = 0.12.
                    overlay_seekbar.setProgress(30);
                    overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            // Divides by 250; progress 125 gives alpha 0.5.
                            overlay1.setAlpha((float) i / 250);

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position i indexes the overlay_model list that setOverlay just gave
                            // the adapter.
                            overlay1.setImageResource(overlay_model.get(i).getOver_frm());
                            overlay1.setAlpha(0.35f);
                        }
                    });
                }
                else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.opacity:
                if (imagegallery) {
                    onTouch.removeBorder();
                    callopacity();
                    if (seek_brightness.getVisibility() == View.VISIBLE) {
                        seek_brightness.setVisibility(View.GONE);
                    } else {
                        seek_brightness.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sticker:
                if (imagegallery) {
                    onTouch.removeBorder();
                    callsticker();
                    if (stickerlist.getVisibility() == View.VISIBLE) {
                        stickerlist.setVisibility(View.GONE);
                    } else {
                        stickerlist.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds the sticker adapter and its item listener each time the sticker
                    // tool is pressed.
                    addStickerView();
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.text:
                if (imagegallery) {
                    onTouch.removeBorder();
                    calltext();
                    // Request code 200 brings the result back to onActivityResult, which adds the
                    // text as a sticker when the result is RESULT_OK.
                    startActivityForResult(new Intent(Frame_edit.this, Act_TextEffect.class), 200);
                } else {
                    Toast.makeText(Frame_edit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;



            // Each effect id applies to the photo the same Effects method that effectbindview
            // applied to its thumbnail, so the preview matches the result; the ids are not
            // numbered like the methods.
            case R.id.original:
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

        }
    }

    /**
     * Each call* helper ends sticker editing and hides every tool panel except its own, so the
     * calling tool can then toggle just its own panel.
     */
    private void callframe() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    private void calleffect() {
        onTouch.removeBorder();
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    private void calloverlay() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }

    private void callsticker() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    private void callopacity() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    /**
     * Hides all five panels; the text and image buttons both use it.
     */
    private void calltext() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }

    /**
     * Also hides all five panels, because flipping has no panel of its own.
     */
    private void callflip() {
        onTouch.removeBorder();
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        framelist.setVisibility(View.GONE);
    }

    /**
     * Builds 18 frame entries, each a thumbnail drawable paired with a frame drawable, sets them
     * on the frame list and handles taps.
     */
    private void setframebackground() {

        framemodel = new ArrayList<>();

        framemodel.add(new Framemodel(R.drawable.sframe9, R.drawable.frame9));
        framemodel.add(new Framemodel(R.drawable.sframe10, R.drawable.frame10));
        framemodel.add(new Framemodel(R.drawable.sframe11, R.drawable.frame11));
        framemodel.add(new Framemodel(R.drawable.sframe12, R.drawable.frame12));
        framemodel.add(new Framemodel(R.drawable.sframe13, R.drawable.frame13));
        framemodel.add(new Framemodel(R.drawable.sframe14, R.drawable.frame14));
        framemodel.add(new Framemodel(R.drawable.sframe15, R.drawable.frame15));
        framemodel.add(new Framemodel(R.drawable.sframe16, R.drawable.frame16));
        framemodel.add(new Framemodel(R.drawable.sframe17, R.drawable.frame17));
        framemodel.add(new Framemodel(R.drawable.sframe18, R.drawable.frame18));
        framemodel.add(new Framemodel(R.drawable.sframe1, R.drawable.frame1));
        framemodel.add(new Framemodel(R.drawable.sframe2, R.drawable.frame2));
        framemodel.add(new Framemodel(R.drawable.sframe3, R.drawable.frame3));
        framemodel.add(new Framemodel(R.drawable.sframe4, R.drawable.frame4));
        framemodel.add(new Framemodel(R.drawable.sframe5, R.drawable.frame5));
        framemodel.add(new Framemodel(R.drawable.sframe6, R.drawable.frame6));
        framemodel.add(new Framemodel(R.drawable.sframe7, R.drawable.frame7));
        framemodel.add(new Framemodel(R.drawable.sframe8, R.drawable.frame8));

        frameAdapter = new FrameAdapter(this, framemodel);
        framelist.setAdapter(frameAdapter);
        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Resets the background of every child the list currently has to R.color.tran
                // before applying the tapped frame.
                for (int j = 0; j < adapterView.getChildCount(); j++) {
                    adapterView.getChildAt(j).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                // The tapped position indexes framemodel, and getFrame of that entry becomes the
                // frame picture.
                background.setImageResource(framemodel.get(i).getFrame());

            }
        });
    }

    /**
     * Binds the 14 effect thumbnails, the original plus 13 effects, to onClick, then tints each so
     * it previews its effect.
     */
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

    /**
     * Builds 12 overlay entries and sets them on the overlay list; the overlay tool then replaces
     * the item listener set here.
     */
    private void setOverlay() {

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
        overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                for (int j = 0; j < adapterView.getChildCount(); j++) {
                    adapterView.getChildAt(j).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                overlay1.setImageResource(overlay_model.get(i).getOver_frm());
                // Alpha set by this listener; it applies only until the overlay tool replaces the
                // listener.
                overlay1.setAlpha(0.15f);

            }
        });
    }

    /**
     * Each tap on a sticker thumbnail creates a new StickerView, adds it to main_frame and mViews,
     * and makes it the one being edited.
     */
    private void addStickerView() {
        setArraylistForSticker();
        stickerAdapter = new StickerAdapter(this, stickerlist1);
        stickerlist.setAdapter(stickerAdapter);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }

                // A new view is created per tap, so the same sticker can be added any number of
                // times.
                final StickerView stickerView = new StickerView(Frame_edit.this);
                stickerId = stickerlist1.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Deletion removes the sticker from both mViews and main_frame so the two
                        // stay in step.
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
                        // If the sticker is already last in mViews it is already on top, so
                        // nothing changes.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        // Moves the sticker to the end; with mViews [A, B, C], onTop(A) removes
                        // index 0 to give [B, C], then appends A to give [B, C, A].
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                        stickerTemp.bringToFront();
                    }
                });
                // The sticker view fills the whole canvas; where the sticker appears inside it is
                // up to StickerView.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                main_frame.addView(stickerView, params);

                mViews.add(stickerView);
                setCurrentEdit(stickerView);


            }
        });
    }

    /**
     * Fills stickerlist1 with 46 drawable ids: st_1 to st_30, then st_36 to st_51.
     */
    private void setArraylistForSticker() {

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
     * Turns off edit mode on the previous sticker, if any, before making the given one current, so
     * only one sticker shows the edit border.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Renders the canvas, keeps it in the static Glob.finalBitmap, writes it to storage, and opens
     * ShareActivity only if the write succeeded.
     */
    private void create_Save_Image() {
        // Sets a static flag of another class before leaving for the share screen.
        Edit_Activity.firstfb3 = true;
        Glob.finalBitmap = getbitmap(main_frame);
        if (saveImage(Glob.finalBitmap)) {
            startActivity(new Intent(Frame_edit.this, ShareActivity.class));
        } else {
            Toast.makeText(Frame_edit.this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a sticker made from the static Act_TextEffect.finalBitmapText once the text screen
     * returns RESULT_OK; it gets the same delete, edit and stacking handling as an image sticker.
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
                // Moves the text sticker to the end of mViews and to the front of the view stack.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size()) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        main_frame.addView(stickerView, params);

        mViews.add(stickerView);
        setCurrentEdit(stickerView);


    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the folder named by Glob.Edit_Folder_name
     * under external storage, then asks the media scanner to index it. Returns whether it did.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The target folder is created under external storage if needed; the write below fails if
        // it cannot be.
        File storageDir = Environment.getExternalStorageDirectory();
        File myDir = new File(storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();

        // Names the file from the current time down to the second, so two saves within the same
        // second get the same name and the later one replaces the earlier.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";

        File file = new File(myDir, name);
        String fileUri = "file://" + storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + name;
        Glob.shareuri = storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + name;
        Log.d("cache uri=", fileUri);
        // Any failure here, a null bitmap included, returns false, and the share screen does not
        // open.
        try {
            OutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, then crops it; a view
     * with zero width or height makes createBitmap throw.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        // Cropping returns null when every pixel is transparent, and saveImage then fails on that
        // null.
        return CropBitmapTransparency(bitmap);

    }

    /**
     * Scans every pixel and keeps the bounding box of those with alpha above zero, then copies
     * that box; opaque pixels only at (1,0) and (2,2) give minX 1, maxX 2, minY 0, maxY 2, so the
     * crop starts at (1,0) and is 2 wide and 3 tall.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Takes the top byte of the ARGB int; the shift keeps the sign, so the mask is
                // needed to get a value from 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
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
        // The bounds start inverted, minimums at the size and maximums at -1, so they stay
        // inverted only if no pixel had any alpha.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Opens the system picker with request code 20, the one onActivityResult treats as a gallery
     * result. The image button calls it.
     */
    public void openGallery() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pictureDirectoryPath = pictureDirectory.getPath();

        Uri data = Uri.parse(pictureDirectoryPath);
        galleryIntent.setDataAndType(data, "image/*");
        startActivityForResult(galleryIntent, 20);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked photo is decoded into Glob.bitmap, then this activity is started again so
        // bind() can show it, and this instance finishes. If decoding fails, Glob.bitmap is left
        // as it was.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // The picked content URI is read from the result intent.
            selectedImage = data.getData();
            flag1 = true;
            imagegallery = true;

            // try-with-resources closes the stream; decodeStream returns null for data it cannot
            // decode, and that null is stored too.
            try (InputStream imageStream = getContentResolver().openInputStream(selectedImage)) {
                Glob.bitmap = BitmapFactory.decodeStream(imageStream);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // A fresh instance reads the new Glob.bitmap and flags in bind(), and finishing this
            // one keeps a single editor on the back stack.
            startActivity(new Intent(Frame_edit.this, Frame_edit.class));
            finish();
        }

        else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Only a RESULT_OK return from the text screen adds a text sticker.
            addTextStickerView();
        }

    }
    /**
     * super finishes this activity, and flag1 is cleared so a later editor starts without the
     * previous photo.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        flag1 = false;
        // Goes to HomeActivity after leaving the editor.
        Intent intent = new Intent(Frame_edit.this, HomeActivity.class);
        // The flags add up, so the launcher starts alone in a cleared task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * Creates a new interstitial with the placement id from the fb_interstitial2 string resource
     * and starts loading it; only the dismissal callback does any work.
     */
    private void loadFBInterstitialAd(){
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the flag stops the runnable from showing the ad again, and the pending
                // runnable is removed as well.
                Frame.firstfb2 = false;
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
    /**
     * Shows the ad only if it has finished loading; otherwise nothing happens and there is no
     * retry until the next resume.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The ad has 4 seconds after resume to load, otherwise showFBInterstitial skips it.
        handler.postDelayed(runnable,4000);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // A show that has not run yet is dropped; the next resume schedules a new one.
        handler.removeCallbacks(runnable);
    }
}
