/*
 * Lists audio items from the "audio" node of a Firebase Realtime Database, downloads an item's zip
 * archive into musicDir, extracts the chosen entry into internal storage and plays it with one
 * MediaPlayer. A tap on an item whose status is "Play" plays the extracted file if it exists, or
 * runs ExtractAudioTask first; any other status starts a download when the network is up. Storage
 * paths are set in onResume, so they stay null until the activity has resumed once. playFile only
 * prepares the player asynchronously, and progress polling runs through handler and
 * progressUpdater, which pause, seek drags and onPause stop.
 */
package com.torrevo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AudioListAdapter;
import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;
import com.torrevo.R;
import com.torrevo.common.NetworkUtil;
import com.torrevo.common.StorageUtils;
import com.torrevo.common.TimeUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.IOException;

public class AudioActivity extends AppCompatActivity implements ItemClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    String tag = AudioActivity.class.getSimpleName();
    CardView mediaPlayerCard;
    private TextView titleView;
    TextView timeView;
    private ImageButton playPauseButton;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * downloadDialog is created once and reused for every download; extractDialog is rebuilt for
     * each extraction.
     */
    ProgressDialog downloadDialog, extractDialog;
    /**
     * Created during activity construction on the main thread, so posted runnables run where views
     * can be touched.
     */
    Handler handler = new Handler();
    /**
     * Given to the archive only when zip4j reports it as encrypted.
     */
    private String zipPassword = "<ZIP_PASSWORD>";
    /**
     * Adapter index of the item last chosen for playback; updateProgress reads its title, so it
     * must stay within the adapter's range.
     */
    int currentPosition = 0;

    TimeUtils seekHelper;
    private DatabaseReference audioRef;
    SeekBar seekBar;

    MediaPlayer mediaPlayer;
    /**
     * internalFilesDir holds extracted audio and musicDir holds downloaded archives; both are
     * filled by setupStoragePaths from onResume.
     */
    String internalFilesDir, musicDir;

    Context context;

    AudioListAdapter audioAdapter;
    ThinDownloadManager downloader;

    /**
     * updateProgress posts this 100 ms later; pausePlayback and seek-bar dragging remove it.
     */
    private Runnable progressUpdater = new PlaybackProgressUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Keeps the screen on while this activity is visible, not only during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Application context, used for preferences, network checks, downloads and some toasts.
        context = getApplicationContext();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Audio");
        audioRef = FirebaseDatabase.getInstance().getReference("audio");

        downloader = new ThinDownloadManager();

        seekHelper = new TimeUtils();

        mediaPlayerCard = findViewById(R.id.media_player);
        mediaPlayerCard.setVisibility(View.GONE);

        AdView adView = findViewById(R.id.adView);

        // The banner loads only when the app settings enable it; otherwise the ad view is removed
        // from layout.
        if (AppPreferences.getAppSettings(context).isAudioBanner()) {
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
            adView.loadAd(adRequest.build());
        } else {
            adView.setVisibility(View.GONE);
        }
        titleView = findViewById(R.id.txtMusicTitle);
        timeView = findViewById(R.id.txtTime);
        seekBar = findViewById(R.id.seekBar);

        seekBar.setOnSeekBarChangeListener(this);

        playPauseButton = findViewById(R.id.btnPlayPause);

        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // One player serves every item: playFile resets it before each new source and onDestroy
        // releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(AudioActivity.this));
        recyclerView.setAdapter(audioAdapter);

        audioAdapter = new AudioListAdapter(this, this);
        recyclerView.setAdapter(audioAdapter);

        AudioChildEventListener listener = new AudioChildEventListener(this);
        audioRef.addChildEventListener(listener);

    }


    /**
     * Example: fileName "a.mp3" is looked up as internalFilesDir + "/a.mp3"; if absent it is
     * extracted from musicDir + "/" + the storage name, and playback follows only when extraction
     * succeeds.
     */
    final void loadAudio(int position) {
        String fileName = audioAdapter.getAudio(position).getFileName();
        String storageName = audioAdapter.getAudio(position).getStorageAudioName();
        File audioFile = new File(internalFilesDir + "/" + fileName);
        if (audioFile.exists()) {
            playFile(fileName);
        } else {
            new ExtractAudioTask(fileName, storageName, position).execute();
        }
    }

    /**
     * reset puts the player back to idle so a new data source can be set whatever it was doing.
     * prepareAsync returns before the source is ready, so playback does not start here. An
     * IOException leaves the player reset and silent, and a toast says so.
     */
    void playFile(String fileName) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(internalFilesDir + "/" + fileName);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to play audio.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the entry name, the archive name and the adapter index; the index is used to reset the
     * item's status on failure.
     */
    class ExtractAudioTask extends AsyncTask<Void, Void, Boolean> {
        String fileName;
        String storageName;
        int position;

        public ExtractAudioTask(String fileName, String storageName, int position) {
            this.fileName = fileName;
            this.storageName = storageName;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Same path downloadAudio saves the archive to, so a download must finish before
            // extraction can find it.
            String zipFile = musicDir + "/" + storageName;

            try {
                ZipFile zip = new ZipFile(zipFile);
                // Makes extractFile block on this background thread, so the progress monitor
                // result is final when read below.
                zip.setRunInThread(false);
                if (zip.isEncrypted()) {
                    zip.setPassword(zipPassword);
                }
                zip.extractFile(fileName, internalFilesDir);
                // zip4j's ProgressMonitor reports success as 0; any other result, or a
                // ZipException, yields false.
                return (zip.getProgressMonitor().getResult() == 0);
            } catch (ZipException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            extractDialog = new ProgressDialog(AudioActivity.this);
            extractDialog.setMessage("Extracting audio..wait.");
            extractDialog.setIndeterminate(true);
            // Not cancelable, so the screen is blocked until onPostExecute dismisses it.
            extractDialog.setCancelable(false);
            extractDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean extracted) {
            // The screen may have been destroyed meanwhile (rotation, leaving); its dialog and
            // player are gone then.
            if (isDestroyed()) {
                return;
            }
            extractDialog.dismiss();
            if (extracted) {
                playFile(fileName);
            } else {
                // Resetting the status to "Download" sends the next tap on this item to
                // downloadAudio instead of another extraction.
                audioAdapter.getAudio(position).setAudioStatus("Download");
                Toast.makeText(AudioActivity.this, "Failed to extract audio. Make some space in internal storage.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The dialog is built once and then reused; the Cancel listener is set on each call, so it
     * cancels the current download.
     */
    private void showDownloadDialog(int downloadId) {
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(AudioActivity.this);
            downloadDialog.setMessage("Downloading...");
            downloadDialog.setIndeterminate(false);
            downloadDialog.setCancelable(false);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        downloadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DownloadCancelListener(this, downloadId));
        // Reset because the dialog may still show the last download's progress.
        downloadDialog.setProgress(0);
        downloadDialog.show();
    }

    /**
     * Dismisses only when showing, so a repeated call does nothing.
     */
    final void dismissDownloadDialog() {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Starts audio, schedules the first progress update and switches the button to the pause icon.
     */
    final void play() {
        mediaPlayer.start();
        updateProgress();
        playPauseButton.setImageResource(R.drawable.ic_pause_button);
    }


    /**
     * Removing the pending update stops the seek bar and time from advancing while paused.
     */
    final void pausePlayback() {
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.pause();
        handler.removeCallbacks(progressUpdater);
        playPauseButton.setImageResource(R.drawable.ic_audio_play);
    }


    final void resumePlayback() {
        mediaPlayer.start();
        updateProgress();
        playPauseButton.setImageResource(R.drawable.ic_pause_button);
    }


    @Override
    protected void onDestroy() {
        // onPause has already run pausePlayback by now, so the player is paused before it is
        // released.
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }


    @Override
    protected void onPause() {

        // Audio stops whenever the screen leaves the foreground, not only when it is closed.
        pausePlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Recomputed on every resume because external storage may have been mounted or removed
        // meanwhile.
        setupStoragePaths();
    }

    private void setupStoragePaths() {
        try {
            internalFilesDir = getFilesDir().getAbsolutePath();
            // With external storage mounted, archives go to the app's external Music folder;
            // otherwise musicDir is the internal files folder, the same as internalFilesDir.
            if (StorageUtils.isExternalStorageMounted()) {
                musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();

                try {
                    // Bytes divided twice by 1024 gives MiB; for example 40,000,000 bytes becomes
                    // 38, which is under 50 and shows the toast.
                    long availableSpace = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getUsableSpace() / 1024 / 1024;
                    if (availableSpace < 50) {
                        Toast.makeText(context, "Low storage. Make some space in external storage.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                musicDir = getFilesDir().getAbsolutePath();

                try {
                    long availableSpace = getFilesDir().getUsableSpace() / 1024 / 1024;
                    if (availableSpace < 50) {
                        Toast.makeText(context, "Low storage. Make some space in internal storage.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure here is logged to Crashlytics, and the paths keep whatever values they had
            // before.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onItemClick(View view, int position) {


        // Status is compared with "Play" ignoring case; currentPosition changes only on this
        // branch, so a download leaves the shown title alone.
        if (audioAdapter.getAudio(position).getAudioStatus().equalsIgnoreCase("Play")) {
            currentPosition = position;
            String playFileName = audioAdapter.getAudio(position).getFileName();
            File audioFile = new File(internalFilesDir + "/" + playFileName);
            if (audioFile.exists()) {
                playFile(playFileName);
            } else {
                // loadAudio checks again and extracts when the file is missing.
                loadAudio(position);
            }
        } else {
            // Every status other than "Play" is treated as needing a download.
            if (NetworkUtil.isNetworkAvailable(context)) {
                downloadAudio(position);
            } else {
                Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        }

    }


    private void downloadAudio(int position) {
        Log.i(tag, "downloadAudio: " + musicDir);
        Uri downloadUri = null;
        Uri destinationUri = null;
        try {
            // A null URL makes Uri.parse throw, which leaves downloadUri null and ends in the
            // toast below.
            downloadUri = Uri.parse(audioAdapter.getAudio(position).getDownloadUrl());
            destinationUri = Uri.parse(musicDir + "/" + audioAdapter.getAudio(position).getStorageAudioName());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        if (downloadUri != null && destinationUri != null) {
            DownloadRequest downloadEntry = new DownloadRequest(downloadUri);

            downloadEntry.setRetryPolicy(new DefaultRetryPolicy());
            downloadEntry.setDestinationURI(destinationUri);
            downloadEntry.setPriority(DownloadRequest.Priority.HIGH);
            downloadEntry.setDownloadContext(context);
            // A failed download leaves no partial archive for a later extraction to trip on.
            downloadEntry.setDeleteDestinationFileOnFailure(true);
            downloadEntry.setStatusListener(new AudioDownloadListener(this, position));
            // The id returned here lets the dialog's Cancel button target this download.
            int downloadId = downloader.add(downloadEntry);
            showDownloadDialog(downloadId);
        } else {
            Toast.makeText(context, "Unable to set download path", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Audio and polling stop while the thumb is dragged, so the position does not move under
        // the finger.
        mediaPlayer.pause();
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int mediaMax = mediaPlayer.getDuration();
        // A duration of 0 or less skips the seek, and playback stays paused after the drag.
        if (mediaMax > 0) {
            // The result is passed to seekTo, so it is a position in milliseconds.
            int seekPosition = seekHelper.computePercentOfTime(seekBar.getProgress(), mediaMax);
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
            updateProgress();
        }
    }


    public void updateProgress() {
        // Removing first keeps at most one update pending, so repeated calls do not speed up
        // polling.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
        // The title is rendered as HTML from the item at currentPosition on every call.
        titleView.setText(Html.fromHtml(audioAdapter.getAudio(currentPosition).getTitle()));
    }
}
