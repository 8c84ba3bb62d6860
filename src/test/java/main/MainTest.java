/*
 * Tests the window end to end: each case writes the registry file, works the combo box, text field
 * and buttons on the Swing event thread, then compares the file, the status label, its colour and
 * the button text with what is expected. The window is built once in openWindow, so every test
 * writes the file and then picks an extension to have the status read again. The helpers entries,
 * registry and read share one layout: a key path under HKEY_CLASSES_ROOT mapped to its default
 * value.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the English window as a user would; the window is made once, since its components are
 * static. The registry is the stand-in's file, set by surefire's registry.file.
 */
public class MainTest {
	/**
	 * Without the registry.file property, getProperty returns null and new File throws
	 * NullPointerException, so the class fails to load.
	 */
	private static final File	registryFile	= new File(System.getProperty("registry.file"));
	private static Main			window;
	/**
	 * Captured while the window is built, because the tests run in no fixed order and later ones
	 * change the label.
	 */
	private static String		statusAtOpen;

	@BeforeClass
	public static void openWindow() throws Exception {
		// .set points to LFS.Files.set, and that key exists, so the window is expected to open as
		// installed.
		registry(".set", "LFS.Files.set", "LFS.Files.set", "");
		SwingUtilities.invokeAndWait(() -> {
			window = new Main();
			statusAtOpen = Main.lblStat.getText() + " / " + Main.cmdExt.getText();
		});
	}

	@Test
	public void opensWithItsPartsAndTheStatusOfSet() {
		assertEquals("LFS File2Folder", window.getTitle());
		assertNotNull(window.getIconImage());
		assertEquals(4, Main.jcbEXT.getItemCount());
		assertEquals("set (Setup)", Main.jcbEXT.getItemAt(0));
		assertEquals("Apparently installed. / Uninstall", statusAtOpen);
	}

	@Test
	public void pickingReadsTheStatusOfThatExtension() throws Exception {
		// spr points to a foreign type. set points to LFS.Files.set, which is absent here, so it
		// also counts as foreign. lyt has an empty default value, which getDefaultValue reports as
		// NoSuchValueException, so it counts as not installed.
		registry(".spr", "Other.Type", ".mpr", "LFS.Files.mpr", "LFS.Files.mpr", "", ".set", "LFS.Files.set", ".lyt", "");
		pick("spr (Hotlap)");
		assertStatus("Used for another purpose!", Color.RED, "Rewrite");
		pick("mpr (Replay)");
		assertStatus("Apparently installed.", Color.BLUE, "Uninstall");
		pick("set (Setup)");
		assertStatus("Used for another purpose!", Color.RED, "Rewrite");
		pick("lyt (Layout)");
		assertStatus("Not installed yet.", Color.ORANGE, "Install");
	}

	@Test
	public void installWritesTheEntriesForTheTypedFolder() throws Exception {
		registry();
		pick("lyt (Layout)");
		clickWithFolder("C:/Games/LFS");
		assertEquals(expectedInstall("lyt", "layout"), read());
		assertStatus("Apparently installed.", Color.BLUE, "Uninstall");
	}

	@Test
	public void installWithAnEmptyFolderWritesNothing() throws Exception {
		registry();
		pick("spr (Hotlap)");
		clickWithFolder("");
		// An empty Properties means the click left the emptied file untouched.
		assertEquals(new Properties(), read());
		assertStatus("Not installed yet.", Color.ORANGE, "Install");
	}

	@Test
	public void rewriteTakesTheExtensionFromAnotherType() throws Exception {
		registry(".lyt", "txtfile");
		pick("lyt (Layout)");
		assertStatus("Used for another purpose!", Color.RED, "Rewrite");
		// A backslash path with a trailing separator must yield the same entries as the
		// forward-slash path above.
		clickWithFolder("C:\\Games\\LFS\\");
		assertEquals(expectedInstall("lyt", "layout"), read());
		assertStatus("Apparently installed.", Color.BLUE, "Uninstall");
	}

	@Test
	public void uninstallRemovesOnlyTheExtension() throws Exception {
		registry(".mpr", "LFS.Files.mpr", "LFS.Files.mpr", "", "LFS.Files.mpr\\shell", "Copy");
		pick("mpr (Replay)");
		onEdt(() -> Main.cmdExt.doClick());
		// The type key and its shell subkey stay; only the .mpr key goes.
		assertEquals(entries("LFS.Files.mpr", "", "LFS.Files.mpr\\shell", "Copy"), read());
		assertStatus("Not installed yet.", Color.ORANGE, "Install");
	}

	@Test
	public void manualUpdateShowsAChangeMadeOutside() throws Exception {
		registry();
		pick("set (Setup)");
		assertStatus("Not installed yet.", Color.ORANGE, "Install");
		// The file changes after the pick, so the label keeps the old status until Update is
		// clicked.
		registry(".set", "txtfile");
		onEdt(() -> Main.cmdUpdate.doClick());
		assertStatus("Used for another purpose!", Color.RED, "Rewrite");
	}

	@Test
	public void germanWindowShowsGermanTexts() throws Exception {
		registry(".set", "txtfile");
		onEdt(() -> new Main_de());
		assertEquals("Bereits belegt!", Main_de.lblStat.getText());
		assertEquals("Ersetzen", Main_de.cmdExt.getText());
		assertEquals("Erneut Prüfen", Main_de.cmdUpdate.getText());
		assertEquals("LFS-Ordner", Main_de.lblLFSPath.getText());
	}

	private static Properties expectedInstall(String ext, String folder) {
		String type = "LFS.Files." + ext;
		// For example, ("lyt", "layout") gives six keys, ending in a command that copies into
		// C:\Games\LFS\data\layout\.
		return entries("." + ext, type, type, "", type + "\\DefaultIcon", "C:\\Games\\LFS\\LFS.exe,0",
				type + "\\shell", "Copy", type + "\\shell\\Copy", "",
				type + "\\shell\\Copy\\command", "\"cmd.exe\" /c copy \"%1\" \"C:\\Games\\LFS\\data\\" + folder + "\\\"");
	}

	/**
	 * Pairs of key (under HKEY_CLASSES_ROOT) and default value.
	 */
	private static Properties entries(String... pairs) {
		Properties keys = new Properties();
		// Steps by two; an odd count of arguments throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < pairs.length; i += 2)
			keys.setProperty("HKEY_CLASSES_ROOT\\" + pairs[i], pairs[i + 1]);
		return keys;
	}

	private static void registry(String... pairs) throws Exception {
		// FileOutputStream truncates the file, so no entries from an earlier test remain.
		try (OutputStream out = new FileOutputStream(registryFile)) {
			entries(pairs).store(out, null);
		}
	}

	private static Properties read() throws Exception {
		Properties keys = new Properties();
		try (InputStream in = new FileInputStream(registryFile)) {
			keys.load(in);
		}
		return keys;
	}

	private static void pick(String item) throws Exception {
		onEdt(() -> Main.jcbEXT.setSelectedItem(item));
	}

	private static void clickWithFolder(String folder) throws Exception {
		onEdt(() -> {
			Main.txtLFSPath.setText(folder);
			Main.cmdExt.doClick();
		});
	}

	private static void assertStatus(String status, Color color, String button) {
		assertEquals(status, Main.lblStat.getText());
		assertEquals(color, Main.lblStat.getForeground());
		assertEquals(button, Main.cmdExt.getText());
	}

	private static void onEdt(Runnable action) throws Exception {
		// Blocks until the action ends; an exception thrown inside it comes back wrapped in
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(action);
	}
}
