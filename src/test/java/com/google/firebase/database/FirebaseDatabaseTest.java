package com.google.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrevo.model.Audio.AudioMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseTest {

    @Test
    public void listenerIsToldOfAddedChangedAndRemovedChildren() {
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("test/audio");
        DatabaseReference first = node.push();
        first.setValue(audio("First"));

        final List<String> events = new ArrayList<>();
        node.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                events.add("added " + snapshot.getValue(AudioMeta.class).getTitle());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                events.add("changed " + snapshot.getValue(AudioMeta.class).getTitle());
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                events.add("removed " + snapshot.getKey().equals(first.getKey()));
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                events.add("moved");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                events.add("cancelled");
            }
        });
        node.push().setValue(audio("Second"));
        first.setValue(audio("First, new title"));
        first.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("added First", "added Second", "changed First, new title", "removed true"), events);
    }

    private static AudioMeta audio(String title) {
        AudioMeta audioMeta = new AudioMeta();
        audioMeta.setTitle(title);
        return audioMeta;
    }
}
