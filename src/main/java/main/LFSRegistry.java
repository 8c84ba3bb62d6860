/*
 * Reads and writes Windows registry entries under HKEY_CLASSES_ROOT. These entries bind a file
 * extension to a "LFS.Files.<ext>" type whose shell command copies the opened file into a folder
 * below the LFS folder. The constructor sets the extension and the path and then calls refresh,
 * which sets status. After install or uninstall, refresh must be called again before getStatus
 * shows the change.
 */
package main;

import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;

import java.util.Properties;

public class LFSRegistry {
	private String ext;
	private String LFSPath = "";
	private int status;

	public static final int	NOT_EXISTS		= 0,
							EXISTS			= 1,
							ALLREADY_LFS	= 2;

	private static String LFSName = "LFS.Files.";
	/**
	 * Maps each extension to its folder below "data". "set" goes to "settings", and the others
	 * keep their own name.
	 */
	private Properties folders = new Properties();

	public LFSRegistry(String ext_IN, String LFSPath_IN) {
		folders.setProperty("set", "settings");
		folders.setProperty("spr", "spr");
		folders.setProperty("mpr", "mpr");
		folders.setProperty("lyt", "layout");

		setExt(ext_IN);
		setLFSPath(LFSPath_IN);
		refresh();
	}

	public void setExt(String ext_IN) {
		ext = ext_IN.toLowerCase();
	}

	/**
	 * Empty input is ignored, so the previous path is kept. Slashes become backslashes and a
	 * trailing backslash is added if missing, so "C:/LFS" becomes "C:\LFS\".
	 */
	public void setLFSPath(String LFSPath_IN) {
		if(!LFSPath_IN.equals("")) {
			LFSPath_IN = LFSPath_IN.replace('/','\\');
			if(LFSPath_IN.charAt(LFSPath_IN.length()-1) != '\\')
				LFSPath_IN += '\\';

			LFSPath = LFSPath_IN;
		}
	}

	public void refresh() {
		RegistryKey	KeyEXT	= Registry.openSubkey(Registry.HKEY_CLASSES_ROOT, "." + ext, 1),
					KeyLFS	= Registry.openSubkey(Registry.HKEY_CLASSES_ROOT, LFSName + ext, 1);

		if(KeyEXT == null)	{
			status = NOT_EXISTS;
		}
		else {
			try {
				// For ext "spr", a ".spr" key with default value "LFS.Files.spr" plus an existing
				// "LFS.Files.spr" key gives ALLREADY_LFS. Any other default gives EXISTS, and a
				// missing default value gives NOT_EXISTS.
				if(KeyEXT.getDefaultValue().equals(LFSName + ext) && KeyLFS != null) {
					status = ALLREADY_LFS;
				}
				else {
					status = EXISTS;
				}
			}
			catch (NoSuchValueException e) {
				status = NOT_EXISTS;
			}
			catch (RegistryException e) {
				status = NOT_EXISTS;
			}
		}

		try {
			if(KeyEXT != null)	KeyEXT.closeKey();
			if(KeyLFS != null)	KeyLFS.closeKey();
		}
		catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	public void install() {
	    // Nothing is written while the path is empty, because both the icon path and the command
	    // are built from it.
	    if(!LFSPath.equals("")) {
	    	try {
				// .EXT registrieren
				RegistryKey	WorkKey		= Registry.HKEY_CLASSES_ROOT.createSubKey("." + ext, ""),
							SubWorkKey;

				WorkKey.setValue(new RegStringValue(WorkKey, "", LFSName + ext));
				WorkKey.closeKey();

				// LFS.Files.EXT registrieren
				WorkKey = Registry.HKEY_CLASSES_ROOT.createSubKey(LFSName + ext, "");
				SubWorkKey = WorkKey.createSubKey("DefaultIcon", "");

				SubWorkKey.setValue(new RegStringValue(SubWorkKey, "", LFSPath + "LFS.exe,0"));
				SubWorkKey.closeKey();
				// Walks down shell, Copy and command in turn, closing each parent key as soon as
				// its child has been created.
				SubWorkKey = WorkKey;
				WorkKey = WorkKey.createSubKey("shell", "");
				SubWorkKey.closeKey();
				WorkKey.setValue(new RegStringValue(WorkKey, "", "Copy"));
				SubWorkKey = WorkKey;
				WorkKey = WorkKey.createSubKey("Copy", "");
				SubWorkKey.closeKey();
				SubWorkKey = WorkKey;
				WorkKey = WorkKey.createSubKey("command", "");
				SubWorkKey.closeKey();

				// For "spr" and path "C:\LFS\" this gives: "cmd.exe" /c copy "%1"
				// "C:\LFS\data\spr\".
				WorkKey.setValue(new RegStringValue(WorkKey, "", "\"cmd.exe\" /c copy \"%1\" \"" + LFSPath + "data\\" + folders.getProperty(ext) + "\\\""));
				WorkKey.closeKey();
			}
			catch (NoSuchValueException e) {
				e.printStackTrace();
			}
			catch (RegistryException e) {
				e.printStackTrace();
			}
		}
	}

	public void uninstall() {
		try {
			// Only the ".ext" key is removed, so refresh afterwards reports NOT_EXISTS.
			Registry.HKEY_CLASSES_ROOT.deleteSubKey("." + ext);
		}
		catch (RegistryException e) {
			e.printStackTrace();
		}
	}

	public int getStatus() {
		return status;
	}
}
