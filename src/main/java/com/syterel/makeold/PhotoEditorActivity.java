/*
 * Shows a photo taken from the static PicsArray.d and lets the user drag three markers over it:
 * left eye, right eye and chin. Each drag moves its marker by changing its margins. It then
 * snapshots the whole layout with the other two markers hidden and shows a 100 px crop around the
 * marker in a magnifier frame placed up and to the left of it. The marker positions live in static
 * fields. The age button passes all six values to the Aged screen and closes this one. Back builds
 * a dialog whose share button saves a JPEG snapshot into the app folder before sending it.
 */
package com.syterel.makeold;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Each marker gets its own anonymous touch listener in onCreate; the activity's own onTouch below
 * only consumes events.
 */
public class PhotoEditorActivity extends Activity implements View.OnTouchListener {
	/**
	 * Layout params of the three markers, read again from the views on every touch event before
	 * their margins are changed.
	 */
	RelativeLayout.LayoutParams layoutParams1,layoutParams2, layoutParams3;
	/**
	 * Layout params of the three magnifier frames; each touch listener reads its set before
	 * calling its drawImage method, which moves the frame with them.
	 */
	RelativeLayout.LayoutParams layoutParams1a,layoutParams2a, layoutParams3a;

	/**
	 * Marker positions in pixels, as margins in the markers' parent. onCreate replaces these
	 * defaults, and being static they are shared by every instance of this screen.
	 */
	static int x_cord1 = 50; static int y_cord1 = 50;
	static int x_cord2 = 100; static int y_cord2 = 50;
	static int x_cord3 = 75; static int y_cord3 = 125;
	/**
	 * Display size in pixels, filled in onCreate; it caps marker coordinates and bounds the
	 * magnifier crop.
	 */
	int windowwidth,windowheight;
	FrameLayout displayl,displayr,displayc;
	ImageView displaylimg,displayrimg,displaycimg,lefteyev;
	/**
	 * bmp keeps the latest magnifier snapshot; bmpshare keeps the snapshot written to disk for
	 * sharing.
	 */
	Bitmap bmp,bmpshare;
	private ProgressDialog m_ProgressDialog = null;
	ImageButton ad1,ad2,ad3,ad4,ad5,ad6,ad7,exitd,rated,shared;
	Dialog dialog;
	private Runnable viewOrders;
	String filename;
	/**
	 * Folder under the external storage root, resolved once when the class loads; onCreate creates
	 * it and saveandforward writes into it.
	 */
	private static File APP_FILE_PATH = 
            new File(Environment.getExternalStorageDirectory().getPath()+"/Woodcutter/");
    private File currentDir;
	
