/*
 * Shows the chosen photo with aging pictures laid over a face found at three points passed in the
 * launching intent, and lets the user change, drag, save, share or set the result as wallpaper.
 * onCreate reads the points and derives an overlay width from the horizontal span of the first
 * two. It places three fixed overlays and four switchable overlay layouts relative to the first
 * point. The option buttons advance static counters that checkForOpt1 to checkForOpt4 turn into a
 * scaled picture, and touch listeners drag those layouts. Save, wallpaper and share capture
 * agedLayout into bmp with loadBitmapFromView; save and share then write it through
 * saveandforward, which sets filename before share reads it.
 */
package com.syterel.makeold;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every listener below is an inner class that reads and writes these instance fields on the UI
 * thread; only savingDelay runs on a worker thread, and it hands the dismiss back to the UI
 * thread.
 */
public class Aged extends Activity implements OnTouchListener{
	/**
	 * Press counters for the four option buttons. Being static, they outlive this screen, so a new
	 * Aged screen in the same process resumes each cycle where the last one stopped.
	 */
	static int opt1=0,opt2=0,opt3=0,opt4=0;
	int windowwidth,windowheight;
	/**
	 * These defaults are overwritten in onCreate by the intent extras before any of them is used.
	 */
	int x_cord1=50;
	int y_cord1=50;
	int x_cord2=100;
	int y_cord2=50;
	int x_cord3=75;
	int y_cord3=125;
	/**
	 * op1 to op4 are the switchable overlay images, each inside its own layout op1lay to op4lay,
	 * which is the view that gets moved.
	 */
	ImageView op1,op2,op3,op4,ageimgcheek,ageimgeye,ageimgforehead;
	LinearLayout op1lay,op2lay,op3lay,op4lay;
	LayoutParams layoutParams3,layoutParamsop1lay,layoutParamsop2lay,layoutParamsop3lay,layoutParamsop4lay;
	int width, height;
	Dialog dialog;
	/**
	 * Name of the last saved JPEG without its extension, set by saveandforward.
	 */
	String filename;
	private File currentDir;
	ImageButton exitd,rated,shared,ad1,ad2,ad3,ad4,ad5,ad6,ad7;
	/**
	 * Last capture of agedLayout, shared by the save, wallpaper and share handlers.
	 */
	Bitmap bmp;
/**
 * Computed once at class load from the external storage root; onCreate creates the folder.
 */
private static File APP_FILE_PATH = new File( Environment.getExternalStorageDirectory().getPath() + "/MakeMeOld/");

