/*
 * Tests the audio lesson screen against the Firebase Realtime Database audio node and the stub
 * file server. The list follows child adds, changes and removals. Tapping a Download row fetches
 * the zip into the music directory and turns the row to Play. Tapping Play extracts the encrypted
 * archive and plays it through the shadowed MediaPlayer, with the card's play, pause and seek
 * controls. A last test leaves the screen mid-extraction. Test rows use keys starting with -Ntest,
 * and tearDown deletes them, so the node's own rows remain; the tests read the screen's fields
 * directly.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrevo.R;
import com.torrevo.model.Audio.AudioMeta;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    /**
     * Every test writes its rows under this node.
     */
    private final DatabaseReference audioNode = FirebaseDatabase.getInstance().getReference("audio");

    @After
    public void tearDown() {
        // Setting a child to null deletes it.
        audioNode.child("-NtestList").setValue(null);
        audioNode.child("-NtestDownload").setValue(null);
        audioNode.child("-NtestPlay").setValue(null);
        StubServer.stop();
    }

    @Test
    public void listFollowsTheAudioNode() {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle();
        // Row counts are checked relative to whatever the node already holds.
        int seeded = activity.audioAdapter.getItemCount();
        // The first row has no local archive, so it offers Download.
        assertEquals("Download", activity.audioAdapter.getAudio(0).getAudioStatus());
        assertEquals("Download", ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txtStatus)).getText().toString());

        // Adding a child adds a row, changing it updates the title in place, and removing it
        // restores the original count.
        audioNode.child("-NtestList").setValue(audio("-NtestList", "Lesson 9: Added", "", "added.zip", "added.wav"));
        idle();
        assertEquals(seeded + 1, activity.audioAdapter.getItemCount());
        audioNode.child("-NtestList").setValue(audio("-NtestList", "Lesson 9: Renamed", "", "added.zip", "added.wav"));
        idle();
        assertEquals("Lesson 9: Renamed", activity.audioAdapter.getAudio(position(activity, "-NtestList")).getTitle());
        audioNode.child("-NtestList").setValue(null);
        idle();
        assertEquals(seeded, activity.audioAdapter.getItemCount());
    }

    @Test
    public void tappingDownloadFetchesTheArchiveAndTheRowTurnsToPlay() throws Exception {
        StubServer.start(0);
        File archive = makeArchive("dl.wav");
        // The stub serves the archive bytes under its files path, which the row's download URL
        // points at.
        StubServer.putFile("audio/test-download.zip", Files.readAllBytes(archive.toPath()));
        audioNode.child("-NtestDownload").setValue(audio("-NtestDownload", "Lesson 8: Download",
                StubServer.getUrl() + "/files/audio/test-download.zip", "test-download.zip", "dl.wav"));
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle();
        int position = position(activity, "-NtestDownload");

        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The download runs off the main thread, so the test polls until the row turns to Play.
        waitFor(() -> "Play".equals(activity.audioAdapter.getAudio(position).getAudioStatus()));

        // The saved file must match the served archive byte for byte.
        assertArrayEquals(Files.readAllBytes(archive.toPath()),
                Files.readAllBytes(new File(activity.musicDir, "test-download.zip").toPath()));
        assertFalse(activity.downloadDialog.isShowing());
    }

    @Test
    public void tappingPlayExtractsAndPlaysAndTheCardControlsPlayback() throws Exception {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle();
        File archive = makeArchive("play.wav");
        // With the archive already in the music directory, the row starts in the Play state.
        Files.copy(archive.toPath(), new File(activity.musicDir, "test-play.zip").toPath());
        // ShadowMediaPlayer needs media info for a data source before it can prepare; this one
        // lasts 60000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.internalFilesDir + "/play.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        audioNode.child("-NtestPlay").setValue(audio("-NtestPlay", "Lesson 7: Play", "", "test-play.zip", "play.wav"));
        idle();
        int position = position(activity, "-NtestPlay");
        assertEquals("Play", activity.audioAdapter.getAudio(position).getAudioStatus());

        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Playback starts only after the track is extracted into the internal files directory.
        waitFor(() -> activity.mediaPlayer.isPlaying());
        assertTrue(new File(activity.internalFilesDir, "play.wav").exists());
        assertEquals("Lesson 7: Play", ((TextView) activity.findViewById(R.id.txtMusicTitle)).getText().toString());

        activity.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());

        // The assertion implies a seek bar of 100 steps: 50 of 100 of 60000 ms gives 30000 ms.
        activity.seekBar.setProgress(50);
        activity.onStopTrackingTouch(activity.seekBar);
        idle();
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void leavingWhileExtractingLeavesTheClosedScreenAlone() throws Exception {
        // AsyncTask background work now runs inline on the calling thread, while its main-thread
        // callbacks still wait for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class).setup();
        AudioActivity activity = controller.get();
        idle();
        Files.copy(makeArchive("left.wav").toPath(), new File(activity.musicDir, "test-left.zip").toPath());
        audioNode.child("-NtestPlay").setValue(audio("-NtestPlay", "Lesson 6: Left", "", "test-left.zip", "left.wav"));
        idle();

        activity.recyclerView.findViewHolderForAdapterPosition(position(activity, "-NtestPlay")).itemView.performClick();
        // The screen is destroyed before idling, so the extraction's main-thread callbacks run
        // against a closed screen.
        controller.pause().stop().destroy();
        idle();
        // The extracted track must exist even though the screen was closed.
        assertTrue(new File(activity.internalFilesDir, "left.wav").exists());
    }

    private static AudioMeta audio(String key, String title, String url, String storageName, String fileName) {
        AudioMeta audioMeta = new AudioMeta();
        audioMeta.setKey(key);
        audioMeta.setTitle(title);
        audioMeta.setDownloadUrl(url);
        audioMeta.setStorageAudioName(storageName);
        audioMeta.setFileName(fileName);
        return audioMeta;
    }

    /** An archive holding one short track, encrypted with the password the app extracts with. */
    private static File makeArchive(String trackName) throws Exception {
        File dir = Files.createTempDirectory("audio").toFile();
        File track = new File(dir, trackName);
        // Only a 12-byte RIFF/WAVE header; the shadowed player never reads the audio.
        Files.write(track.toPath(), new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E'});
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword("<ZIP_PASSWORD>");
        File archive = new File(dir, "archive.zip");
        // Creates the archive with the one encrypted, deflated track.
        new ZipFile(archive).addFile(track, parameters);
        return archive;
    }

    private static int position(AudioActivity activity, String key) {
        for (int i = 0; i < activity.audioAdapter.getItemCount(); i++) {
            if (key.equals(activity.audioAdapter.getAudio(i).getKey())) {
                return i;
            }
        }
        // A missing row fails the test with the key named.
        throw new AssertionError("no row for " + key);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, running the main looper between checks; the
        // final assert fails on timeout.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
