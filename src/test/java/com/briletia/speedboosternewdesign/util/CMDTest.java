package com.briletia.speedboosternewdesign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CMDTest {
    @Test
    public void removesAnAppCacheFolderAndKeepsTheOutputLines() throws Exception {
        // the cache cleaner runs "rm -r <folder>" through CMD for each app's external cache folder
        File cache = Files.createTempDirectory("cache").toFile();
        File junk = new File(cache, "img/thumb.jpg");
        assertTrue(junk.getParentFile().mkdirs());
        Files.write(junk.toPath(), new byte[2048]);

        CMD cmd = new CMD();
        assertEquals("[]", cmd.execute("rm -r " + cache.getAbsolutePath()));
        assertFalse(cache.exists());
        assertEquals("[one, two]", cmd.execute("printf one\\ntwo\\n"));
    }
}