	/**
	 * Bound to this activity, and kept in step with it by onResume, onPause and onBackPressed.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.aged);
		StartAppAd.showSlider(this);
		
		ImageView selectedimage = findViewById(R.id.selectedimagef);
		ageimgcheek = findViewById(R.id.ageimgcheek);
		ageimgeye = findViewById(R.id.ageimgeye);
		ageimgforehead = findViewById(R.id.ageimgforehead);
		
		selectedimage.setImageDrawable(PicsArray.d);
		

		
		// Get the face coordinates from the intent
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a missing x coordinate can give width 0,
		// which leaves all overlays unset and turns the option buttons into no-ops.
		x_cord1 = extras.getInt("x_cord1");
		y_cord1 = extras.getInt("y_cord1");
		
		x_cord2 = extras.getInt("x_cord2");
		y_cord2 = extras.getInt("y_cord2");
		
		x_cord3 = extras.getInt("x_cord3");
		y_cord3 = extras.getInt("y_cord3");
		
		// The display size in pixels is the bound used when clamping the face point and every
		// dragged position.
		windowwidth=this.getWindowManager().getDefaultDisplay().getWidth();
		windowheight=this.getWindowManager().getDefaultDisplay().getHeight();
		
		
		ImageButton save = findViewById(R.id.share1);
		ImageButton gotostart = findViewById(R.id.share2);
		ImageButton wallpaper = findViewById(R.id.share4);
		
		
		
		ImageButton option1 = findViewById(R.id.option1);
		ImageButton option2 = findViewById(R.id.option2);
		ImageButton option3 = findViewById(R.id.option3);
		ImageButton option4 = findViewById(R.id.option4);
		
		
		
		op1lay=findViewById(R.id.op1lay);
		op2lay=findViewById(R.id.op2lay);
		op3lay=findViewById(R.id.op3lay);
		op4lay=findViewById(R.id.op4lay);
		
		op1 = findViewById(R.id.op1);
		op2 = findViewById(R.id.op2);
		op3 = findViewById(R.id.op3);
		op4 = findViewById(R.id.op4);
		
		// The casts need each layout's parent to be a RelativeLayout; any other parent type throws
		// ClassCastException here.
		layoutParamsop1lay = (LayoutParams) op1lay.getLayoutParams();
		layoutParamsop2lay = (LayoutParams) op2lay.getLayoutParams();
		layoutParamsop3lay = (LayoutParams) op3lay.getLayoutParams();
		layoutParamsop4lay = (LayoutParams) op4lay.getLayoutParams();
		
		// Starting places before any option is chosen: op1lay and op4lay sit at the third point,
		// op2lay and op3lay at the first. checkForOpt1 to checkForOpt4 move them again on each
		// press.
		layoutParamsop1lay.leftMargin=x_cord3;
		layoutParamsop1lay.topMargin=y_cord3;
		op1lay.setLayoutParams(layoutParamsop1lay);
		
		layoutParamsop2lay.leftMargin=x_cord1;
		layoutParamsop2lay.topMargin=y_cord1;
		op2lay.setLayoutParams(layoutParamsop2lay);
		
		layoutParamsop3lay.leftMargin=x_cord1;
		layoutParamsop3lay.topMargin=y_cord1;
		op3lay.setLayoutParams(layoutParamsop3lay);
		
		layoutParamsop4lay.leftMargin=x_cord3;
		layoutParamsop4lay.topMargin=y_cord3;
		op4lay.setLayoutParams(layoutParamsop4lay);
		
	
		
	    currentDir = new File("/sdcard/MakeMeOld/");
	    // Created before any click can start the worker thread that runs it.
	    savingDelay = new Runnable(){
				public void run() {
					waitThenDismissProgress();
		}
	};

		// Creates the save folder if it is missing, so that saveandforward can open a file inside
		// it.
		APP_FILE_PATH.mkdirs();
		
		          
			
		// Twice the gap between the first two points, for example x_cord1 50 and x_cord2 100 give
		// 100. Every overlay is scaled to this width.
		width=x_cord2 - x_cord1;
		width=width*2;
		
		
		height=y_cord3 - y_cord1;
		height=height*2;
		
		
		/****cheek**/
		
		
	try {
		
		// With a width of zero or less no picture could be scaled, so the three fixed overlays
		// keep whatever the layout gave them.
		if(width>0){
			Bitmap originalage1 = BitmapFactory.decodeResource(getResources(),R.drawable.age1);
	        Bitmap resizedage1 = getResizedBitmapwidth(originalage1, width);
			ageimgcheek.setImageBitmap(resizedage1);
		    LayoutParams layoutParams1 = (LayoutParams) ageimgcheek.getLayoutParams();
		    // The clamp rewrites x_cord1 and y_cord1 themselves, so the later placements and
		    // checkForOpt1 to checkForOpt4 all use the clamped point. The repeats below find
		    // values that are already clamped.
		    if(x_cord1>windowwidth)
		    {
		    	x_cord1=windowwidth;
		    	}
		    if(y_cord1>windowheight)
		    {
		    	y_cord1=windowheight;
		    	}
		    // Left is shifted by a sixth of the width and the cheek sits a quarter width lower.
		    // With x_cord1 50, y_cord1 50 and width 100, integer division gives left 34 and top
		    // 75.
		    layoutParams1.leftMargin=x_cord1-width/6;
		    layoutParams1.topMargin=y_cord1+width/4;
		    ageimgcheek.setLayoutParams(layoutParams1);
		    
			
			
		    	// The eye overlay shares the cheek's left edge and sits at the point's own height,
		    	// so in the same example it has left 34 and top 50.
		    	Bitmap originalage3 = BitmapFactory.decodeResource(getResources(),R.drawable.age3);
		        Bitmap resizedage3 = getResizedBitmapwidth(originalage3, width);

				ageimgeye.setImageBitmap(resizedage3);
				 layoutParams3 = (LayoutParams) ageimgeye.getLayoutParams();
				 if(x_cord1>windowwidth)
				    {
				    	x_cord1=windowwidth;
				    	}
				    if(y_cord1>windowheight)
				    {
				    	y_cord1=windowheight;
				    	}
				    layoutParams3.leftMargin=x_cord1-width/6;
				    layoutParams3.topMargin=y_cord1;
				 ageimgeye.setLayoutParams(layoutParams3);
		    
		    /***forehead**/
			Bitmap originalage2 = BitmapFactory.decodeResource(getResources(),R.drawable.age2);
	        Bitmap resizedage2 = getResizedBitmapwidth(originalage2, width);

			ageimgforehead.setImageBitmap(resizedage2);
		    LayoutParams layoutParams2 = (LayoutParams) ageimgforehead.getLayoutParams();
		    if(x_cord1>windowwidth)
		    {
		    	x_cord1=windowwidth;
		    	}
		    if(y_cord1>windowheight)
		    {
		    	y_cord1=windowheight;
		    	}
		    layoutParams2.leftMargin=x_cord1-width/6;
		    layoutParams2.topMargin=y_cord1-width/2;
		    ageimgforehead.setLayoutParams(layoutParams2);
		    
		    
			
		}
		
	
	} 
	
