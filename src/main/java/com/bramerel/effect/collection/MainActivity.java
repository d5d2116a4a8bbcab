/*
 * Serves as a photo-editing home screen: the camera, file picker, in-app gallery and preview tap
 * each yield an image Uri, which startFeather hands to the Aviary FeatherActivity editor along
 * with an output path and a session id. When the editor returns, onActivityResult rescans the
 * saved file, refreshes the preview and requests an AdMob interstitial. In high resolution mode,
 * HDAsyncTask also replays the session's recorded actions on the full-size source. A cancelled
 * edit deletes the session and the output file. mOutputFilePath and mSessionId are set before the
 * editor starts, read when it returns, and kept across recreation through onSaveInstanceState and
 * onCreate. Background MAsyncTask jobs report back through actionPre and actionPost, which
 * dispatch on the task type.
 */
package com.bramerel.effect.collection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.common.AviaryIntent;
import com.aviary.android.feather.common.utils.IOUtils;
import com.aviary.android.feather.common.utils.SDKUtils;
import com.aviary.android.feather.common.utils.StringUtils;
import com.aviary.android.feather.common.utils.SystemUtils;
import com.aviary.android.feather.headless.AviaryExecutionException;
import com.aviary.android.feather.headless.AviaryInitializationException;
import com.aviary.android.feather.headless.filters.NativeFilterProxy;
import com.aviary.android.feather.headless.moa.MoaHD;
import com.aviary.android.feather.headless.utils.MegaPixels;
import com.aviary.android.feather.library.providers.FeatherContentProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.effect.collection.dialog.ExitDialog;
import com.bramerel.effect.collection.models.ComicBook;
import com.bramerel.effect.collection.models.ImageInfo;
import com.bramerel.effect.collection.tasks.CheckActiveCameraFunctionTask;
import com.bramerel.effect.collection.tasks.GetAppForAdsTask;
import com.bramerel.effect.collection.tasks.GetFirstImageTask;
import com.bramerel.effect.collection.tasks.MAsyncTask;
import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;
import com.bramerel.effect.collection.utils.TestToast;
import com.bramerel.effect.collection.utils.Utils;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import it.sephiroth.android.library.media.ExifInterfaceExtended;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

public class MainActivity extends MActivity implements View.OnClickListener, MAsyncTask.OnPreExecuteDelegate, MAsyncTask.OnPostExecuteDelegate{
	
	/**
	 * Request code for the editor. It must differ from PICK_FROM_CAMERA (11), YOUR_PHOTO_REQUEST
	 * (13) and PICK_FROM_FILE (99), because onActivityResult tells results apart only by this
	 * code.
	 */
	private static final int ACTION_REQUEST_FEATHER = 100;
	private static final String API_SECRET = "XXXXX";
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int EXTERNAL_STORAGE_UNAVAILABLE = 1;
	public static final String LOG_TAG = "photo-launcher";
	private static final int PICK_FROM_FILE = 99;
	
	private LinearLayout btnCapture, btnPhoto, btnSettings, btnGallery;
	private ImageView ivFirstPhoto;
	private ImageView ivAds;
	
	private GetFirstImageTask mGetFirstImageTask;
	private GetAppForAdsTask mGetAppForAdsTask;
	private CheckActiveCameraFunctionTask mCheckActiveCameraFunctionTask;
	

	/**
	 * Built with this during field initialisation, before onCreate has run.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitial;
	
	private ProgressBar mProgressBar;
	/**
	 * Shared with GetAppForAdsTask, which fills it. If it is still empty when that task finishes,
	 * actionPost fills it from the offline JSON and then gives it to the exit dialog.
	 */
	private Vector<ComicBook> vtAppAds = new Vector<ComicBook> ();
	private ExitDialog mExitDialog;
	
	private final int YOUR_PHOTO_REQUEST = 13;
	public static final int PICK_FROM_CAMERA = 11;
	/**
	 * Target file for the camera app, chosen before launch. It is saved under "capture-uri" so the
	 * PICK_FROM_CAMERA result can still find it after the activity is recreated.
	 */
	private Uri mImageCaptureUri;
	
	/**
	 * Screen size divided by 1.5, set in initControl. For example, a 1080x1920 screen gives
	 * 720x1280.
	 */
	int imageWidth;
	int imageHeight;
	private File mGalleryFolder;
	private String mApiKey;
	private String mSessionId;
	/**
	 * Uri of the current preview image, set in actionPost and read by showCurrentImageDetails.
	 */
	Uri mImageUri;
	/**
	 * Editor output path. Set in startFeather, consumed and cleared in onActivityResult.
	 */
	String mOutputFilePath;
	
