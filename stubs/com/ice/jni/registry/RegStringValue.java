/*
 * Stand-in for the Windows registry library com.ice.jni.registry: a string value to be set on a
 * key.
 */
package com.ice.jni.registry;

public class RegStringValue {
	final String	name,
					data;

	public RegStringValue(RegistryKey key, String name, String data) {
		this.name = name;
		this.data = data;
	}
}