    /**
     * Sets the start positions around the screen centre, wires the marker drags and the age
     * button, and creates the output folder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoedit);
        ImageView selectedimage = findViewById(R.id.selectedimage);
        // The photo arrives through the static PicsArray.d, not through the intent.
        selectedimage.setImageDrawable(PicsArray.d);        
        windowwidth=getWindowManager().getDefaultDisplay().getWidth(); 
        windowheight=getWindowManager().getDefaultDisplay().getHeight(); 
        // Eyes start 50 px either side of the centre and 25 px above it, and the chin starts 25 px
        // below. On a 1080x1920 display: left eye (490, 935), right eye (590, 935), chin (540,
        // 985).
        x_cord1 = (windowwidth/2) - 50; y_cord1 = (windowheight/2) - 25;
        x_cord2 = (windowwidth/2) + 50; y_cord2 = (windowheight/2) - 25;
        x_cord3 = (windowwidth/2); y_cord3 = (windowheight/2) + 25;
		final LinearLayout lefteye = findViewById(R.id.lefteye);
        final LinearLayout righteye = findViewById(R.id.righteye);
        final LinearLayout chin = findViewById(R.id.chin);

        // The cast requires each marker's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        layoutParams1 = (RelativeLayout.LayoutParams) lefteye.getLayoutParams();
        layoutParams2 = (RelativeLayout.LayoutParams) righteye.getLayoutParams();
        layoutParams3 = (RelativeLayout.LayoutParams) chin.getLayoutParams();
        
        layoutParams1.leftMargin = x_cord1;
        layoutParams1.topMargin = y_cord1;
        lefteye.setLayoutParams(layoutParams1);
        layoutParams2.leftMargin = x_cord2;
        layoutParams2.topMargin = y_cord2;
        righteye.setLayoutParams(layoutParams2);
        layoutParams3.leftMargin = x_cord3;
        layoutParams3.topMargin = y_cord3;
        chin.setLayoutParams(layoutParams3);  
        
        displayl = findViewById(R.id.displayl);
        displayr = findViewById(R.id.displayr);
        displayc = findViewById(R.id.displayc);
        displaylimg = findViewById(R.id.displaylimg);
        displayrimg = findViewById(R.id.displayrimg);
        displaycimg = findViewById(R.id.displaycimg);
        lefteyev = findViewById(R.id.lefteyev);
        
        currentDir = new File("/sdcard/Woodcutter/");
        
        viewOrders=new Runnable(){
            public void run() {
           
           
            }
        };
        
        
        // The result is ignored. If the folder already exists or cannot be made, a later write
        // failure is caught in saveandforward.
        APP_FILE_PATH.mkdirs();   //CREATE THE DIR ON THE STORAGE.
         
        lefteye.setOnTouchListener(new View.OnTouchListener() {
			@Override
	        public boolean onTouch(View v, MotionEvent event) {
	             // layoutParams1a must be read here, because drawImage1 moves displayl with it.
	             layoutParams1 = (RelativeLayout.LayoutParams) lefteye.getLayoutParams();
	             layoutParams1a = (RelativeLayout.LayoutParams) displayl.getLayoutParams();
	             switch (event.getActionMasked()) {
	             // Lifting the finger hides all three magnifiers, whichever marker was dragged.
	             case MotionEvent.ACTION_UP:
	            	 displayl.setVisibility(FrameLayout.INVISIBLE);
	            	 displayr.setVisibility(FrameLayout.INVISIBLE);
	            	 displayc.setVisibility(FrameLayout.INVISIBLE);
	            	 break;
	             case MotionEvent.ACTION_MOVE:
	            	 // The finger's position in fulllayout, the marker's parent, becomes the new margins.
	            	 x_cord1 = (int) event.getX() + v.getLeft();
	            	 // Example: a marker with its left edge at 490 touched 12 px inside gives
	            	 // x_cord1 = 502.
	            	 y_cord1 = (int) event.getY() + v.getTop();
	            	 // Only the upper edge is clamped, so a drag past the left or top edge gives a
	            	 // negative margin.
	            	 if (x_cord1 > windowwidth) x_cord1 = windowwidth;
	            	 if (y_cord1 > windowheight) y_cord1 = windowheight;
	            	 layoutParams1.leftMargin = x_cord1;
	            	 layoutParams1.topMargin = y_cord1;
	            	 lefteye.setLayoutParams(layoutParams1);
	            	 drawImage1();
		            break;
	            }
	            return true;
	        }
	     });
	    
	    // Same drag handling as the left eye, but for the right-eye marker, its magnifier displayr
	    // and x_cord2/y_cord2.
	    righteye.setOnTouchListener(new View.OnTouchListener() {
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                     layoutParams2 = (RelativeLayout.LayoutParams) righteye.getLayoutParams();
                     layoutParams2a = (RelativeLayout.LayoutParams) displayr.getLayoutParams();
                     switch (event.getActionMasked()) {
                     case MotionEvent.ACTION_UP:
	                	 displayl.setVisibility(FrameLayout.INVISIBLE);
	                	 displayr.setVisibility(FrameLayout.INVISIBLE);
	                	 displayc.setVisibility(FrameLayout.INVISIBLE);
                   	 	break;
                     case MotionEvent.ACTION_MOVE:  
	                	 x_cord2 = (int) event.getX() + v.getLeft();
	                	 y_cord2 = (int) event.getY() + v.getTop();
	                	 if (x_cord2 > windowwidth) x_cord2=windowwidth;
	                	 if (y_cord2 > windowheight) y_cord2=windowheight;
	                	 layoutParams2.leftMargin = x_cord2;
	                	 layoutParams2.topMargin = y_cord2;
	                	 righteye.setLayoutParams(layoutParams2);
	                	 drawImage2();
                         break;
                    }
                    return true;
            }
     });
    
    	// Same drag handling again, for the chin marker, displayc and x_cord3/y_cord3.
    	chin.setOnTouchListener(new View.OnTouchListener() {
	    			@Override
	                public boolean onTouch(View v, MotionEvent event) {
	                         layoutParams3 = (RelativeLayout.LayoutParams) chin.getLayoutParams();
	                         layoutParams3a = (RelativeLayout.LayoutParams) displayc.getLayoutParams();
	                         switch (event.getActionMasked()) {
	                         case MotionEvent.ACTION_UP:
	                        	 displayl.setVisibility(FrameLayout.INVISIBLE);
			            		 displayr.setVisibility(FrameLayout.INVISIBLE);
			            		 displayc.setVisibility(FrameLayout.INVISIBLE);
		                    	 break;
	                     case MotionEvent.ACTION_MOVE:  
			                	 x_cord3 = (int) event.getX() + v.getLeft();
			                	 y_cord3 = (int) event.getY() + v.getTop();
			                	 if (x_cord3 > windowwidth) x_cord3=windowwidth;
			                	 if (y_cord3 > windowheight) y_cord3=windowheight;
			                	 layoutParams3.leftMargin = x_cord3;
			                	 layoutParams3.topMargin = y_cord3;
			                	 chin.setLayoutParams(layoutParams3);
			                	 drawImage3();
		                    	 break;
	                        }
	                        return true;
	                }
		    });
    	
        ImageButton age = findViewById(R.id.age);
        age.setOnClickListener(new View.OnClickListener() {
 			// The six coordinates go as int extras. finish() takes this screen off the back stack,
 			// so Back from Aged does not return here.
 			public void onClick(View view) {
 				Intent i = new Intent(PhotoEditorActivity.this, Aged.class);
	        	i.putExtra("x_cord1", x_cord1);
	        	i.putExtra("y_cord1", y_cord1);
	        	i.putExtra("x_cord2", x_cord2);
	        	i.putExtra("y_cord2", y_cord2);
	        	i.putExtra("x_cord3", x_cord3);
	        	i.putExtra("y_cord3", y_cord3);
	        	startActivity(i);
	        	finish();
 			}
        });  	
    }
    
    /**
     * Draws the view's current content into a new RGB_565 bitmap of its current size. No alpha is
     * kept, at 2 bytes per pixel. A view with zero width or height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
    
    /**
     * Consumes every event it receives; the markers do not use it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
         return true;
    }
    /**
     * Hides all magnifiers and the other two markers before the snapshot, so they do not show up
     * in the crop. It then restores the markers, makes displayl visible and crops around the left
     * eye.
     */
    public void drawImage1(){
    	try{
    		displayl.setVisibility(FrameLayout.INVISIBLE);
			displayr.setVisibility(FrameLayout.INVISIBLE);
			displayc.setVisibility(FrameLayout.INVISIBLE);
			LinearLayout righteye = findViewById(R.id.righteye);
			righteye.setVisibility(LinearLayout.INVISIBLE);
			LinearLayout chin = findViewById(R.id.chin); 
			chin.setVisibility(LinearLayout.INVISIBLE);
			View view = findViewById(R.id.fulllayout);
			bmp=loadBitmapFromView(view);
			righteye.setVisibility(LinearLayout.VISIBLE);
			chin.setVisibility(LinearLayout.VISIBLE);
			displayl.setVisibility(FrameLayout.VISIBLE);
			displayr.setVisibility(FrameLayout.INVISIBLE);
    		displayc.setVisibility(FrameLayout.INVISIBLE);
    		// Crops only when the marker is more than 30 px from the top and left and at least 70
    		// px from the right and bottom, so the square fits. Otherwise the magnifier stays
    		// visible with its previous image and position.
    		if ((windowwidth-x_cord1)>=70&&(windowheight-y_cord1)>=70&&x_cord1>30&&y_cord1>30){
				// Example: marker at (200, 300) crops the square from (170, 270) to (270, 370). If
				// the snapshot is smaller than the window there, createBitmap throws and the catch
				// below logs it.
				Bitmap resizedBitmap = Bitmap.createBitmap(bmp, x_cord1-30,y_cord1-30 , 100, 100); 
			    displaylimg.setImageBitmap(resizedBitmap);
			    displayl.setVisibility(FrameLayout.VISIBLE);
				displayr.setVisibility(FrameLayout.INVISIBLE);
				displayc.setVisibility(FrameLayout.INVISIBLE);
				// The frame sits 130 px up and left of the marker, which is 100 px beyond the
				// crop's top-left corner. Marker (200, 300) puts the frame at (70, 170).
				layoutParams1a.leftMargin = x_cord1-130;
			    layoutParams1a.topMargin = y_cord1-130;
			    displayl.setLayoutParams(layoutParams1a);
    		}
			}catch (Exception e) {
					Log.e("Exception", "Exception"+e);
			}
    	}
    /**
     * Mirror of drawImage1 for the right eye: it hides the left eye and chin for the snapshot and
     * crops around x_cord2/y_cord2 into displayrimg.
     */
    public void drawImage2(){
    	try{
    		displayl.setVisibility(FrameLayout.INVISIBLE);
			displayr.setVisibility(FrameLayout.INVISIBLE);
			displayc.setVisibility(FrameLayout.INVISIBLE);
			LinearLayout lefteye = findViewById(R.id.lefteye);
			lefteye.setVisibility(LinearLayout.INVISIBLE);
			LinearLayout chin = findViewById(R.id.chin); 
			chin.setVisibility(LinearLayout.INVISIBLE);
			View view = findViewById(R.id.fulllayout);
			bmp=loadBitmapFromView(view);
			lefteye.setVisibility(LinearLayout.VISIBLE);
			chin.setVisibility(LinearLayout.VISIBLE);
			displayl.setVisibility(FrameLayout.INVISIBLE);
			displayr.setVisibility(FrameLayout.VISIBLE);
    		displayc.setVisibility(FrameLayout.INVISIBLE);
    		// Same crop bounds as drawImage1: the marker must be over 30 px from the top and left
    		// edges and at least 70 px from the right and bottom.
    		if ((windowwidth-x_cord2)>=70&&(windowheight-y_cord2)>=70&&x_cord2>30&&y_cord2>30){
				Bitmap resizedBitmap = Bitmap.createBitmap(bmp, x_cord2-30,y_cord2-30, 100, 100); 
				displayrimg.setImageBitmap(resizedBitmap);
			    displayl.setVisibility(FrameLayout.INVISIBLE);
				displayr.setVisibility(FrameLayout.VISIBLE);
				displayc.setVisibility(FrameLayout.INVISIBLE);
				layoutParams2a.leftMargin = x_cord2-130;
			    layoutParams2a.topMargin = y_cord2-130;
			    displayr.setLayoutParams(layoutParams2a);
    		}
			}catch (Exception e) {
					Log.e("Exception", "Exception"+e);
			}
    	}
    
