/*
 * Shows bundled wallpapers in a horizontal gallery, previews the selected one at full size, and
 * lets the user apply it, save it to Downloads or share it. On start it decodes a bundled config
 * into the "serpent" preferences, and most keys and strings used later come from there, so
 * loadConfig must run before anything reads them. A progress record stored as JSON under "stony"
 * is kept in step with a Firebase node, and its fields decide whether AdHelper loads, preloads or
 * shows ads. The gallery adapter, onResume and applyProgress all read that record and the shared
 * prefs/editor pair, counting views and resumes to pick when an ad is tried.
 */
package com.CalraNex.Volcanobackgroundimage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Single activity acting as its own gallery selection listener and button click handler; the
 * adapter and loader task below are inner classes that read its lists and bitmap directly.
 */
public class devachandra extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    /**
     * permissionAction remembers which button asked for storage access (1 save, 2 share) so
     * onRequestPermissionsResult can resume it; viewCount counts adapter getView calls since the
     * last ad attempt.
     */
    int permissionAction,viewCount=0;
    /**
     * Passed to requestPermissions but never assigned here, so it stays at its default of 0.
     */
    int requestCode;

    /**
     * Full-size image resource ids; a gallery position indexes this list for preview, apply, save
     * and share.
     */
    private ArrayList<Integer> resourceIds;

    /**
     * Thumbnail resource ids shown by the gallery; its size is the adapter's item count, so it
     * must line up index for index with resourceIds.
     */
    private ArrayList<Integer> outputIds;


    private ImageView previewView;

    String resourceType,emptyString;

    /**
     * Bitmap now shown in the preview; it is recycled when a newer decode replaces it.
     */
    private Bitmap currentBitmap;
    private ImageLoadTask loadTask;
    // When true, selecting an item does not load its preview.
    private boolean suppressLoad;
    private Gallery gallery;
    /**
     * resumeCount counts onResume calls since onCreate; tapCount counts ad attempts fired from the
     * adapter and picks which threshold applies.
     */
    long resumeCount,tapCount;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Feeds thumbnails to the gallery and also drives ad attempts as items are drawn.
     */
    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        devachandra activity;

        ImageAdapter(devachandra activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return outputIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call counts toward the ad threshold, including redraws and recycled views, so
         * viewCount tracks how many views were built rather than how many distinct images were
         * seen.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;
            // The progress record is parsed again on every call, so a change written by
            // fetchRemote takes effect on the next item drawn.
            String entryContent= prefs.getString("stony", emptyString);
            progressData=new Gson().fromJson(entryContent , save.class);



            if(progressData!=null)
            {
                // The first attempt needs viewCount to pass hawks by more than 5: with hawks=10 it
                // fires when viewCount reaches 16. Later attempts fire once viewCount passes
                // september.
                if (tapCount==0)
                {
                    if(activity.viewCount-5>progressData.hawks)
                    {
                        // checkAdTrigger only shows an ad if its own limits allow, but the counter
                        // is reset and tapCount is raised either way.
                        activity.checkAdTrigger();
                        activity.viewCount=0;
                        tapCount++;

                    }

                }
                else
                {
                    if(activity.viewCount>progressData.september)
                    {
                        activity.checkAdTrigger();
                        activity.viewCount=0;
                        tapCount++;

                    }

                }
            }


            ImageView imageView;
            // Reuses a recycled view when the gallery passes one, and inflates a new one only
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater
                        .inflate(R.layout.kanishka, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int imageId = outputIds.get(position);
            imageView.setImageResource(imageId);
            Drawable draw = imageView.getDrawable();
            if (draw != null) {
                draw.setDither(true);
            } else {
                Log.e("deploying", String.format("univ", imageId, position));
            }
            return imageView;
        }
    }
    /**
     * Activation value read from prefs "activated"; 0 means no local progress record exists yet.
     */
    Long storedActivation;
    String songwriterPath;
    save progressData,initialProgress;
    reich unusedReich,remoteData;
    FirebaseDatabase database;
    DatabaseReference remoteRef ;
    boolean remoteLoaded,unusedFlag;
    /**
     * defaultActivation is the baseline activation parsed from config; randomSlot is a number from
     * 1 to highLimit picked once per onCreate and compared with purses in applyProgress.
     */
    long defaultActivation,saipratapValue,randomSlot;
    /**
     * Upper bound for the random draws, also used as the PNG quality when sharing; Random.nextInt
     * needs a positive bound, so it must be at least 1.
     */
    int highLimit;
    save mLocalConfig;
    /**
     * Value of the remote "cher" child, or defaultActivation when that child is missing.
     */
    Long remoteActivation;
    String naturalValue,peckValue,durableValue,contentsValue,fleaValue,timelineValue,polynesiaValue,
            lavaValue,
            vilasValue,bastardValue,horrorValue,donaldValue,iraqiValue,partiallyValue,groceriesValue,
            keynesValue,bindingsValue,httpsValue,strivingValue,katrinaValue,songwriterValue,othersValue,
            crawfordValue,selectedName,suddenValue,dwellValue,variationsValue,antillesValue,
                   locationsValue,appointedValue,aluminumValue,ridgeValue,
    taurusValue,hentaiValue;
   
 
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        resumeCount=0;
        tapCount=0;
        prefs=getSharedPreferences("serpent", MODE_PRIVATE);
        editor = prefs.edit();
        // Must come first: it writes the key/value pairs that every prefs.getString below depends
        // on.
        loadConfig();

        emptyString="";
        contentsValue= prefs.getString("contents",emptyString);
        groceriesValue= prefs.getString("groceries",emptyString);
        katrinaValue= prefs.getString("katrina",emptyString);
        httpsValue= prefs.getString("https",emptyString);
        strivingValue= prefs.getString("striving",emptyString);
        durableValue= prefs.getString("durable",emptyString);
        ridgeValue= prefs.getString("ridge",emptyString);
        suddenValue= prefs.getString("sudden",emptyString);
        antillesValue= prefs.getString("antilles",emptyString);
        variationsValue= prefs.getString("variations",emptyString);
        locationsValue= prefs.getString("locations",emptyString);
        timelineValue= prefs.getString("timeline",emptyString);
        songwriterValue= prefs.getString("songwriter",emptyString);
        appointedValue= prefs.getString("appointed",emptyString);
        dwellValue= prefs.getString("dwell",emptyString);
        naturalValue= prefs.getString("natural",emptyString);
        peckValue= prefs.getString("peck",emptyString);

        fleaValue= prefs.getString("flea",emptyString);
        othersValue= prefs.getString("others",emptyString);
        vilasValue= prefs.getString("vilas",emptyString);
        polynesiaValue= prefs.getString("polynesia",emptyString);
        aluminumValue= prefs.getString("aluminum",emptyString);
        bastardValue= prefs.getString("bastard",emptyString);
        crawfordValue= prefs.getString("crawford",emptyString);
        taurusValue= prefs.getString("taurus",emptyString);
        lavaValue= prefs.getString("lava",emptyString);
        hentaiValue= prefs.getString("hentai",emptyString);
        horrorValue= prefs.getString("horror",emptyString);
        donaldValue= prefs.getString("donald",emptyString);
        iraqiValue= prefs.getString("iraqi",emptyString);
        partiallyValue= prefs.getString("partially",emptyString);
        keynesValue= prefs.getString("keynes",emptyString);
        resourceType=  prefs.getString("mare",emptyString);
        bindingsValue=  prefs.getString("bindings",emptyString);


        // Both parse the "high" entry, falling back to the contents entry; Long.parseLong and
        // Integer.parseInt throw NumberFormatException if the text is not a plain number.
        defaultActivation= Long.parseLong( prefs.getString("high", contentsValue));


        saipratapValue= Long.parseLong( prefs.getString("saipratap", contentsValue));
        highLimit= Integer.parseInt( prefs.getString("high", contentsValue));
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        viewCount=0;

        AdHelper.init(this);
        Random rand = new Random();
        int min=1;
        int max=highLimit;
        // nextInt(max - min + 1) + min gives 1..highLimit inclusive; with highLimit=100 the result
        // lies between 1 and 100.
        randomSlot = rand.nextInt((max - min) + 1) + min;
      
        editor=prefs.edit();
        editor.putString("veil",durableValue);
        // kirit counts launches across sessions, while macros, playlist and sengannan restart at 0
        // on each launch.
        editor.putLong("kirit",prefs.getLong("kirit",0)+1);
        editor.putLong("macros",0);
        editor.putLong("playlist",0);
        editor.putLong("sengannan",0);
       

        rand = new Random();
        min=1;
        max=highLimit;
        int randomVal = rand.nextInt((max - min) + 1) + min;

        // Each of the eight keys built from "lindsey" plus a config value gets its own random
        // number from 1 to highLimit.
        editor.putLong("lindsey"+httpsValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+strivingValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+ridgeValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+suddenValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+variationsValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+locationsValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+songwriterValue,randomVal);
        rand = new Random();
        min=1;
        max=highLimit;
        randomVal= rand.nextInt((max - min) + 1) + min;
        editor.putLong("lindsey"+appointedValue,randomVal);
        // betty starts true on each launch and only applyProgress can turn it off; every ad path
        // checks it. mariners starts false and turns on error toasts when set.
        editor.putBoolean("betty",true);
        editor.putBoolean("mariners",false);
        editor.putString("filme", prefs.getString("vrajamohan",emptyString));
        editor.apply();

        prefs=getSharedPreferences("serpent", MODE_PRIVATE);
        setupViews();


        String json = prefs.getString("stony",emptyString);
        Gson gson = new Gson();
        remoteData = new reich();
        storedActivation=0L;
        // Local progress exists only if "stony" holds JSON; otherwise storedActivation stays 0.
        if(!json.equals(emptyString))
        {
            remoteData.gilmore = gson.fromJson(json, save.class);
            storedActivation = prefs.getLong("activated",0);
            remoteData.cher = storedActivation;
        }
        // First run: write a default progress record locally and treat it as activated at the
        // baseline.
        if(storedActivation==0L) {
            initProgress();

            storedActivation=defaultActivation;
        }

        // Offline, without Play Services, or after an exception, local progress is applied only
        // when storedActivation has reached defaultActivation.
        if(isOnline())
        {
            try {
                if(isPlayServices(this)!=true)
                {
                    if(getSharedPreferences("serpent", MODE_PRIVATE).getBoolean("mariners",false)) {
                        Toast.makeText(this,"cores",Toast.LENGTH_LONG).show();
                    }
                    if (storedActivation >= defaultActivation){
                        applyProgress();
                    }

                }
                else
                {
                    remoteActivation=null;
                    database = FirebaseDatabase.getInstance();
                    remoteRef = database.getReference(dwellValue + prefs.getString("phrase",emptyString)).child("cher");
                    remoteLoaded=false;
                    // Reads only the "cher" child of the node named by dwell plus phrase, in one
                    // shot, to decide between local and remote progress.
                    database.getReference(dwellValue + prefs.getString("phrase",emptyString)).child("cher").addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    remoteLoaded=true;
                                    remoteActivation = dataSnapshot.getValue(Long.class);
                                    // No remote record yet: upload the defaults and treat the
                                    // remote value as the baseline.
                                    if (remoteActivation==null) {
                                        pushProgress();
                                        remoteActivation = defaultActivation;
                                    }
                                    // Same activation locally and remotely means the local copy is
                                    // current. A remote 999 keeps the local copy only if it has
                                    // reached the baseline. Any other value pulls the full record
                                    // with fetchRemote.
                                    if (remoteActivation.equals(storedActivation)) {
                                        applyProgress();
                                    }
                                    else if(remoteActivation==999L)
                                    {
                                        if (storedActivation >= defaultActivation){
                                            applyProgress();
                                        }
                                        else {fetchRemote();}
                                    }
                                    else{fetchRemote();}

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On a failed read, local progress is used only if
                                    // storedActivation has reached the baseline; otherwise no ad
                                    // setup runs.
                                    remoteLoaded=true;
                                    if(getSharedPreferences("serpent", MODE_PRIVATE).getBoolean("mariners",false)) {
                                        Toast.makeText(devachandra.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (storedActivation >= defaultActivation) {
                                        applyProgress();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                if(getSharedPreferences("serpent", MODE_PRIVATE).getBoolean("mariners",false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (storedActivation >= defaultActivation) {
                    applyProgress();
                } }
        }
        else{if(storedActivation >= defaultActivation){applyProgress();}}
    }

    /**
     * Requests storage access; only the first grant result is checked in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission(){

        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                requestCode);
    }
    /**
     * Builds the same default record as initProgress but writes it to Firebase with cher set to
     * the baseline; it uses the database field, so it must run only after onCreate has assigned
     * it.
     */
    private  void pushProgress(){
        initialProgress = new save();
        // The numeric fields come from config text and throw NumberFormatException if an entry is
        // empty or not a number.
        initialProgress.purses= Long.parseLong(prefs.getString("cucumber",emptyString));
        initialProgress.freestyle=0;
        initialProgress.hawks= Long.parseLong(prefs.getString("curves",emptyString));
        initialProgress.september= Long.parseLong(prefs.getString("returned",emptyString));
        initialProgress.flux= Long.parseLong(prefs.getString("clause",emptyString));
        initialProgress.inbox= prefs.getString("causing",emptyString);
        initialProgress.visited= prefs.getString("testament",emptyString);
        initialProgress.thangadurai= prefs.getString("proved",emptyString);
        initialProgress.mister=othersValue;
        initialProgress.agrim11=emptyString;
        initialProgress.agrim12=emptyString;
        initialProgress.agrim21=emptyString;
        initialProgress.agrim22=emptyString;
        initialProgress.agrim31=emptyString;
        initialProgress.agrim32=emptyString;
        initialProgress.agrim41=emptyString;
        initialProgress.agrim42=emptyString;
        reich remoteProgressData = new reich();
        remoteProgressData.cher=defaultActivation;
        remoteProgressData.gilmore=initialProgress;
        DatabaseReference myRef = database.getReference(dwellValue + prefs.getString("phrase",emptyString));
        myRef.setValue(remoteProgressData);
    }
    /**
     * Writes the default record as JSON under "stony" and marks it activated at the baseline, so a
     * later launch finds local progress.
     */
    private void initProgress() {
        initialProgress = new save();
        initialProgress.purses= Long.parseLong(prefs.getString("cucumber",emptyString));
        initialProgress.freestyle=0;
        initialProgress.hawks= Long.parseLong(prefs.getString("curves",emptyString));
        initialProgress.september= Long.parseLong(prefs.getString("returned",emptyString));
        initialProgress.flux= Long.parseLong(prefs.getString("clause",emptyString));
        initialProgress.inbox= prefs.getString("causing",emptyString);
        initialProgress.visited= prefs.getString("testament",emptyString);
        initialProgress.thangadurai= prefs.getString("proved",emptyString);
        initialProgress.mister=othersValue;
        initialProgress.agrim11=emptyString;
        initialProgress.agrim12=emptyString;
        initialProgress.agrim21=emptyString;
        initialProgress.agrim22=emptyString;
        initialProgress.agrim31=emptyString;
        initialProgress.agrim32=emptyString;
        initialProgress.agrim41=emptyString;
        initialProgress.agrim42=emptyString;
        Gson gson = new Gson();
        String json = gson.toJson(initialProgress);
        editor.putLong("activated", defaultActivation);
        editor.putString("stony",json);
        editor.apply();
        prefs=getSharedPreferences("serpent", MODE_PRIVATE);
    }
    /**
     * Replaces the local record and activation with the whole remote node, then applies it; a null
     * snapshot leaves local data untouched and applies nothing.
     */
    private void fetchRemote() {
        database.getReference(dwellValue + prefs.getString("phrase",emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteData = null;
                remoteData = dataSnapshot.getValue(reich.class);
                if (remoteData!=null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteData.gilmore);
                    editor.putString("stony", json);
                    editor.putLong("activated", remoteData.cher);
                    editor.apply();

                    prefs=getSharedPreferences("serpent", MODE_PRIVATE);
                    applyProgress();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other failure paths, this toast is shown whether or not mariners is
                // set.
                Toast.makeText(devachandra.this, "lastly", Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Turns the current progress record into ad setup: it may switch ads off for this launch,
     * switch on error toasts, or load ads for the ridge and sudden placements.
     */
    private void applyProgress()
    {

        progressData=new Gson().fromJson(prefs.getString("stony", emptyString), save.class);
        // Turns ads off when the random slot lies above purses: with highLimit=100 and purses=30,
        // slots 31..100 clear betty, about 70 percent of launches.
        if(randomSlot>progressData.purses)
        {
            editor.putBoolean("betty",false);
            editor.apply();
            prefs=getSharedPreferences("serpent", MODE_PRIVATE);
        } 
       // When mister matches the flea value, error toasts are switched on and no ad is loaded in
       // this call.
       if(progressData.mister.equals(fleaValue))
       {
           editor.putBoolean("mariners",true);
           editor.apply();
           prefs=getSharedPreferences("serpent", MODE_PRIVATE);
       }
        else
       {
           // A missing slot config becomes empty text before ekaling parses it.
           if(progressData.agrim21==null)progressData.agrim21=emptyString;
           ekaling setupData =new ekaling(progressData.agrim21);
           long currentDayCount = AdHelper.getShowCount(this,ridgeValue);
           long currentDayClickCount =AdHelper.getClickCount(this,ridgeValue);
           long previousKilledTimeStamp= prefs.getLong("abbey",0);
           // Each block runs only while both day counts are below their limits, "abbey" is still
           // below 1 and "betty" is true. The first block also needs shouldShowAd to return true.
           if(currentDayCount<setupData.dailyShowLimit&&currentDayClickCount<setupData.dailyClickLimit
                   &&previousKilledTimeStamp<1
                   &&prefs.getBoolean("betty",false)&&
                   AdHelper.shouldShowAd(this,ridgeValue,setupData.startAfterCount,setupData.showAfterCount,setupData.maxShows))
           {
               AdHelper.setNetwork(setupData.network);
               AdHelper.loadAd(setupData.unitId, this,setupData.extraRequestCode,ridgeValue);
           }

           // The sudden placement is only preloaded here; checkAdTrigger shows it later once its
           // own limits pass.
           if(progressData.agrim22==null)progressData.agrim22=emptyString;
           setupData =new ekaling(progressData.agrim22);
           currentDayCount = AdHelper.getShowCount(this,suddenValue);
           currentDayClickCount =AdHelper.getClickCount(this,suddenValue);
           previousKilledTimeStamp= prefs.getLong("abbey",0);
           if(currentDayCount<setupData.dailyShowLimit&&currentDayClickCount<setupData.dailyClickLimit
                   &&previousKilledTimeStamp<1
                   &&prefs.getBoolean("betty",false))
           {
               AdHelper.setNetwork(setupData.network);
               AdHelper.preloadAd(setupData.unitId, this,suddenValue);
           }

       }
    }
    /**
     * Checks only write access; read access is requested with it but not checked.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters used by ImageLoadTask through its activity field.
     */
    static void setCurrentBitmap(devachandra activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void setLoadTask(devachandra activity, ImageLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

    /**
     * Streams the full-size resource at the gallery position to the system wallpaper, then records
     * it; on IOException nothing is recorded and no screen opens.
     */
    private void applyWallpaper(int position) {
        try {
            setWallpaper(getResources().openRawResource(
                    resourceIds.get(position)));
            setResult(Activity.RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("stretching", e.getMessage());
        }
    }
    /**
     * Shows the preloaded sudden-placement ad if the day counts, the abbey flag, betty and
     * shouldShowAd all allow it and AdHelper reports an ad ready.
     */
    private void checkAdTrigger()
    {
        progressData=new Gson().fromJson(prefs.getString("stony", emptyString), save.class);
        if(progressData.agrim22==null)progressData.agrim22=emptyString;
        ekaling setupData =new ekaling(progressData.agrim22);
        long currentDayCount = AdHelper.getShowCount(devachandra.this,suddenValue);
        long currentDayClickCount =AdHelper.getClickCount(devachandra.this,suddenValue);
        long previousKilledTimeStamp= prefs.getLong("abbey",0);
        if(currentDayCount<setupData.dailyShowLimit&&currentDayClickCount<setupData.dailyClickLimit
                &&previousKilledTimeStamp<1
                &&prefs.getBoolean("betty",false)&&
                AdHelper.shouldShowAd(devachandra.this,suddenValue,setupData.startAfterCount,setupData.showAfterCount,setupData.maxShows))
        {
            if(AdHelper.isAdReady(devachandra.this))
            {
                AdHelper.showAd(devachandra.this,setupData.extraRequestCode,suddenValue);
            }

        }
    }
    /**
     * Resolves every name in each string array to a resource of type resourceType and skips names
     * that do not resolve, so the two lists stay in step only when both arrays resolve the same
     * positions.
     */
    private void collectResources(Resources res, String pkg,int imagesArrayId,int thumbsArrayId) {
            String[] resArray = res.getStringArray(imagesArrayId);
            for (String wallName : resArray) {
                int resId = res.getIdentifier(wallName, resourceType, pkg);
                if (resId != 0) {
                    resourceIds.add(resId);
                }
            }
        String[] resArray1 = res.getStringArray(thumbsArrayId);
        for (String wallName : resArray1) {
            int resId = res.getIdentifier(wallName, resourceType, pkg);
            if (resId != 0) {
                outputIds.add(resId);
            }
        }
    }

    private void loadResourceIds() {
        Resources res = getResources();
        String pkg = getApplication().getPackageName();

            // Both lists are rebuilt on each call, so calling it again does not duplicate entries.
            outputIds = new ArrayList<Integer>(24);
            resourceIds = new ArrayList<Integer>(24);
            collectResources(res, pkg,  R.array.surnames, R.array.inherently);

    }

    /** Counts the applied wallpaper and opens the epson screen. */
    public void onWallpaperSet() {
        // macros is reset on each launch while whilst keeps growing, giving per-launch and
        // lifetime counts of applied wallpapers.
        editor=prefs.edit();
        editor.putString("liberia",prefs.getString("kanvar",emptyString));
        editor.putLong("macros",prefs.getLong("macros",0)+1);
        editor.putLong("whilst",prefs.getLong("whilst",0)+1);
        editor.apply();
        prefs=getSharedPreferences("serpent", MODE_PRIVATE);
        startActivity(new Intent(this, epson.class));
    }
    /** Counts the saved wallpaper and opens the epson screen. */
    public void onSaved()
    {
        editor=prefs.edit();
        // Stores under liberia a text made from config parts and the selected image name, which
        // saveImage sets just before this runs.
        editor.putString("liberia",prefs.getString("ministries",emptyString)+prefs.getString("poisoning",emptyString)+crawfordValue+
                selectedName+bastardValue+horrorValue);
        // playlist counts saves for this launch; lawful counts them across launches.
        editor.putLong("playlist",prefs.getLong("playlist",0)+1);
        editor.putLong("lawful",prefs.getLong("lawful",0)+1);
        editor.apply();
        prefs=getSharedPreferences("serpent", MODE_PRIVATE);
       startActivity(new Intent(this, epson.class));
    }
    @Override
    public void onClick(View v) {
        // All three buttons act on the gallery's selected position.
        switch (v.getId()) {
            case R.id.slots:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.opus:
                // From Android 6.0 storage access is a runtime grant: without it, the action is
                // noted in permissionAction and replayed after the user answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission()==false) {
                        permissionAction=1;
                        requestStoragePermission(); }
                    else{
                        if(saveImage(gallery.getSelectedItemPosition()))
                            onSaved();
                    }
                }
                else {
                    if(saveImage(gallery.getSelectedItemPosition()))
                        onSaved();
                }
                break;
            case R.id.pollen:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission()==false) {
                        permissionAction=2;
                        requestStoragePermission(); }
                    else{
                        shareImage(gallery.getSelectedItemPosition());
                    }
                }
                else {
                    shareImage(gallery.getSelectedItemPosition());
                }

                break;
        }
    }
    /**
     * Writes the full-size image as PNG into a cache subfolder and offers it to other apps through
     * FileProvider.
     */
    private void shareImage(int position){
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(
                resourceIds.get(position)));


        // Save this bitmap to a file.
        try {
            // mkdirs makes sure the cache subfolder exists before the stream opens.
            File cache = new File(this.getCacheDir(), aluminumValue);
            cache.mkdirs();
            FileOutputStream outStream =
                    new FileOutputStream(cache+lavaValue+polynesiaValue+bastardValue+hentaiValue);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, highLimit, outStream);
            outStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }

        File imagePath = new File(this.getCacheDir(), aluminumValue);



        // The authority must match the provider declared for the app, and the file must be the one
        // written above, so the name parts here must match those after lavaValue there.
        Uri newUri = FileProvider.getUriForFile(
                this,
                "com.CalraNex.Volcanobackgroundimage",
                new File(imagePath, polynesiaValue+bastardValue+hentaiValue));

        if (newUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the cache file through
            // the URI.
            shareIntent.setDataAndType(newUri, getContentResolver().getType(newUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
            startActivity(Intent.createChooser(shareIntent, bindingsValue));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases ad resources first, then stops any preview decode still running so it does not
        // deliver into a dead activity.
        AdHelper.destroyAd(devachandra.this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }



    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Cancel a load that is still running and start loading the newly selected image.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelLoad();
        }
        if (!suppressLoad) {
            // The task is kept so a newer selection or onDestroy can cancel it.
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Decodes one full-size image off the UI thread and shows it in the preview if it was not
     * cancelled meanwhile.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {


        BitmapFactory.Options options;
        devachandra activity;

        ImageLoadTask(devachandra activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode already inside BitmapFactory; cancel(true) marks the
         * task so onPostExecute drops the result.
         */
        void cancelLoad() {
            options.requestCancelDecode();
            this.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... position) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(
                        devachandra.this.getResources(),
                        resourceIds.get(position[0]),
                        options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null bitmap means cancellation or out of memory; the previous preview stays.
            if (b == null) return;

            // options.mCancel is set by requestCancelDecode, so a decode cancelled mid-way is also
            // thrown away.
            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (currentBitmap != null) currentBitmap.recycle();

                previewView.setImageBitmap(b);

                // Recycling the old bitmap before swapping keeps only one full-size preview in
                // memory.
                setCurrentBitmap(activity,b);

                // Request dithering and filtering
                Drawable drawable = previewView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                // Force the ImageView to update its content
                previewView.postInvalidate();

                // Clearing the task tells onItemSelected that nothing needs cancelling.
                setLoadTask(activity,null);
            } else {
                // A finished but cancelled result is recycled at once because nothing else refers
                // to it.
                b.recycle();
            }
        }
    }
    /**
     * Copies the raw resource for the selected name into the public Downloads folder; returns true
     * only if the copy completes.
     */
    private boolean saveImage(int position){
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(
                resourceIds.get(position)));


        // Takes the name from the unfiltered array at the gallery position and resolves its
        // resource again by name below.
        selectedName =getResources().getStringArray(R.array.surnames)[position];
        String path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+lavaValue+prefs.getString("poisoning",emptyString) +crawfordValue+selectedName+bastardValue+horrorValue;

        File file=new File(path);
        int id=getResources().getIdentifier(selectedName,resourceType,getPackageName());
        InputStream ins = getResources().openRawResource(id);

        try {
            copyStream(ins, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Creates parent folders, copies the stream in 1024-byte chunks, closes both streams, and
     * registers the file with the media store.
     */
    public void copyStream(InputStream src, File target) throws IOException {
        // Make sure the target directory exists
        File directory = target.getParentFile();


        directory.mkdirs();
        target.createNewFile();


        // An existing file is overwritten, so saving the same wallpaper again replaces it.
        OutputStream out = new FileOutputStream(target);

        // Transfer bytes from the inputfile to the outputfile
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = src.read(buf)) > 0) {
            out.write(buf, 0, len);
        }



        src.close();
        out.close();
        insertMediaRecord(target);
    }
    private void insertMediaRecord(File target) {
        ContentValues values = new ContentValues();
        values.put(crawfordValue+donaldValue, target.getAbsolutePath());
        values.put(partiallyValue, polynesiaValue+"/*");
        values.put(iraqiValue, System.currentTimeMillis());
        ContentResolver contentResolver = getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
    /**
     * Returns true when the folder already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean ensureDir(String pathIn){
        boolean success = true;
        File file= new File(pathIn);
        if (!file.exists()){
            success = file.mkdirs();
            if(!success) Log.e("errors :: ", "premier");
        }
        return success;
    }
    /**
     * True only when Play Services reports SUCCESS; onCreate uses Firebase only in that case.
     */
    public boolean isPlayServices(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
    @Override
    protected void onResume() {
        super.onResume();
        prefs=getSharedPreferences("serpent", MODE_PRIVATE);

        // The first resume follows onCreate and is skipped; from the second on, the sudden
        // placement is checked again.
        resumeCount++;

        if(prefs.getString("veil",emptyString).equals(katrinaValue)) {

        }
        if (resumeCount > 1) {

            // Every path through these branches leaves continuing true.
            boolean continuing = false;
            if (resumeCount == 2) {
                if (!prefs.getString("veil", emptyString).equals(peckValue)) {
                    prefs.getString("veil", emptyString).equals(peckValue);
                }
                continuing = true;
            } else {
                continuing = true;
            }
            if (resumeCount > 2) continuing = true;
            if (continuing) {
                // Relies on progressData having been set earlier by applyProgress, checkAdTrigger
                // or the adapter.
                if(progressData.agrim22==null)progressData.agrim22=emptyString;
                ekaling setupData =new ekaling(progressData.agrim22);
                long currentDayCount = AdHelper.getShowCount(this,suddenValue);
                long currentDayClickCount =AdHelper.getClickCount(this,suddenValue);
                long previousKilledTimeStamp= prefs.getLong("abbey",0);
                if(currentDayCount<setupData.dailyShowLimit&&currentDayClickCount<setupData.dailyClickLimit
                        &&previousKilledTimeStamp<1
                        &&prefs.getBoolean("betty",false))
                {
                    // A ready ad for some other placement is destroyed and replaced by a sudden
                    // preload; if none is ready, one is preloaded.
                    if(AdHelper.isAdReady(this))
                    {
                        if(!AdHelper.adPlacement.equals(suddenValue))
                        {
                            AdHelper.destroyAd(this);
                            AdHelper.setNetwork(setupData.network);
                            AdHelper.preloadAd(setupData.unitId, this,suddenValue);

                        }
                    }
                    else
                    {
                        AdHelper.setNetwork(setupData.network);
                        AdHelper.preloadAd(setupData.unitId, this,suddenValue);

                    }

                }
            }

            if (!continuing) {
                finish();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(permissionAction==1){
                if(saveImage(gallery.getSelectedItemPosition()))
                    onSaved();}
            if(permissionAction==2)
            { shareImage(gallery.getSelectedItemPosition());}


        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdHelper; nothing else here uses activity results.
        AdHelper.onActivityResult(requestCode,resultCode,data);
    }
    /**
     * loadResourceIds must run before the adapter is attached, because getCount reads outputIds.
     */
    private void setupViews() {
        viewCount=0;
        setContentView(R.layout.orbit);

        loadResourceIds();
        setContentView(R.layout.orbit);
        gallery = findViewById(R.id.adway);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, selection events fire only when a fling settles, so the preview is not
        // decoded for every item passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.slots).setOnClickListener(this);
        findViewById(R.id.opus).setOnClickListener(this);
        findViewById(R.id.pollen).setOnClickListener(this);



        previewView = findViewById(R.id.butterfly);



    }

    // XORs hex-encoded data with a repeating key.
    private static String decodeXor(String key, String data) {
        StringBuilder result = new StringBuilder();
        // Doubling until the key has at least one character per hex pair keeps charAt(j) in range.
        while (key.length() < data.length() / 2) {
            key += key;
        }
        int i = 0;
        int j = 0;
        while (i < data.length()) {
            int val = Integer.parseInt(data.substring(i, i += 2), 16);
            result.append(Character.toString((char) (val ^ key.charAt(j++))));
        }
        return result.toString();
    }
    // XORs data with a repeating key and returns the result as hex.
    private static String encodeXor(String key, String data) {
        String result = "";
        int i = 0;
        while (key.length() < data.length()) {
            key += key;
        }
        while (i < data.length()) {
            int val = Integer.valueOf(data.charAt(i)) ^ Integer.valueOf(key.charAt(i++));
            String stx = Integer.toHexString(val);

            // Pads single hex digits so every byte takes two characters, which decodeXor expects.
            if (stx.length() < 2) {
                stx = "0" + stx;
            }

            if (i == 1) {
                result = stx;
            } else {
                result += stx;
            }
        }
        return result;
    }
    /**
     * True only when there is an active network and it reports connected; with no active network
     * the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    // Decodes the bundled config and stores each quoted key/value pair in the preferences.
    private String loadConfig() {
        BufferedReader reader = null;
        try {
            final InputStream file = getResources().openRawResource(R.raw.solved);

            reader = new BufferedReader(
                    new InputStreamReader(file));

            // The buffer is sized by available(), so one read is expected to take in the whole
            // file.
            char[] chars=new char[file.available()];
            reader.read(chars);
            reader.close();
            String configText=decodeXor(encodeXor("egam"+"idnu"+"orgk"+"caba"+"noca"+"loV."+"srep"+"apll"+"aWon"+"acol"+"V.mo"+"c","com."+
                    "CalraNex."+"Volcanobackgroundimage"+"goog"+"le"),new String(chars));
            editor = prefs.edit();

            String lines[] =configText.split("\n");

            String recordName,answer="";
            for (int i = 0; i <lines.length; i ++) {

                final String line = lines[i];
                // Splitting on double quotes turns a line "name" : "value" into ["", "name", " :
                // ", "value"], so index 1 is the key and index 3 the value; lines with fewer parts
                // are skipped.
                String[] values  = line.split("\"");
                if (values.length > 3) {
                    recordName = values[1];
                    answer = values[3];
                    editor.putString(recordName,answer);

                }
            }
            // One apply writes every pair together.
            editor.apply();
            prefs=getSharedPreferences("serpent", MODE_PRIVATE);


            return "";
        } catch (final IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // Closes the reader again on the failure path; a close error is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

}
