/*
 * Stand-in for the Windows registry library com.ice.jni.registry, a JNI binding that only runs on
 * Windows. The keys live in a java.util.Properties file, one entry a key named by its full path,
 * its value the key's default value ("" where none was set). The file is the system property
 * registry.file, by default registry.properties in the user's home folder. It is read at each
 * look-up and written at each change.
 */
package com.ice.jni.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Registry {
	public static final RegistryKey	HKEY_CLASSES_ROOT	= new RegistryKey("HKEY_CLASSES_ROOT");

	/**
	 * Returns the key, or null where it isn't there or the file can't be read.
	 */
	public static RegistryKey openSubkey(RegistryKey top, String name, int access) {
		RegistryKey key = new RegistryKey(top.path + "\\" + name);
		try {
			return load().containsKey(key.path) ? key : null;
		}
		catch (RegistryException e) {
			return null;
		}
	}

	static Properties load() throws RegistryException {
		Properties keys = new Properties();
		File file = file();
		if(file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				keys.load(in);
			}
			catch (IOException e) {
				throw new RegistryException("cannot read " + file + ": " + e.getMessage());
			}
		}
		return keys;
	}

	static void store(Properties keys) throws RegistryException {
		File file = file();
		try (OutputStream out = new FileOutputStream(file)) {
			keys.store(out, "Registry stand-in: key path = default value");
		}
		catch (IOException e) {
			throw new RegistryException("cannot write " + file + ": " + e.getMessage());
		}
	}

	private static File file() {
		return new File(System.getProperty("registry.file", new File(System.getProperty("user.home"), "registry.properties").getPath()));
	}
}
