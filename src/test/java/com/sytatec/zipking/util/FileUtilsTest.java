/*
 * Exercises FileUtils' listing, folder check, delete and rename against a small real tree that is
 * rebuilt in a JUnit temporary folder before each test. Every test therefore starts from the same
 * four files, and the rule removes whatever is left afterwards. Results are compared by base name
 * through names, so the order in which FileUtils returns files does not matter.
 */
package com.sytatec.zipking.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Robolectric because FileUtils' static fields read Environment.
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by makeTree before every test. The delete test removes it, which is harmless because
     * each test gets a new folder.
     */
    private File root;

    /** root/a.txt, root/b.zip, root/sub/c.txt, root/sub/deep/d.txt */
    @Before
    public void makeTree() throws Exception {
        root = tmp.newFolder("root");
        // Creating the deepest folder also creates sub, so the loop below can create files in both
        // folders.
        new File(root, "sub/deep").mkdirs();
        for (String name : new String[]{"a.txt", "b.zip", "sub/c.txt", "sub/deep/d.txt"}) {
            // createNewFile gives false if the file already existed, so this checks that the tree
            // starts exactly as described.
            assertTrue(new File(root, name).createNewFile());
        }
    }

    /**
     * Keeps base names only, so two files with the same name in different folders would count
     * once; the tree has no such pair.
     */
    private static Set<String> names(List<File> files) {
        Set<String> names = new HashSet<>();
        for (File f : files) names.add(f.getName());
        return names;
    }

    @Test
    public void filteredScanDescendsIntoFoldersTheFilterRejects() {
        FileFilter txt = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".txt");
            }
        };
        // The filter rejects the folders sub and deep, yet c.txt and d.txt are still found. So in
        // a recursive scan the filter chooses which files to keep, not which folders to enter.
        assertEquals(new HashSet<>(Arrays.asList("a.txt", "c.txt", "d.txt")),
                names(FileUtils.listFilesInDirWithFilter(root, txt, true)));
        // Without recursion only a.txt remains; b.zip fails the filter and sub is not entered.
        assertEquals(new HashSet<>(Arrays.asList("a.txt")),
                names(FileUtils.listFilesInDirWithFilter(root, txt, false)));
        // A plain file passed as the folder gives an empty list rather than an exception.
        assertTrue(FileUtils.listFilesInDirWithFilter(new File(root, "a.txt"), txt, true).isEmpty());
    }

    @Test
    public void listingAFolderThatCannotBeReadGivesAnEmptyList() {
        // File.listFiles gives null for a folder the app may not read, or on an I/O error
        File unreadable = new File(root.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        // The test calls isEmpty on the result, so the result must be an empty list, not null.
        assertTrue(FileUtils.listFilesInDir(unreadable, false).isEmpty());
    }

    @Test
    public void isDirOnlyForExistingFolders() {
        assertTrue(FileUtils.isDir(new File(root, "sub")));
        assertTrue(FileUtils.isDir(root.getPath()));
        assertFalse(FileUtils.isDir(new File(root, "a.txt")));
        assertFalse(FileUtils.isDir(new File(root, "missing").getPath()));
        // The cast selects the String overload; a null path must give false rather than throw.
        assertFalse(FileUtils.isDir((String) null));
    }

    @Test
    public void deleteAllInDirEmptiesTheFolderAndDeleteRemovesTrees() {
        File sub = new File(root, "sub");
        // sub is emptied, including the nested folder deep and its file, but sub itself stays.
        assertTrue(FileUtils.deleteAllInDir(sub));
        assertTrue(sub.isDirectory());
        assertEquals(0, sub.list().length);

        // delete also takes a path string; the File form then removes root together with
        // everything still in it.
        assertTrue(FileUtils.delete(root.getPath() + "/a.txt"));
        assertTrue(FileUtils.delete(root));
        assertFalse(root.exists());
    }

    @Test
    public void renameKeepsTheFolderAndRefusesAnExistingName() {
        File a = new File(root, "a.txt");
        // b.zip already exists in the same folder, so the rename must fail and leave a.txt where
        // it was.
        assertFalse(FileUtils.rename(a, "b.zip"));
        assertTrue(a.exists());
        // A blank name is refused as well.
        assertFalse(FileUtils.rename(a, " "));

        // The new name is resolved in a.txt's own folder, so the file stays in root.
        assertTrue(FileUtils.rename(a, "renamed.txt"));
        assertFalse(a.exists());
        assertTrue(new File(root, "renamed.txt").isFile());
    }
}