    /**
     * Mirror of drawImage1 for the chin: it hides both eyes for the snapshot and crops around
     * x_cord3/y_cord3 into displaycimg.
     */
    public void drawImage3(){
    	try{
    		displayl.setVisibility(FrameLayout.INVISIBLE);
			displayr.setVisibility(FrameLayout.INVISIBLE);
			displayc.setVisibility(FrameLayout.INVISIBLE);
			LinearLayout lefteye = findViewById(R.id.lefteye);
			lefteye.setVisibility(LinearLayout.INVISIBLE);
			LinearLayout righteye = findViewById(R.id.righteye);
			righteye.setVisibility(LinearLayout.INVISIBLE);
			View view = findViewById(R.id.fulllayout);
			bmp=loadBitmapFromView(view);
			lefteye.setVisibility(LinearLayout.VISIBLE);
			righteye.setVisibility(LinearLayout.VISIBLE);
			displayl.setVisibility(FrameLayout.INVISIBLE);
			displayr.setVisibility(FrameLayout.INVISIBLE);
    		displayc.setVisibility(FrameLayout.VISIBLE);
    		// Example: chin at (540, 985) on 1080x1920 passes all four tests and crops from (510,
    		// 955).
    		if ((windowwidth-x_cord3)>=70&&(windowheight-y_cord3)>=70&&x_cord3>30&&y_cord3>30){
				Bitmap resizedBitmap = Bitmap.createBitmap(bmp, x_cord3-30,y_cord3-30, 100, 100); 
				displaycimg.setImageBitmap(resizedBitmap);
			    displayl.setVisibility(FrameLayout.INVISIBLE);
				displayr.setVisibility(FrameLayout.INVISIBLE);
				displayc.setVisibility(FrameLayout.VISIBLE);
				// Chin at (540, 985) places displayc at (410, 855).
				layoutParams3a.leftMargin = x_cord3-130;
			    layoutParams3a.topMargin = y_cord3-130;
			    displayc.setLayoutParams(layoutParams3a);
    		}
			}catch (Exception e) {
					Log.e("Exception", "Exception"+e);
			}
    	}

