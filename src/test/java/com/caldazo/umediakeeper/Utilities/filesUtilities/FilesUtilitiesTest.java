package com.caldazo.umediakeeper.Utilities.filesUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FilesUtilitiesTest {

    /** Listed with modification times 0, 1, 3, 2, the files come out newest first. */
    @Test
    public void filesPathsComeNewestFirst() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Album");
        assertTrue(dir.mkdirs());
        for (String name : new String[]{"w.jpg", "x.jpg", "y.jpg", "z.jpg"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        // Times are given in the order the directory lists its entries, as the method reads them.
        File[] listed = dir.listFiles();
        int[] age = {0, 1, 3, 2};
        String[] expected = new String[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(listed[i].setLastModified(1_600_000_000_000L + age[i] * 60_000L));
            expected[3 - age[i]] = listed[i].getAbsolutePath();
        }

        ArrayList<String> paths = FilesUtilities.getFilesPathAtDirectory(dir.getAbsolutePath());

        assertEquals(Arrays.asList(expected), paths);
    }
}
