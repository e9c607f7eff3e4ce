/*
 * Adds two packages each to the ignore and startup lists of the DatabaseHandler singleton, then
 * removes one from each. After each step it compares what the handler reads back against expected
 * lists. Those lists start as copies of whatever rows already exist. assertEquals on lists
 * compares order, so new rows must come back after the old ones, in insertion order.
 */
package com.briletia.speedboosternewdesign.template;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    @Test
    public void ignoreAndStartupListsKeepAddedAppsUntilRemoved() {
        // as Adapter_Ignorelist_Add/Remove, StartupAdapter and the readers (GetAppListWorker, StartUpWorker) use it;
        // the singleton may outlive earlier tests in this JVM, so rows already there are kept as the baseline
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        List<String> ignored = new ArrayList<>(db.getIgnoreList());
        List<String> startup = new ArrayList<>(db.getStartupList());
        db.addIgnroreList("com.example.chat");
        db.addIgnroreList("com.example.maps");
        db.addStartupList("com.example.alarm");
        db.addStartupList("com.example.mail");
        ignored.add("com.example.chat");
        ignored.add("com.example.maps");
        startup.add("com.example.alarm");
        startup.add("com.example.mail");
        assertEquals(ignored, db.getIgnoreList());
        assertEquals(startup, db.getStartupList());

        // removeAppData removes only from the ignore list and removeStarUpList only from the
        // startup list. On the expected side, ArrayList.remove(Object) drops just the first match.
        db.removeAppData("com.example.chat");
        db.removeStarUpList("com.example.mail");
        ignored.remove("com.example.chat");
        startup.remove("com.example.mail");
        assertEquals(ignored, db.getIgnoreList());
        assertEquals(startup, db.getStartupList());
    }
}