    /**
     * Detaches drawables and empties the view tree under fulllayout; System.gc() is only a request
     * to the runtime.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unbindDrawables(findViewById(R.id.fulllayout));
        System.gc();
    }
    /**
     * Recursion clears each background's callback, visits every child, and only then removes the
     * children. Removing them first would leave nothing for the loop to reach.
     */
    private void unbindDrawables(View view) {
    	if (view.getBackground() != null) {
    		view.getBackground().setCallback(null);
    	}
    	if (view instanceof ViewGroup) {
    		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
    		unbindDrawables(((ViewGroup) view).getChildAt(i));
    		}
    		((ViewGroup) view).removeAllViews();
    	}
    }
    
    /**
     * Only delegates to the default behaviour, which closes the screen.
     */
    @Override
    public void onBackPressed() 
	{
		super.onBackPressed();
	}
    /**
     * Each Back press builds a fresh dialog and shows it. The key is consumed, so it does not
     * also close this screen; other keys go on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	dialogFunction();
        	dialog.show();
        	return true;
        }
    return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Builds a new dialog on every call. moreapp must run after setContentView and before the
     * listeners are set, because it looks the buttons up inside this content.
     */
    public void dialogFunction(){
		dialog = new Dialog(this, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// A transparent window background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_activity1);
		moreapp();
          // Cancelling the dialog, for example with Back while it is open, closes the whole
          // screen.
          dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
        	@Override
            public void onCancel(DialogInterface dialog) {
        		finish();
            }
          });
       
          ad1.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View v) {
      			// Each store button opens its page with ACTION_VIEW; with no app to handle it,
      			// startActivity throws ActivityNotFoundException.
      			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.woodcutter"));
      			startActivity(rate);
      		}
          });
          ad2.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.makeupme"));
        			startActivity(rate);
        		}
            });
          ad3.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.sai"));
        			startActivity(rate);
        		}
            });
          ad4.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View v) {
      			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
      			startActivity(rate);
      		}
          });
          
          ad5.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.tracker"));
        			startActivity(rate);
        		}
            });
          ad6.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.folderlocker"));
        			startActivity(rate);
        		}
            });
          ad7.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.recp"));
        			startActivity(rate);
        		}
            });
          rated.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View v) {
      			Intent rate= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.makeold"));
      			startActivity(rate);
      		}
          });
          shared.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View view) {
        			Intent share = new Intent(Intent.ACTION_SEND);
        			share.setType("image/jpg"); 
        			// Snapshots fulllayout with the markers as they are now; the dialog is its own
        			// window, so it is not in the picture.
        			View v1 = findViewById(R.id.fulllayout);
                	bmpshare=loadBitmapFromView(v1);
        			// Uses the filename that saveandforward just set; nothing is shared when the
        			// file could not be written.
        			if (!saveandforward()) return;
        			Uri uri = Uri.fromFile(new File(APP_FILE_PATH, (filename)+".jpg"));
        			share.putExtra(Intent.EXTRA_STREAM, uri);
        			share.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
        			share.putExtra(android.content.Intent.EXTRA_SUBJECT, "See This Cool Android App");
        			share.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,\n I found this really cool app on android market. A really Awesome app to enjoy with making old face photo apps. Download this app for free at: https://play.google.com/store/apps/details?id=com.example.makeold");
        			// The system chooser lets the user pick the target app on every share.
        			startActivity(Intent.createChooser(share, "Share Via"));
        		}
            });
          exitd.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View view) {
      			// dismiss() does not fire the cancel listener, so this closes only the dialog and
      			// the screen stays open.
      			dialog.dismiss();
      		}
          });
	}
    /**
     * Fills the button fields from the dialog's content; an id missing from dialog_activity1
     * leaves its field null.
     */
    void moreapp(){
         ad1 = dialog.findViewById(R.id.ad1);
         ad2 = dialog.findViewById(R.id.ad2);
         ad3 = dialog.findViewById(R.id.ad3);
         ad4 = dialog.findViewById(R.id.ad4);
         ad5 = dialog.findViewById(R.id.ad5);
         ad6 = dialog.findViewById(R.id.ad6);
         ad7 = dialog.findViewById(R.id.ad7);
         rated = dialog.findViewById(R.id.ratebtn);
         shared = dialog.findViewById(R.id.sharebtn);
         exitd = dialog.findViewById(R.id.exitbtn);
     }
    
    /**
     * Writes bmpshare into the app folder under a timestamp name. A failure is printed, told in a
     * toast and returns false.
     */
    boolean saveandforward(){
		try{
        	 Calendar cal = Calendar.getInstance();
        	 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        	 // The name has 14 digits down to the second, so two saves within the same second
        	 // write the same file.
        	 filename=sdf.format(cal.getTime());
	    	 // Try-with-resources closes the stream even when compress or flush throws, and the
	    	 // outer catch then reports the failure.
	    	 try (FileOutputStream out = new FileOutputStream(new File(APP_FILE_PATH, (filename)+".jpg"))) {
	    	 // JPEG at quality 90 out of 100.
	    	 bmpshare.compress(Bitmap.CompressFormat.JPEG, 90, out);
	    	 out.flush();
	    	 }
	    	 return true;
	 	}  catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