	catch (Exception e) {
		// A failure while decoding or placing is only logged, and onCreate goes on to attach every
		// listener below.
		Log.e("Exception", "Exception"+e);
		
	} 
		
		
	    
		/************save****************/
		
		
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try{
					
					// The buttons and options are hidden only while the capture is drawn, so they
					// do not appear in the saved picture, and then they are shown again.
					findViewById(R.id.buttonLayout).setVisibility(View.INVISIBLE);
					findViewById(R.id.option).setVisibility(View.INVISIBLE);
					View v = findViewById(R.id.agedLayout);
					
					 bmp=loadBitmapFromView(v);
					 findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
					 findViewById(R.id.option).setVisibility(View.VISIBLE);
					 
					 // When the file cannot be written, saveandforward has already shown an error
					 // toast, and no progress dialog or worker thread is started.
					 if(!saveandforward()) return;
				
	         /** Thread code **/
				
					Thread thread =  new Thread(null, savingDelay, "MagentoBackground");
	                thread.start();
	                // dismissProgress closes m_ProgressDialog after the worker's 3 s sleep, and this
	                // assignment runs right after the thread starts, so the sleep keeps the
	                // dismiss after it. The JPEG is already written by saveandforward above, so
	                // this dialog appears only after saving has finished.
	                m_ProgressDialog = ProgressDialog.show(Aged.this,    
	                    "Please wait...", "Saving...", true);
			}
				catch(Exception e)
				{
					e.printStackTrace();
				}
		
}

			
		});
		
		
		
		gotostart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				 findViewById(R.id.buttonLayout).setVisibility(View.INVISIBLE);
				 findViewById(R.id.option).setVisibility(View.INVISIBLE);
						View v = findViewById(R.id.agedLayout);
						
						 // The capture is taken with the controls hidden, just as the save handler
						 // does.
						 bmp=loadBitmapFromView(v);
						
						 findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
						 findViewById(R.id.option).setVisibility(View.VISIBLE);
				 
				 
						// Shows the loaded ad and then starts loading the next one.
						startAppAd.showAd(); 
						startAppAd.loadAd();
						
						Intent intent = new Intent(Aged.this,PhotoEditorActivity.class);
						startActivity(intent);
						// Finishing removes this screen, so going back from PhotoEditorActivity
						// does not return here.
						finish();
			}
		});
		
		wallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startAppAd.showAd(); 
				startAppAd.loadAd();
				findViewById(R.id.buttonLayout).setVisibility(View.INVISIBLE);
				findViewById(R.id.option).setVisibility(View.INVISIBLE);
				View v = findViewById(R.id.agedLayout);
				
				 bmp=loadBitmapFromView(v);
				 findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
				 findViewById(R.id.option).setVisibility(View.VISIBLE);
				 try {
					
					 WallpaperManager wm = WallpaperManager.getInstance(Aged.this);
					 // setBitmap declares IOException; its failure is reported by the toast in the
					 // catch.
					 wm.setBitmap(bmp);
					 Toast.makeText(getApplicationContext(),"Wallpaper set successfully",Toast.LENGTH_SHORT).show();
				        
				    } catch (IOException e) {
				    	Toast.makeText(getApplicationContext(),"Sorry! An error occurred.",Toast.LENGTH_SHORT).show();
				    }
				
			}
		});
		
		
	
	
	/*****cheek*******/
		
		option1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// As in onCreate, a width of zero or less leaves the option pictures unset.
				if(width<=0) return;
				// The counter goes up before the check, so the first press gives 1 and shows the
				// first picture.
				opt1++;
				
				checkForOpt1();
				
		       	     
	              
			}
		});
		
		/*****Eye*******/
		
		 option2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(width<=0) return;
				opt2++;
				
				checkForOpt2();
				
		       	               
			}
		});
		
				 /*****forehead*******/
		
		 option3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(width<=0) return;
				opt3++;
				
				checkForOpt3();
			}
		});
		
		option4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(width<=0) return;
				opt4++;
				checkForOpt4();
			}
		});
		 
		
		
		// The other three touch listeners below do the same for op2lay, op3lay and op4lay.
		op1.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				 layoutParamsop1lay = (LayoutParams) op1lay.getLayoutParams();
				
				
				// Dragging puts the layout's top-left corner at the finger's position in agedLayout,
				// clamped to the window size.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					
					try{
						// event.getX is relative to the touched image. Adding the image's left
						// inside op1lay and op1lay's left inside its parent gives the finger in
						// the parent's coordinates: a touch at 10 in an image at 0, inside a
						// layout at 200, gives 210.
						int x_corda = (int) event.getX() + v.getLeft() + op1lay.getLeft();
						  int y_corda = (int) event.getY() + v.getTop() + op1lay.getTop();
						  
						  if(x_corda>windowwidth)
						    {
							  x_corda=windowwidth;
						    	}
						    if(y_corda>windowheight)
						    {
						    	y_corda=windowheight;
						    	}
					 // A move is applied only if the view still fits to the right and below. With
					 // a window width of 720 and an image 100 wide, x 600 leaves 120 and is
					 // applied, while x 650 leaves 70 and is ignored. A value clamped to 720
					 // leaves 0, so positions past the edge are ignored too.
					 if(windowwidth-x_corda>v.getWidth() && windowheight-y_corda>v.getHeight())
					  {
					  layoutParamsop1lay.leftMargin = x_corda;
					  layoutParamsop1lay.topMargin = y_corda;
					  op1lay.setLayoutParams(layoutParamsop1lay);
					  }
					break;
					}
					catch (Exception e) {
						// After an exception control falls through to the ACTION_UP case, whose
						// break ends the switch.
						Log.e("Exception", "Exception"+e);
					}
					
				case MotionEvent.ACTION_UP:
					
					break;
				}
				// Returning true for every event, including ACTION_DOWN, keeps the following
				// ACTION_MOVE events coming to this listener.
				return true;
				    
			}
		});
		
		// Same drag rule as op1, applied to op2lay.
		op2.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				 layoutParamsop2lay = (LayoutParams) op2lay.getLayoutParams();
				
				
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					try{
					 
						int x_cordb = (int) event.getX() + v.getLeft() + op2lay.getLeft();
						  int y_cordb = (int) event.getY() + v.getTop() + op2lay.getTop();
						  
						  if(x_cordb>windowwidth)
						    {
							  x_cordb=windowwidth;
						    	}
						    if(y_cordb>windowheight)
						    {
						    	y_cordb=windowheight;
						    	}
						  
					 if(windowwidth-x_cordb>v.getWidth() && windowheight-y_cordb>v.getHeight())
					  {
					  layoutParamsop2lay.leftMargin = x_cordb;
					  layoutParamsop2lay.topMargin = y_cordb;
					  op2lay.setLayoutParams(layoutParamsop2lay);
					  }
					break;
					}
					catch (Exception e) {
						Log.e("Exception", "Exception"+e);
					}
				case MotionEvent.ACTION_UP:
					
					break;
				}
				return true;
				    
			}
		});
		
		// Same drag rule as op1, applied to op3lay.
		op3.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				 layoutParamsop3lay = (LayoutParams) op3lay.getLayoutParams();
				
				
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					try{
					 
						int x_cordc = (int) event.getX() + v.getLeft() + op3lay.getLeft();
						  int y_cordc = (int) event.getY() + v.getTop() + op3lay.getTop();
						  
						  if(x_cordc>windowwidth)
						    {
							  x_cordc=windowwidth;
						    	}
						    if(y_cordc>windowheight)
						    {
						    	y_cordc=windowheight;
						    	}
						  
					 if(windowwidth-x_cordc>v.getWidth() && windowheight-y_cordc>v.getHeight())
					  {
					  layoutParamsop3lay.leftMargin = x_cordc;
					  layoutParamsop3lay.topMargin = y_cordc;
					  op3lay.setLayoutParams(layoutParamsop3lay);
					  }
					break;
					}
					catch (Exception e) {
						Log.e("Exception", "Exception"+e);
					}
				case MotionEvent.ACTION_UP:
					
					break;
				}
				return true;
				    
			}
		});
		
		// Same drag rule as op1, applied to op4lay.
		op4.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				 layoutParamsop4lay = (LayoutParams) op4lay.getLayoutParams();
				
				
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					try{
					 
						int x_cordd = (int) event.getX() + v.getLeft() + op4lay.getLeft();
						  int y_cordd = (int) event.getY() + v.getTop() + op4lay.getTop();
						  
						  if(x_cordd>windowwidth)
						    {
							  x_cordd=windowwidth;
						    	}
						    if(y_cordd>windowheight)
						    {
						    	y_cordd=windowheight;
						    	}
						  
					 if(windowwidth-x_cordd>v.getWidth() && windowheight-y_cordd>v.getHeight())
					  {
					  layoutParamsop4lay.leftMargin = x_cordd;
					  layoutParamsop4lay.topMargin = y_cordd;
					  op4lay.setLayoutParams(layoutParamsop4lay);
					  }
					break;
					}
					catch (Exception e) {
						Log.e("Exception", "Exception"+e);
					}
				case MotionEvent.ACTION_UP:
					
					break;
				}
				return true;
				    
			}
		});
	}
	private Runnable savingDelay;	 
		/******resize width**/
	private Bitmap getResizedBitmapwidth(Bitmap bm, int newWidth) {
	    // The target height keeps the source's aspect ratio. A 400 by 200 source with newWidth 100
	    // gives aspect 2.0 and height 50, so both scale factors are 0.25 and the result is 100 by
	    // 50.
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float aspect = (float)width/(float)height;
	   float scaleWidth = newWidth;
	   float scaleHeight = scaleWidth / aspect;
	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth / width, scaleHeight / height);

	    // "RECREATE" THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(
	        bm, 0, 0, width, height, matrix, true);
	    // The source is recycled here, so callers must not use the bitmap they passed in after
	    // this call. Each caller decodes a fresh one.
	    bm.recycle();
	    return resizedBitmap;
	}
	 public static Bitmap loadBitmapFromView(View v) {
         // The bitmap takes the view's current laid-out size. RGB_565 has no alpha channel, so the
         // capture is opaque, at 16 bits per pixel.
         Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
         Canvas c = new Canvas(b);
         v.draw(c);
         return b;
}
	 
	 
	 /**
	  * Writes bmp as a quality-90 JPEG into APP_FILE_PATH, named by the current time to the
	  * second, so two saves in the same second write the same file. It also sets filename, which
	  * the share button reads right after this call. A failure is printed, told in a toast and
	  * returns false.
	  */
	 boolean saveandforward()
		{
		  try {
			  Calendar cal = Calendar.getInstance();
			  SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			  filename=sdf.format(cal.getTime());
			  // try-with-resources closes the stream even if compress or flush throws; the outer
			  // catch then reports the failure.
			  try (FileOutputStream out = new FileOutputStream(new File(APP_FILE_PATH,filename+".jpg"))) {
		         bmp.compress(CompressFormat.JPEG, 90, out);
		            out.flush();
			  }
			  return true;
		  } catch (Exception e) {
			  e.printStackTrace();
			  Toast.makeText(getApplicationContext(),"Sorry! An error occurred.",Toast.LENGTH_SHORT).show();
		  }
		  return false;
		}
	 /**
	  * Set on the UI thread by the save handler and dismissed through dismissProgress, so the
	  * field always holds the dialog from the latest save.
	  */
	 private ProgressDialog m_ProgressDialog = null; 
	    private Runnable dismissProgress = new Runnable() {

	        public void run() {
	        	
	        	
	        	
	            // Closes whatever dialog the field holds when this runs.
	            m_ProgressDialog.dismiss();
	          

	            
	        }
	    };
	    
		 
		 
	    /**
	     * Runs on the worker thread. It only waits 3 s and then posts dismissProgress, so the
	     * dismiss happens on the UI thread.
	     */
	    private void waitThenDismissProgress(){   
	        try{
	           Thread.sleep(3000);
	        } catch (Exception e) { 
	          Log.e("BACKGROUND_PROC", e.getMessage());
	        }
	        // Posting to the UI thread is needed because dialogs may only be dismissed from that
	        // thread.
	        runOnUiThread(dismissProgress);
	    }
	    /**********cheek**********/	
		public void checkForOpt1()
		{
			// Places the cheek option under the point: x_cord1 50, y_cord1 50 and width 100 give
			// left 34 and top 50 + 50 + 2 = 102.
			layoutParamsop1lay = (LayoutParams) op1lay.getLayoutParams();
	    	layoutParamsop1lay.leftMargin=x_cord1-width/6;
	    	layoutParamsop1lay.topMargin=y_cord1+width/2+2;
	    	op1lay.setLayoutParams(layoutParamsop1lay);
			
			// The callers increment opt1 before this runs, so it reaches 1 to 5 in turn. The fifth
			// picture resets the counter to 0, and the next press starts again at the first
			// picture.
			if(opt1<1)
			{	op1.setVisibility(View.INVISIBLE);}
			if(opt1==1)
			{
				Bitmap originalop1 = BitmapFactory.decodeResource(getResources(),R.drawable.op1a);
		        Bitmap resizedop1 = getResizedBitmapwidth(originalop1, width);

				op1.setImageBitmap(resizedop1);
				op1.setVisibility(View.VISIBLE);
				
			}
			if(opt1==2)
			{
				Bitmap originalop1 = BitmapFactory.decodeResource(getResources(),R.drawable.op1b);
		        Bitmap resizedop1 = getResizedBitmapwidth(originalop1, width);
				op1.setImageBitmap(resizedop1);
				op1.setVisibility(View.VISIBLE);
				
			}
		if(opt1==3)
			{
				
				Bitmap originalop1 = BitmapFactory.decodeResource(getResources(),R.drawable.op1c);
		        Bitmap resizedop1 = getResizedBitmapwidth(originalop1, width);
				op1.setImageBitmap(resizedop1);
				op1.setVisibility(View.VISIBLE);
				
			}
			if(opt1==4)
			{
				Bitmap originalop1 = BitmapFactory.decodeResource(getResources(),R.drawable.op1d);
		        Bitmap resizedop1 = getResizedBitmapwidth(originalop1, width);
				op1.setImageBitmap(resizedop1);
				op1.setVisibility(View.VISIBLE);
				
			}
			if(opt1==5)
			{
				Bitmap originalop1 = BitmapFactory.decodeResource(getResources(),R.drawable.op1e);
		        Bitmap resizedop1 = getResizedBitmapwidth(originalop1, width);
				op1.setImageBitmap(resizedop1);
				op1.setVisibility(View.VISIBLE);
				
				opt1=0;
			} 
		}
		
		/**
		 * The second option sits a seventh of the width above the point: with y_cord1 50 and width
		 * 100, the top is 50 - 14 = 36. Its counter cycles through five pictures like opt1.
		 */
		public void checkForOpt2()
		{
			layoutParamsop2lay = (LayoutParams) op2lay.getLayoutParams();
	    	layoutParamsop2lay.leftMargin=x_cord1-width/6;
	    	layoutParamsop2lay.topMargin=y_cord1-width/7;
	    	op2lay.setLayoutParams(layoutParamsop2lay);
			
			if(opt2<1)
			{	op2.setVisibility(View.INVISIBLE);}
			if(opt2==1)
			{
				Bitmap originalop2 = BitmapFactory.decodeResource(getResources(),R.drawable.op2a);
		        Bitmap resizedop2 = getResizedBitmapwidth(originalop2, width);

				op2.setImageBitmap(resizedop2);
				op2.setVisibility(View.VISIBLE);
				
			}
			if(opt2==2)
			{
				Bitmap originalop2 = BitmapFactory.decodeResource(getResources(),R.drawable.op2b);
		        Bitmap resizedop2 = getResizedBitmapwidth(originalop2, width);
				op2.setImageBitmap(resizedop2);
				op2.setVisibility(View.VISIBLE);
				
			}
		if(opt2==3)
			{
				
				Bitmap originalop2 = BitmapFactory.decodeResource(getResources(),R.drawable.op2c);
		        Bitmap resizedop2 = getResizedBitmapwidth(originalop2, width);
				op2.setImageBitmap(resizedop2);
				op2.setVisibility(View.VISIBLE);
				
			}
			if(opt2==4)
			{
				Bitmap originalop2 = BitmapFactory.decodeResource(getResources(),R.drawable.op2d);
		        Bitmap resizedop2 = getResizedBitmapwidth(originalop2, width);
				op2.setImageBitmap(resizedop2);
				op2.setVisibility(View.VISIBLE);
				
			}
			if(opt2==5)
			{
				Bitmap originalop2 = BitmapFactory.decodeResource(getResources(),R.drawable.op2e);
		        Bitmap resizedop2 = getResizedBitmapwidth(originalop2, width);
				op2.setImageBitmap(resizedop2);
				op2.setVisibility(View.VISIBLE);
				
				opt2=0;
			} 
		}
		
		
		/**
		 * The third option sits an eighth of the width above the point, giving top 38 in the same
		 * example. Its counter runs to 6 before resetting, so its cycle is six presses long.
		 */
		public void checkForOpt3()
		{
			layoutParamsop3lay = (LayoutParams) op3lay.getLayoutParams();
	    	layoutParamsop3lay.leftMargin=x_cord1-width/6;
	    	layoutParamsop3lay.topMargin=y_cord1-width/8;
	    	op3lay.setLayoutParams(layoutParamsop3lay);
			
			if(opt3<1)
			{	op3.setVisibility(View.INVISIBLE);}
			if(opt3==1)
			{
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3a);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);

				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				
			}
			if(opt3==2)
			{
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3b);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);
				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				
			}
		if(opt3==3)
			{
				
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3c);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);
				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				
			}
			if(opt3==4)
			{
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3d);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);
				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				
			}
			if(opt3==5)
			{
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3e);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);
				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				
				
			}
			if(opt3==6)
			{
				Bitmap originalop3 = BitmapFactory.decodeResource(getResources(),R.drawable.op3b);
		        Bitmap resizedop3 = getResizedBitmapwidth(originalop3, width);
				op3.setImageBitmap(resizedop3);
				op3.setVisibility(View.VISIBLE);
				

				opt3=0;
			}
		}
		
		
       /**
        * The fourth option sits a third of the width below the point, giving top 83 in the same
        * example. It cycles through six different pictures before resetting.
        */
       public void checkForOpt4()
		
	{
			layoutParamsop4lay = (LayoutParams) op4lay.getLayoutParams();
			
	    	layoutParamsop4lay.leftMargin=x_cord1-width/6;
	    	layoutParamsop4lay.topMargin=y_cord1+width/3;
	    	op4lay.setLayoutParams(layoutParamsop4lay);
			
    
			if(opt4<1)
			{	op4.setVisibility(View.INVISIBLE);}
			if(opt4==1)
			{
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4a);
		        Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
		
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
		
				
			}
			if(opt4==2)
			{
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4b);
				Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
				
			}
		if(opt4==3)
			{
				
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4c);
				Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
				
			}
			if(opt4==4)
			{
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4d);
				Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
				
			}
			if(opt4==5)
			{
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4e);
				Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
				
				
			}
			if(opt4==6)
			{
				Bitmap originalop4 = BitmapFactory.decodeResource(getResources(),R.drawable.op4f);
				Bitmap resizedop4 = getResizedBitmapwidth(originalop4, width);
				op4.setImageBitmap(resizedop4);
				op4.setVisibility(View.VISIBLE);
				

				opt4=0;
			}
		}
	
		

	

	

	/**
	 * The activity's own listener method reports every event as handled.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        
	             // A fresh dialog is built on each back press, so its buttons and listeners belong
	             // to the dialog being shown. The key is consumed, so it does not also close this screen.
	             if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	 dialogFunction();
	            	 dialog.show();
	            	 return true;
	            	 
	      
	        }
	        return super.onKeyDown(keyCode, event);
	    }


	  
	    /**
	     * Builds a new exit dialog each time it is called, with no title, a transparent window
	     * background and the dialog_activity1 layout. It then binds that dialog's buttons through
	     * moreapp and attaches their listeners.
	     */
	    public void dialogFunction() {
	   	 dialog = new Dialog(this,R.style.PauseDialog);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
	                android.graphics.Color.TRANSPARENT));
	        dialog.setContentView(R.layout.dialog_activity1);
	        
	        // Must run after setContentView, because the button lookups search the dialog's
	        // content. The listeners below would then fail on null fields if the order were
	        // reversed.
	        moreapp();
	        // Cancelling the dialog, for example with back while it is showing, closes this screen
	        // too. The exit button only dismisses it, which does not call this listener, so the
	        // user stays here.
	        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	            	Aged.this.finish();
	          }
	      });
	        
	        
	       
	        // ad1 to ad7 and the rate button each open a fixed store page with ACTION_VIEW,
	        // handled by whichever app resolves the link.
	        ad1.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View arg0) {
	    			
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.multiwindow"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        ad2.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.folderlocker"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        
	        ad3.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.tracker"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        ad4.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.launcher"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        ad5.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.sai"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        ad6.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.makeupme"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        ad7.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.recp"));
	    	        startActivity(rate);			
	    		}
	    	});
	        
	        rated.setOnClickListener(new View.OnClickListener() {

	    		public void onClick(View v) {
	    			Intent rate = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/details?id=com.example.makeold"));
	    	        startActivity(rate);			
	    		}
	    	});
	      
	        	
	        
	        // Shares a freshly written JPEG of agedLayout, with a subject and text, through the
	        // system chooser.
	        shared.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpg");
					// Unlike the save handler, this does not hide buttonLayout and option before
					// capturing.
					View v1 = findViewById(R.id.agedLayout);
					bmp=loadBitmapFromView(v1);
					// This call must come before the URI is built, since it sets the filename the
					// URI points at. Nothing is shared when the file could not be written.
					if(!saveandforward()) return;
					Uri uri = Uri.fromFile(new File(APP_FILE_PATH,filename+".jpg"));
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
					share.putExtra(Intent.EXTRA_SUBJECT, "See This Cool Android App");
					share.putExtra(Intent.EXTRA_TEXT,
							"Hi,\n I found this really cool app on android market. A really Awesome app to enjoy with making old face photo apps. Download this app for free at: https://play.google.com/store/apps/details?id=com.example.makeold");
					startActivity(Intent.createChooser(share, "Share Via"));
					
				}
			});

	        // Closes only the dialog and leaves this screen open.
	        exitd.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					dialog.dismiss();
					
					
				}
			});
	        
	        
	    }

	    /**
	     * Looks up the exit dialog's buttons in the current dialog and stores them in fields, so
	     * dialogFunction can attach listeners to them.
	     */
	    void moreapp(){
	    		    	
	    ad1=dialog.findViewById(R.id.ad1);
	    ad2=dialog.findViewById(R.id.ad2);
	    ad3=dialog.findViewById(R.id.ad3);
	    ad4=dialog.findViewById(R.id.ad4);
	    ad5=dialog.findViewById(R.id.ad5);
	    ad6=dialog.findViewById(R.id.ad6);
	    ad7=dialog.findViewById(R.id.ad7);
	    rated=dialog.findViewById(R.id.ratebtn);
        shared=dialog.findViewById(R.id.sharebtn);
        exitd=dialog.findViewById(R.id.exitbtn);
	    
}
	    
	 @Override
	    public void onBackPressed() {
	        // The ad SDK is told about the back press before the default handling finishes the
	        // activity.
	        startAppAd.onBackPressed();
	        super.onBackPressed();
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Forwards the resume to the ad SDK after the activity's own resume.
	        startAppAd.onResume();
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        // Forwards the pause to the ad SDK after the activity's own pause.
	        startAppAd.onPause();
	    }
}