	/**
	 * Ad callbacks arrive asynchronously and show an ad only while this is true. The lifecycle
	 * methods below flip it.
	 */
	private boolean appRunning = true;
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		Log.i( LOG_TAG, "onCreate" );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );
		// Restores the three values written in onSaveInstanceState, using the same keys.
		if( savedInstanceState != null ){
			mImageCaptureUri = savedInstanceState.getParcelable( "capture-uri" );
			mOutputFilePath = savedInstanceState.getString( "output-path" );
			mSessionId = savedInstanceState.getString( "session-id" );
		}
		MConfig.getOlalaPackageFirstTime(this);
		// initUI must run before initControl, because initControl attaches listeners to the views
		// initUI looks up.
		initUI();
		initControl();
		initAdMob();
		initStartApp();
		initGetAppForAdsTask();
	}
	/**
	 * Set up the AdMob interstitial
	 */
	private void initAdMob(){
		// Creating the interstitial does not request an ad. The first request happens in
		// loadAdmobInterstitialAds after the editor returns.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(MConfig.getAdMobID(this));

		AdListener listener = new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The listener shows the ad as soon as it loads, but only if the activity is still
				// in the foreground.
				if(appRunning){
					interstitial.show();
					new TestToast(MainActivity.this, "App is shown").show();
				}else{
					new TestToast(MainActivity.this, "App is destroyed").show();
				}
				Logger.e("CONCRETE", "onAdLoaded");
}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Logger.e("CONCRETE", "onAdFailedToLoad");
				new TestToast(MainActivity.this, "App is Failed").show();
				// A failed AdMob load falls back to loading and showing a StartApp ad.
				showStartApp();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Logger.e("CONCRETE", "onAdOpened");
				new TestToast(MainActivity.this, "App is Opened").show();
			}
			
		};
		interstitial.setAdListener(listener);
	}
	private void initStartApp() {
		// Put your DevId and AppId in strings.xml
		StartAppSDK.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id), true);
		// Loads a StartApp ad on every creation; onReceiveAd shows it if the activity is still
		// running.
		showStartApp();
	}
	private void showStartApp(){
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				if(appRunning){
					startAppAd.showAd();
				}else{
					new TestToast(MainActivity.this, "App is destroyed").show();
				}
				
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {

			}
		});
	}
	/**
	 * Init UI
	 */
	private void initUI(){
		btnCapture = (LinearLayout)findViewById(R.id.ll_capture_cell);
		btnPhoto = (LinearLayout)findViewById(R.id.ll_photo_cell);
		btnSettings = (LinearLayout)findViewById(R.id.ll_settings_cell);
		btnGallery = (LinearLayout)findViewById(R.id.ll_gallery_cell);
		ivFirstPhoto = (ImageView)findViewById(R.id.iv_yourphoto);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
		ivAds = (ImageView)findViewById(R.id.iv_ads);

	}
	/**
	 * Init Control
	 */
	private void initControl(){
		Utils.showRandomIconAds(this, ivAds);
		btnCapture.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
		btnGallery.setOnClickListener(this);
		ivFirstPhoto.setOnClickListener(this);
		registerForContextMenu(ivFirstPhoto);
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Integer truncation after dividing the pixel counts by 1.5.
		this.imageWidth = (int) (displayMetrics.widthPixels/1.5);
		this.imageHeight = (int) (displayMetrics.heightPixels/1.5);
		
		// builds a new folder where Feather will save the pictures
		mGalleryFolder = MConfig.createFolders();
		
		
		// initialize the CDS service
		final Intent intent = AviaryIntent.createCdsInitIntent( getBaseContext(), "XXXXX", null );
		// Starts the Aviary content service with this activity's base context.
		startService( intent );
		
		
		// read the api-key from the manifest
		new ApiKeyReader().execute();
		
		// check whether the camera function is active
		{
			// In Samsung store mode, the capture button stays hidden until
			// CheckActiveCameraFunctionTask reports the camera as active.
			if( MConfig.appMode == MConfig.AppMode.SAMSUNGSTORE && !MConfig.isCameraActived(this)){
				btnCapture.setVisibility(View.GONE);
				// Create check active camera function task
				initCheckActiveCameraFunctionTask();
			}
		}
	}
	/**
	 * Init Get first image task
	 */
	private void initGetFirstImageTask(){
		// Create get first image task
		mGetFirstImageTask = new GetFirstImageTask();
		// actionPre supplies the shared progress bar, and actionPost updates the preview with the
		// result.
		mGetFirstImageTask.setOnPreExecuteDelegate(MainActivity.this);
		mGetFirstImageTask.setOnPostExecuteDelegate(MainActivity.this);
		// Execute the get first image task
		mGetFirstImageTask.execute(new Context[]{});
	}
	/**
	 * Init get app ads
	 */
	private void initGetAppForAdsTask(){
		// An AsyncTask can run only once, so a finished task is replaced. A task that is still
		// pending or running is left alone rather than started twice.
		if(mGetAppForAdsTask==null || mGetAppForAdsTask.getStatus()==AsyncTask.Status.FINISHED){
			mGetAppForAdsTask = new GetAppForAdsTask(this, vtAppAds);
			mGetAppForAdsTask.setOnPreExecuteDelegate(MainActivity.this);
			mGetAppForAdsTask.setOnPostExecuteDelegate(MainActivity.this);
			mGetAppForAdsTask.execute(new Context[]{this});
		}
	}
	/**
	 * init Check Active Camera Function Task
	 */
	private void initCheckActiveCameraFunctionTask(){
		// The package name is passed to the task, and its progress bar is disabled so the check
		// runs silently.
		mCheckActiveCameraFunctionTask = new CheckActiveCameraFunctionTask(this.getPackageName());
		mCheckActiveCameraFunctionTask.setOnPreExecuteDelegate(this);
		mCheckActiveCameraFunctionTask.setOnPostExecuteDelegate(this);
		mCheckActiveCameraFunctionTask.setShowProgressBar(false);
		mCheckActiveCameraFunctionTask.execute(new Context[]{this});
	}
	@Override
	protected void onResume() {
		Log.i( LOG_TAG, "onResume" );
		super.onResume();
		new TestToast(this, "On resume").show();
		// Re-enables ad display that onPause and onStop turned off.
		appRunning = true;
		
		Intent intent = getIntent();
		
		if( intent != null ){
			handleIntent( getIntent() );
			// Replaces the handled intent with one that has no action, so the next resume does not
			// handle it again.
			setIntent( new Intent() );
		}
		// check the contents of the user gallery folder and
		// set the first image, if any, as the large preview image
		initGetFirstImageTask();
	}
	
	
	@Override
	protected void onPause() {
		new TestToast(this, "On pause").show();
		// Set before super.onPause so that ad callbacks arriving from now on skip showing.
		appRunning = false;
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	protected void onStop() {
		new TestToast(this, "On Stop").show();
		appRunning = false;
		super.onStop();
	}
	@Override
	public void finish() {
		appRunning = false;
		super.finish();
	}
	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo )
	{
		super.onCreateContextMenu( menu, v, menuInfo );
		menu.setHeaderTitle( "Menu" );
		// Added with order 0. onContextItemSelected switches on getOrder, so order 0 maps to
		// showCurrentImageDetails.
		menu.add( 0, 0, 0, "Details" );
	}
	
	@Override
	public boolean onContextItemSelected( MenuItem item )
	{
		boolean result = true;
		
		switch( item.getOrder() )
		{
			case 0:
				showCurrentImageDetails();
			break;
			
			
			default:
				result = super.onContextItemSelected( item );
			break;
		}
		
		return result;
	}
	
	/**
	 * Stores the key later hashed into the session id. A null key (none found in the manifest)
	 * leaves mApiKey null and shows an alert.
	 */
	private void setApiKey( String key )
	{
		Log.i( LOG_TAG, "api-key: " + key );
		mApiKey = key;
		
		if( key == null )
		{
			final String message = "API-KEY is missing. Did you forget to add the <meta-data android:name='com.aviary.android.feather.v1.API_KEY' android:value='your-api-key' /> inside the <application /> tag of your AndroidManifest.xml file?";
			
			new AlertDialog.Builder( this )
			.setTitle( "API-KEY Missing!" )
			.setMessage( message )
			.show();
		}
	}
	
	/**
	 * Used to retrieve the API-Key value from the manifest file.
	 */
	class ApiKeyReader extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground( Void... params )
		{
			return SDKUtils.getApiKey( getBaseContext() );
		}
		
		@Override
		protected void onPostExecute( String result )
		{
			super.onPostExecute( result );
			setApiKey( result );
		}
	}
	
	/**
	 * ACTION_SEND with a stream extra currently does nothing, and ACTION_VIEW only logs its data
	 * Uri.
	 */
	private void handleIntent( Intent intent )
	{
		final String action = intent.getAction();
		
		if( action != null )
		{
			if( Intent.ACTION_SEND.equals( action ) )
			{
				final Bundle extras = intent.getExtras();
				if( extras != null && extras.containsKey( Intent.EXTRA_STREAM ) )
				{
					// TODO: extract the uri
				}
			}
			else if( Intent.ACTION_VIEW.equals( action ) )
			{
				final Uri data = intent.getData();
				Log.d( LOG_TAG, "data: " + data );
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		// These keys must match the ones read back in onCreate.
		outState.putParcelable( "capture-uri", mImageCaptureUri );
		outState.putString( "output-path", mOutputFilePath );
		outState.putString( "session-id", mSessionId );
	}
	
	@Override
	protected void onDestroy()
	{
		Log.i( LOG_TAG, "onDestroy" );
		super.onDestroy();
		mOutputFilePath = null;
	}
	private void showCurrentImageDetails()
	{
		// Nothing happens until actionPost has loaded a preview image and set mImageUri.
		if( mImageUri != null )
		{
			ImageInfo info = null;
			
			try
			{
				// An IOException from reading the image aborts without opening ImageInfoActivity.
				info = new ImageInfo( this, mImageUri );
				if( info == null ) return;
			}
			catch( java.io.IOException e )
			{
				e.printStackTrace();
				return;
			}
			
			Intent newintent = new Intent( this, ImageInfoActivity.class );
			newintent.putExtra( "image-info", info );
			startActivity( newintent );
		}
	}
	
	/**
	 * Returns false when the path is null (new File throws NullPointerException, which is caught),
	 * when the file does not exist, or when the delete fails.
	 */
	private boolean deleteFileNoThrow( String filepath )
	{
		boolean result = false;
		File _file;
		
		try
		{
			_file = new File( filepath );
		}
		catch( NullPointerException e )
		{
			return result;
		}

		if( _file.exists() )
		{
			result = _file.delete();
		}
		
		return result;
	}
	
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.main_menu, menu );
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		final int id = item.getItemId();
		// Both menu items open a web page in a browser, then fall through to the default handling.
		if( id == R.id.view_documentation )
		{
			Intent intent = new Intent( Intent.ACTION_VIEW );
			intent.setData( Uri.parse( "http://www.aviary.com/android-documentation" ) );
			startActivity( intent );
		}
		else if( id == R.id.get_sdk )
		{
			Intent intent = new Intent( Intent.ACTION_VIEW );
			intent.setData( Uri.parse( "https://github.com/AviaryInc/Mobile-Feather-SDK-for-Android" ) );
			startActivity( intent );
		}
		return super.onOptionsItemSelected( item );
	}
	
	@Override
	protected Dialog onCreateDialog( int id )
	{
		Dialog dialog = null;
		
		switch( id )
		{
			// The only dialog id handled; any other id returns null.
			case EXTERNAL_STORAGE_UNAVAILABLE :
			{
				dialog = new AlertDialog.Builder( this )
						.setTitle( R.string.external_storage_na_title )
						.setMessage( R.string.external_storage_na_message )
						.create();
			}
		}
		return dialog;
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent imageReturnedIntent )
	{
		Uri selectedImage = null;

		// Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
		if ( resultCode == RESULT_OK ){
			switch (requestCode) {
			case ACTION_REQUEST_FEATHER: {

				// Defaults to true when the editor sends no "bitmap-changed" extra. A false value
				// only causes a warning to be logged.
				boolean changed = true;
				if( imageReturnedIntent != null ) {

					Bundle extra = imageReturnedIntent.getExtras();

					if( extra != null ) {
						changed = extra.getBoolean( "bitmap-changed" );
					}
				}

				if( !changed ) {
					Log.w( LOG_TAG, "User did not modify the image, but just clicked on 'Done' button" );
				}
				// Main process when result ok
				initGetFirstImageTask();
				// updateMedia and onSaveCompleted both need mOutputFilePath, so it is cleared only
				// after them.
				updateMedia(mOutputFilePath);
				// Replays the edit at full resolution from the stored session. onSaveCompleted
				// also clears mSessionId.
				if(MConfig.isHighResolutionMode(this)){
					// process the high resolution image
					this.onSaveCompleted(mOutputFilePath);
				}
				mOutputFilePath = null;
				// Load Admob
				loadAdmobInterstitialAds();

			} break;

			case YOUR_PHOTO_REQUEST: {
				// The gallery activity returns the chosen image as a string extra named "data".
				String strUri = imageReturnedIntent.getStringExtra("data");
				selectedImage = Uri.parse(strUri);
				startFeather(selectedImage);
				break;
			}
            case PICK_FROM_CAMERA:{
                // The camera result carries no useful data here; the Uri picked before launch is
                // edited instead.
                startFeather(mImageCaptureUri);
                break;
            }
			case PICK_FROM_FILE:
				// The picker returns a content Uri in getData, which is passed straight to the
				// editor.
				selectedImage = imageReturnedIntent.getData();
				startFeather(selectedImage);
				break;
            }

			
		}else if( resultCode == RESULT_CANCELED ){
			switch (requestCode) {
			case ACTION_REQUEST_FEATHER:
				
				// A cancelled edit removes the session record and any partly written output, so
				// nothing is left over.
				if( mSessionId != null ) {
					deleteSession( mSessionId );
				}
				
				if( mOutputFilePath != null ) {
					deleteFileNoThrow( mOutputFilePath );
					mOutputFilePath = null;
				}
				break;
			case PICK_FROM_FILE:
				break;
			}
		}
	}
	/**
	 * load Admob Interstitial Ads
	 */
	private void loadAdmobInterstitialAds(){
		// A ready ad is shown at once. Otherwise an ad is requested, and the listener's onAdLoaded
		// shows it when it arrives.
		if(interstitial!=null){
			if (interstitial.isLoaded()) {
				new TestToast(this, "App is Loaded").show();
			    interstitial.show();
			} else {
				new TestToast(this, "App is NOT Loaded").show();
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		}
		
	}
	
	/**
	 * Cleared whether or not processing started, so a later result cannot replay the same session.
	 */
	private void onSaveCompleted( String filepath )
	{
		if( mSessionId != null ){
			processHD( mSessionId, filepath );
		}
		mSessionId = null;
	}

	private void updateMedia( String filepath )
	{
		Log.i( LOG_TAG, "updateMedia: " + filepath );
		// Registers the file with the media store so other apps see it. No MIME types or callback
		// are given.
		MediaScannerConnection.scanFile( getApplicationContext(), new String[] { filepath }, null, null );
	}
	
	/**
	 * Picks a random image bigger than 90000 bytes from the external media store
	 */
	private Uri pickRandomImage()
	{
		Cursor c = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_data" },
				"_size>?", new String[] { "90000" }, null );
		Uri uri = null;
		
		if( c != null )
		{
			int total = c.getCount();
			// The index falls in 0..total-1. For example, with total 5 and a random value of 0.73
			// it gives 3. With total 0 it gives 0, and the total > 0 check leaves uri null.
			int position = (int) ( Math.random() * total );
			Log.d( LOG_TAG, "pickRandomImage. total images: " + total + ", position: " + position );
			if( total > 0 && c.moveToPosition( position ) )
			{
				String data = c.getString( c.getColumnIndex( "_data" ) );
				uri = Uri.parse( data );
				Log.d( LOG_TAG, uri.toString() );
			}
			c.close();
		}
		return uri;
	}
	
	private File getNextFileName()
	{
		if( mGalleryFolder != null && mGalleryFolder.exists() )
		{
			// Timestamped name, photo_<millis>.jpg, so two saves in different milliseconds never
			// collide.
			return new File( mGalleryFolder, "photo_" + System.currentTimeMillis() + ".jpg" );
		}
		else
		{
			return null;
		}
	}
	
	/** 
	 * Once the image is selected, just start the Aviary Feather intent for result
	 * 
	 * @param uri
	 */
	private void startFeather( Uri uri )
	{
		Log.d( LOG_TAG, "uri: " + uri );
		
		// Checks storage first, then the input Uri, then the output file. Each failure tells the
		// user and returns without starting the editor.
		if( !isExternalStorageAvilable() )
		{
			// external storage is not available, show an alert dialog
			showDialog( EXTERNAL_STORAGE_UNAVAILABLE );
			return;
		}
		
		if( uri == null )
		{
			// selected image was not valid. Probably the Uri was not a local file path
			Toast.makeText( this, 
					"Something wrong! Path of image not found. Please choose other photo.",Toast.LENGTH_LONG ).show();
			return;
		}
		
		File newFile = getNextFileName();
		if( newFile == null )
		{
			// unable to create a new File. Not sure why
			new AlertDialog.Builder( this )
				.setTitle( android.R.string.dialog_alert_title )
				.setMessage( "Failed to create a new File" )
				.show();
			
			return;
		}
		
		// Stored before launch because onActivityResult and onSaveInstanceState read it after the
		// editor returns.
		mOutputFilePath = newFile.getAbsolutePath();

		// Create a new Intent from within the Feather class for our toolbox.
		Intent newIntent = new Intent( this, FeatherActivity.class );
		
		// Image url on the filesystem
		newIntent.setData( uri );
		
		newIntent.putExtra( "extra-api-key-secret", API_SECRET );
		
		// Customize the output format. By default it's JPEG
		newIntent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.parse( "file://" + mOutputFilePath ) );
		newIntent.putExtra( "output-format", Bitmap.CompressFormat.JPEG.name() );
		newIntent.putExtra( "output-quality", 90 );
		
		newIntent.putExtra( "white-label", true );
		
		// Modify the image max size with our own value.
		// The default one is calculated based on the device density
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		// The longer screen side divided by 1.2. For example, 1080x1920 gives 1920 / 1.2 = 1600.
		int max_size = Math.max( metrics.widthPixels, metrics.heightPixels );
		max_size = (int) ( (float) max_size / 1.2f );
		newIntent.putExtra( "max-image-size", max_size );
		
		// Generate a session-id from the current time and the api-key
		mSessionId = StringUtils.getSha256( System.currentTimeMillis() + mApiKey );
		
		Log.d( LOG_TAG, "session: " + mSessionId + ", size: " + mSessionId.length() );
		// pass the session-id to the Intent
		newIntent.putExtra( "output-hires-session-id", mSessionId );

		// if set to "true" the image will be saved even if 
		// the user didn't apply any modification to the original one
		newIntent.putExtra( "save-on-no-changes", true );

		// The result comes back to onActivityResult under ACTION_REQUEST_FEATHER.
		startActivityForResult( newIntent, ACTION_REQUEST_FEATHER );
	}
	
	/**
	 * True only when external storage is mounted read-write. MEDIA_MOUNTED_READ_ONLY returns
	 * false.
	 */
	private boolean isExternalStorageAvilable()
	{
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals( state );
	}
	
	/**
	 * Looks up the session and its recorded actions in the editor's content provider, then hands
	 * them to HDAsyncTask with a freshly created destination file. If any lookup fails, it deletes
	 * that file and shows a toast.
	 */
	private void processHD( String session_name, String filepath ){
		Log.i( LOG_TAG, "processHD: " + session_name );
		
		File dst = getNextFileName();
		
		try{
			// createNewFile returns false if the file already exists, and that also aborts the
			// run.
			if( dst == null || !dst.createNewFile() ){
				Log.e( LOG_TAG, "Failed to create a new file" );
				return;
			}
		}
		catch( IOException e ){
			Log.e( LOG_TAG, e.getMessage() );
			Toast.makeText( this, e.getLocalizedMessage(), Toast.LENGTH_SHORT ).show();
			return;
		}
		
		Cursor cursor;
		Uri uri;
		String error = null;
		FeatherContentProvider.SessionsDbColumns.Session session = null;
		
		// select the session with the session-id passed from the activity
		uri = FeatherContentProvider.SessionsDbColumns.getContentUri( this, session_name );
		cursor = getContentResolver().query( uri, null, null, null, null );
		
		if( cursor != null ) {
			// Session.Create reads the session row; the cursor is closed right after.
			session = FeatherContentProvider.SessionsDbColumns.Session.Create( cursor );
			cursor.close();
		}
		
		if( session != null ) {
			
			Log.d( LOG_TAG, "session.id: " + session.id );
			Log.d( LOG_TAG, "session.name: " + session.session );
			Log.d( LOG_TAG, "session.ctime: " + session.ctime );
			Log.d( LOG_TAG, "session.file_name: " + session.file_name );
			
			uri = FeatherContentProvider.ActionsDbColumns.getContentUri( this, session.session );
			cursor = getContentResolver().query( uri, null, null, null, null );
			
			if( cursor != null ) {
				
				// Ownership of the actions cursor passes to the task, which closes it in
				// doInBackground.
				HDAsyncTask task = new HDAsyncTask( Uri.parse( session.file_name ), dst.getAbsolutePath(), session_name, filepath );
				task.execute( cursor );
				
			} else {
				error = "Failed to retrieve the list of actions!";
			}
		} else {
			error = "Failed to retrieve the session informations";
		}
		
		if( error != null ){
			// The destination was created empty above, so it is removed when no task will fill it.
			deleteFileNoThrow( dst.getAbsolutePath() );
			Toast.makeText( this, error, Toast.LENGTH_LONG ).show();
		}
	}
	
	/**
	 * HiRes AsyncTask
	 * This Async does the following steps:
	 * - load the image into a MoaHD instance
	 * - execute one action at a time reading from the database
	 * - writes the result
	 * 
	 */
	private class HDAsyncTask extends AsyncTask<Cursor, Integer, String>{
		Uri uri_;
		String dstPath_;
		String session_;
		ProgressDialog progress_;
		String filePathOldImage;
		/**
		 * Read from the source in loadImage and copied onto the output in saveExif. It stays null
		 * if reading failed.
		 */
		ExifInterfaceExtended exif_;
		
		public HDAsyncTask( Uri source, String destination, String session_id, String filepath ){
			uri_ = source;
			dstPath_ = destination;
			session_ = session_id;
			filePathOldImage = filepath;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progress_ = new ProgressDialog( MainActivity.this );
			progress_.setIndeterminate( true );
			progress_.setTitle( "Processing Hi-res image" );
			progress_.setMessage( "Loading image..." );
			progress_.setProgressStyle( ProgressDialog.STYLE_SPINNER );
			progress_.setCancelable( false );
			progress_.show();
		}
		
		@Override
		protected void onProgressUpdate( Integer... values ) {
			super.onProgressUpdate( values );
			
			// values[0] is the cursor position and values[1] is the count, with -1 marking the
			// save step. For example, position 0 of 3 shows "Applying action 1 of 3".
			final int index = values[0];
			final int count = values[1];
			String message;
			
			if( index == -1 ) {
				message = "Saving image...";
			}
			else {
				message = "Applying action " + ( index + 1 ) + " of " + ( count );
			}
			
			progress_.setMessage( message );
			Log.d( LOG_TAG, index + "/" + count + ", message: " + message );
		}
		
		/**
		 * retrieve the actions from the cursor and
		 * send one action at a time to the HiRes SDK
		 */
		@Override
		protected String doInBackground( Cursor... params ) {
			// Returns null on success and an error message on failure. Every failure path closes
			// the cursor before returning. A null cursor also returns null.
			Cursor cursor = params[0];
			
			// initialize the Moa
			if( cursor != null ){
				
				try{
					NativeFilterProxy.init( getBaseContext() );
				}
				catch( AviaryInitializationException e ){
					cursor.close();
					return e.getMessage();
				}
				
				MoaHD hd = new MoaHD();
				
				// limit the output to 15 mega pixels
				hd.setMaxMegaPixels( MegaPixels.Mp15 );
				
				try{
					if( !loadImage( hd ) ){
						cursor.close();
						return "Failed to load the image";
					}
				} catch ( AviaryExecutionException e ){
					cursor.close();
					return e.getMessage();
				}
				
				// process one action at a time...
				// NOTE: depending on the image size and the tools used, this could be really slow
				
				// iterate actions and ...
				int total_actions = cursor.getCount();
				
				Log.d( LOG_TAG, "total actions: " + total_actions );
				
				if( cursor.moveToFirst() ){
					do{
						// Progress is published before each action is applied, so the dialog names
						// the action currently running.
						publishProgress( new Integer[] { cursor.getPosition(), total_actions } );
						final FeatherContentProvider.ActionsDbColumns.Action action = FeatherContentProvider.ActionsDbColumns.Action.Create( cursor );
						
						if( action != null ) {
							String actions_text = action.getActions(); 
							
							Log.d( LOG_TAG, "executing: " + action.id + "(" + action.session_id + " on " + action.ctime + ") = " + actions_text );
							
							// ... apply the action
							hd.applyActions( actions_text );
						}
						else {
							Log.e( LOG_TAG, "Woa, something went wrong! Invalid action returned" );
						}
						
					} while( cursor.moveToNext() );
				}
				
				// The -1 pair switches the dialog message to "Saving image...".
				publishProgress( new Integer[] { -1, -1 } );
				
				try{
					// extract the final result to the destination file
					hd.save( dstPath_ );
				} catch( AviaryExecutionException e ){
					cursor.close();
					return e.getMessage();
				}
				finally{
					// Remember to dispose the Moa instance
					hd.dispose();
				}
				
				// EXIF is written after the save, because saveExif opens the saved file at
				// dstPath_.
				if( exif_ != null ){
					saveExif( exif_, dstPath_ );
				}
				
				// dispose the cursor
				cursor.close();
				
				// unload the sdk
				if( hd.isLoaded() ){
					try{
						hd.unload();
					} catch( AviaryExecutionException e ){
					}
				}
				
				if( !hd.isDisposed() ){
					hd.dispose();
				}
			}
			return null;
		}
		
		/**
		 * Reads EXIF from the saved output and copies every attribute from the source through a
		 * Bundle. It then sets Orientation to "0", Software and DateTime. IO errors are printed
		 * and skipped.
		 */
		private void saveExif( ExifInterfaceExtended exif, String filename ){
			
			ExifInterfaceExtended newExif = null;
			
			try{
				newExif = new ExifInterfaceExtended( dstPath_ );
			}
			catch( IOException e ){
				e.printStackTrace();
			}
			
			if( newExif != null && exif != null ){
				Bundle bundle = new Bundle();
				exif.copyTo( bundle );
				newExif.copyFrom( bundle, true );
				newExif.setAttribute( "Orientation", "0" );
				newExif.setAttribute( "Software", "Aviary 3.2.0" );
				newExif.setAttribute( "DateTime", ExifInterfaceExtended.formatDate( new Date() ) );
				
				try{
					newExif.saveAttributes();
				}
				catch( IOException e ){
					e.printStackTrace();
				}
			}
		}
		
		@Override
		protected void onPostExecute( String errorString ) {
			super.onPostExecute( errorString );
			// The dialog is dismissed only while it is still attached to a window.
			if( progress_.getWindow() != null ){
				progress_.dismiss();
			}
			
			// delete old image which was selected, once the hi-res image replaces it
			if( errorString == null && filePathOldImage!= null ){
				File oldfile = new File(filePathOldImage);
				if(oldfile.delete()){
					Logger.e(getClass(), "Delete old file SUCCESSFUL");
					Utils.refreshGallery(MainActivity.this, filePathOldImage);
					// refresh thumbnail finish take new photo with hi-res quality
					initGetFirstImageTask();
				}else{
					Logger.e(getClass(), "Delete old file FAILED");
				}
			}
			

			// The session is deleted only after a successful save. After an error its records stay
			// in the provider and the empty destination file is removed.
			if( errorString != null ){
				deleteFileNoThrow( dstPath_ );
				Toast.makeText( MainActivity.this, "There was an error: " + errorString, Toast.LENGTH_SHORT ).show();
			}
			else{
				updateMedia( dstPath_ );
				Log.d( LOG_TAG, "delete session: " + session_ );
				deleteSession( session_ );
			}
		}
		
		
		/**
		 * Loads the file uri into the MoaHD instance.
		 * Depending on the Android API level, the Uri could be the content of the file 
		 * or just a full path
		 * 
		 * @param moa
		 * @throws AviaryExecutionException
		 */
		private boolean loadImage( MoaHD moa ) throws AviaryExecutionException
		{
			// Tries three loading routes in order: a real file path (which also reads EXIF), an
			// InputStream on API levels where isHoneyComb is true, and otherwise a file
			// descriptor. Failing to open a stream or descriptor returns false.
			final String fullImagePath = IOUtils.getRealFilePath( MainActivity.this, uri_ );
			
			if( fullImagePath != null ){
				
				// read the image exif data
				try{
					exif_ = new ExifInterfaceExtended( fullImagePath );
				} catch( IOException e ){
					e.printStackTrace();
				}
				
				moa.load( fullImagePath );
			} 
			else if( SystemUtils.isHoneyComb() ){
				
				// new Android API, can't retrieve the full real image path
				// Try using an InputStream.
				InputStream is = null;
				try{
					is = getContentResolver().openInputStream( uri_ );
				} catch (IOException e){
					e.printStackTrace();
					return false;
				}
				
				// The try-with-resources block closes the stream once moa.load returns.
				try( InputStream in = is ){
					moa.load( in );
				} catch( IOException e ){
					e.printStackTrace();
				}
			} 
			else{
				ParcelFileDescriptor fd;
				// Old Android API, can't retrieve the full real image path. Just use a FileDescriptor
				try{
					fd = getContentResolver().openFileDescriptor( uri_, "r" );
				}
				catch( FileNotFoundException e ){
					e.printStackTrace();
					return false;
				}
				
				// The descriptor is closed after loading, in the same way as the stream above.
				try( ParcelFileDescriptor in = fd ){
					moa.load( in.getFileDescriptor() );
				} catch( IOException e ){
					e.printStackTrace();
				}
			}
			return true;
		}
	}
	
	/**
	 * Deletes the session row through the provider's session Uri for this id.
	 */
	private void deleteSession( String session_id )
	{
		Uri uri = FeatherContentProvider.SessionsDbColumns.getContentUri( this, session_id );
		getContentResolver().delete( uri, null, null );
	}


	@Override
	public void onClick(View v) {
		// Each view is matched by its id, and every branch starts a different image source or
		// screen.
		if(v.getId()==btnCapture.getId()){
			
			
			final Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
		  	 
            // Each capture gets a new 0_<millis>.jpg file in the folder returned by
            // MConfig.createFolders.
            mImageCaptureUri = Uri.fromFile(new File(MConfig.createFolders(),"0_"+String.valueOf(System.currentTimeMillis())+".jpg"));  
  
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);  
  
            try {  
                i.putExtra("return-data", true);  
                  
                startActivityForResult(i, PICK_FROM_CAMERA); //displays camera class  
            }  
            catch (ActivityNotFoundException e) {  
                e.printStackTrace();  
            }  
		}else if(v.getId()==btnPhoto.getId()){
			Intent photoPickerIntent = new Intent();
			photoPickerIntent.setType("image/*");
			photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
			// The chooser's result arrives as PICK_FROM_FILE.
			startActivityForResult(Intent.createChooser(photoPickerIntent,"Complete action using"),PICK_FROM_FILE);
			
		}else if(v.getId()==btnSettings.getId()){
			startActivity(new Intent(MainActivity.this, SettingActivity.class));
			
		}else if(v.getId()==btnGallery.getId()){
			Intent galleryIntent = new Intent(MainActivity.this, GalleryActivity.class);
			startActivityForResult(galleryIntent, YOUR_PHOTO_REQUEST);
		}else if(v.getId()==ivFirstPhoto.getId()){
			// The tag holds the preview's file path, set in actionPost. Before a preview loads it
			// is null and the tap does nothing.
			String filePath = (String) ivFirstPhoto.getTag();
			if(filePath != null)
				startFeather(Uri.parse(filePath));
		}
		
	}
	/**
	 * Dispatches on the concrete task type. Each task shares this one callback.
	 */
	@Override
	public void actionPost(MAsyncTask mTask, Object result) throws Exception {
		// Get first image
		if(mTask instanceof GetFirstImageTask){
			if(result != null){
				// The path is kept in three places: the loader displays it, the tag feeds onClick,
				// and mImageUri feeds the details view.
				ImageInfo imageItem = (ImageInfo) result;
				
				ImageLoader.getInstance().displayImage(imageItem.filePath,
						ivFirstPhoto, ImageLoaderConfig.getDisplayConfig(),
						ImageLoaderConfig.getImageLoadingListener());
				ivFirstPhoto.setTag(imageItem.filePath);
				mImageUri = Uri.parse(imageItem.filePath);
			}else{
				// No image found clears the preview.
				ivFirstPhoto.setImageBitmap(null);
			}
		}
		// Get app for ads
		else if(mTask instanceof GetAppForAdsTask){
			// Nothing was fetched, so the list falls back to the offline ads JSON from MConfig.
			if(vtAppAds.size()==0){
				// parse default data JSON
				MParser.parseListAdsModel(this, MConfig.getAdsRespondeOffline(this), vtAppAds);
			}
			// Init exit dialog
			mExitDialog = new ExitDialog(this, vtAppAds);
		}
		// Re-Check camera is active
		else if(mTask instanceof CheckActiveCameraFunctionTask){
			if(result!=null){
				boolean isCameraFunctionActived = (Boolean) result;
				// Only a positive result is persisted and reveals the capture button. A false or
				// null result leaves it hidden.
				if(isCameraFunctionActived){
					MConfig.setCameraActived(this, isCameraFunctionActived);
					btnCapture.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	@Override
	public ProgressBar actionPre(MAsyncTask mTask) throws Exception {
		// The same progress bar is handed to every task.
		return this.mProgressBar;
	}
	@Override
	public void onBackPressed() {
		// Back shows the exit dialog once the ads task has built it. Before that, back behaves as
		// usual.
		if(mExitDialog != null) mExitDialog.show(); else super.onBackPressed();
	}
}
