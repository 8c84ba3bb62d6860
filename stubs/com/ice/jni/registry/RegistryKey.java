/*
 * Stand-in for the Windows registry library com.ice.jni.registry: a key, known by its full path,
 * whose state is kept in the file of Registry.
 */
package com.ice.jni.registry;

import java.util.Properties;

public class RegistryKey {
	final String	path;
	private boolean	closed;

	RegistryKey(String path) {
		this.path = path;
	}

	/**
	 * Opens the subkey, making it where it isn't there.
	 */
	public RegistryKey createSubKey(String name, String className) throws RegistryException {
		checkOpen();
		RegistryKey	key		= new RegistryKey(path + "\\" + name);
		Properties	keys	= Registry.load();

		if(keys.putIfAbsent(key.path, "") == null)
			Registry.store(keys);
		return key;
	}

	/**
	 * Only the default value (name "") is kept.
	 */
	public void setValue(RegStringValue value) throws RegistryException {
		if(!value.name.equals(""))
			throw new RegistryException("named values are not kept by this stand-in: " + value.name);
		checkOpen();

		Properties keys = Registry.load();
		keys.setProperty(path, value.data);
		Registry.store(keys);
	}

	public String getDefaultValue() throws RegistryException {
		checkOpen();
		String value = Registry.load().getProperty(path);

		if(value == null)
			throw new RegistryException("no such key: " + path);
		if(value.equals(""))
			throw new NoSuchValueException("no default value: " + path);
		return value;
	}

	/**
	 * Removes the subkey with all the keys under it.
	 */
	public void deleteSubKey(String name) throws RegistryException {
		checkOpen();
		String		sub		= path + "\\" + name;
		Properties	keys	= Registry.load();

		if(keys.remove(sub) == null)
			throw new RegistryException("no such key: " + sub);
		keys.keySet().removeIf(k -> ((String) k).startsWith(sub + "\\"));
		Registry.store(keys);
	}

	/**
	 * The file is closed after each read and write, so closing only ends the key's use.
	 */
	public void closeKey() throws RegistryException {
		checkOpen();
		closed = true;
	}

	private void checkOpen() throws RegistryException {
		if(closed)
			throw new RegistryException("key is closed: " + path);
	}
}
