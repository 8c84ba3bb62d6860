/*
 * Stand-in for the Windows registry library com.ice.jni.registry: the value asked for isn't there.
 */
package com.ice.jni.registry;

public class NoSuchValueException extends RegistryException {
	private static final long serialVersionUID = 1L;

	public NoSuchValueException(String message) {
		super(message);
	}
}
